package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the full-screen quad that every pass renders with.
 */
public class RenderPipeline {
    FloatBuffer quad;

    /** Makes the quad's vertex buffer; called once the GL context exists. */
    public void start() {
        float[] corners = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
        quad = ByteBuffer.allocateDirect(corners.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(corners).position(0);
    }

    public void draw() {
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
