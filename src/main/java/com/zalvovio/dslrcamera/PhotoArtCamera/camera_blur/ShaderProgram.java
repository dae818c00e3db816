/*
 * Compiles a vertex and a fragment shader from raw resources, links them into one program, and
 * binds attribute 0 to "position" before linking, since a binding only takes effect at link time.
 * Compile and link failures are logged, not thrown, so a broken shader still yields a program id.
 * After useProgram, the set helpers look up a uniform location by name on each call and upload the
 * value to the program currently in use.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A GLSL program built from two res/raw files. Attribute 0 is the quad's "position".
 */
public class ShaderProgram {
    final String logTag = "ShaderProgram";
    final int program;

    public ShaderProgram(Context context, int vertexRawId, int fragmentRawId) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, readRaw(context, vertexRawId)));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentRawId)));
        GLES20.glBindAttribLocation(program, 0, "position");
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(logTag, "link: " + GLES20.glGetProgramInfoLog(program));
        }
    }

    static String readRaw(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the resource in 4 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // An unreadable resource stops construction with an unchecked exception.
            throw new IllegalStateException("cannot read shader " + rawId, e);
        }
    }

    int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(logTag, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    int location(String name) {
        // This returns -1 for a name that is not an active uniform, and GL ignores uniform calls
        // at location -1.
        return GLES20.glGetUniformLocation(program, name);
    }

    public void setFloat(String name, float value) {
        GLES20.glUniform1f(location(name), value);
    }

    public void setVec2(String name, float x, float y) {
        GLES20.glUniform2f(location(name), x, y);
    }

    public void setVec3(String name, float x, float y, float z) {
        GLES20.glUniform3f(location(name), x, y, z);
    }

    /** Sets a vec4 uniform, such as the quad's texture coordinate mapping m. */
    public void setQuad(String name, double x, double y, double z, double w) {
        // The doubles are narrowed to float, since GLES20 uniforms are single precision.
        GLES20.glUniform4f(location(name), (float) x, (float) y, (float) z, (float) w);
    }

    public void setTexture(String name, int textureId) {
        // This always uses unit 0, so a second texture set this way replaces the first; use
        // bindTexture with distinct units for more than one.
        bindTexture(name, textureId, 0, GLES20.GL_TEXTURE_2D);
    }

    public void bindTexture(String name, int textureId, int unit, int target) {
        // The sampler uniform takes the unit index, not the texture id: unit 2 activates
        // GL_TEXTURE0 + 2 and sets the uniform to 2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(location(name), unit);
    }
}
