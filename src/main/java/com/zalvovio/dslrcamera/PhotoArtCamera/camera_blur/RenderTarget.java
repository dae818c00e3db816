/*
 * Owns one GL texture and the framebuffer it is attached to, made lazily in setSize and remade
 * only when the size changes; ids of -1 mark them as not yet made. Callers bind it with setSize
 * before drawing a pass, read its texture with getTextureId for the next pass, and return to the
 * default framebuffer with setViewport. Every call needs a current GL context on the rendering
 * thread.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.opengl.GLES20;

/**
 * A texture with its framebuffer, to render a pass into.
 */
public class RenderTarget {
    public int width;
    public int height;
    int textureId = -1;
    int framebufferId = -1;

    /**
     * Makes the texture and framebuffer on first use or when the size changes, then binds it and
     * sets the viewport to it.
     */
    public void setSize(int width, int height) {
        // Remakes on first use or on a new size; calling with 640x480 twice runs this block once,
        // and the second call only rebinds.
        if (textureId < 0 || width != this.width || height != this.height) {
            if (textureId >= 0) {
                // The old objects are freed before the ids are overwritten, so a resize does not
                // leak them.
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            }
            this.width = width;
            this.height = height;
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Null data allocates storage for the size without uploading pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, ids, 0);
            framebufferId = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);
        }
        // Binding happens on every call, not only after creation, so each pass draws into this
        // target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, width, height);
    }

    public int getTextureId() {
        return textureId;
    }

    /** Renders to the screen again, over the given size. */
    public static void setViewport(int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
    }
}
