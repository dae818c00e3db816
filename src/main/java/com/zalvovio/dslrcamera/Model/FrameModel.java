/*
 * Pairs two int resource ids for one frame choice: show_image, which FrameAdapter passes to
 * setImageResource as the thumbnail, and set_image, exposed through getSet_image.
 */
package com.zalvovio.dslrcamera.Model;

public class FrameModel {
    public int show_image;
    public int set_image;

    public FrameModel(int image, int set_image) {
        this.show_image = image;
        this.set_image = set_image;
    }

    public int getShow_image() {
        return show_image;
    }

    public void setShow_image(int show_image) {
        this.show_image = show_image;
    }

    public int getSet_image() {
        return set_image;
    }

    public void setSet_image(int set_image) {
        this.set_image = set_image;
    }
}
