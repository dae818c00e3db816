/*
 * Pairs two int resource ids for one overlay: show_overlay, which OverlayAdapter shows as the list
 * thumbnail, and set_overlay, read through getSet_overlay. Both fields are public and mutable.
 */
package com.zalvovio.dslrcamera.Model;

public class OverlayModel {
    public int show_overlay;
    public int set_overlay;

    public OverlayModel(int show_overlay, int set_overlay) {
        this.show_overlay = show_overlay;
        this.set_overlay = set_overlay;
    }

    public int getShow_overlay() {
        return show_overlay;
    }

    public void setShow_overlay(int show_overlay) {
        this.show_overlay = show_overlay;
    }

    public int getSet_overlay() {
        return set_overlay;
    }

    public void setSet_overlay(int set_overlay) {
        this.set_overlay = set_overlay;
    }

}
