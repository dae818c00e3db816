/*
 * Renders one picture source through an OpenGL ES 2 blur and colour pipeline and shows it
 * letterboxed in the view. Each frame comes from the still bitmap if one is set, else from a
 * looping video, else from the live camera preview. It is drawn into frameBuffer, blurred in eight
 * passes between frameBuffer and blurBuffer, passed through the saturation matrix into blurBuffer,
 * then copied to the view. UI-thread setters leave sourceImage, textureDirty and captureCallback
 * for the GL thread, and video setup and release synchronize on the view. GL objects exist only
 * after onSurfaceCreated and are remade with each new context.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.ErrorDialogTask;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.BitmapCallback;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.RenderTarget;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.RenderPipeline;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.ShaderProgram;
import com.zalvovio.dslrcamera.R;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Limit in pixels for the longer side of a bitmap passed to setBitmap when scaleLargeBitmaps
     * is on. Being a long, it makes the scaling arithmetic there run in 64 bits.
     */
    public static long maxSize = 1280;
    ShaderProgram cameraShader;
    ShaderProgram blurShader;
    ShaderProgram finalShader;
    ShaderProgram copyShader;
    ShaderProgram quadCopyShader;
    ShaderProgram lineShader;
    ShaderProgram prefilterShader;
    Camera camera;
    SurfaceTexture surfaceTexture;
    /**
     * Offscreen targets that the source frame and the blur passes alternate between. Each is sized
     * to the frame before use.
     */
    RenderTarget frameBuffer;
    RenderTarget blurBuffer;
    RenderPipeline renderPipeline;
    Surface videoSurface;
    /**
     * The possibly scaled copy that is drawn. originalBitmap keeps what was passed to setBitmap,
     * unscaled.
     */
    public Bitmap sourceImage;
    public Bitmap originalBitmap;
    BitmapCallback captureCallback;
    MediaPlayer mediaPlayer;
    int cameraTexture;
    int bitmapTexture;
    /**
     * Degrees from 0 to 359, computed by updateCameraRotation and turned into quarter turns in
     * onDrawFrame.
     */
    int cameraRotation;
    /**
     * Size of the frame currently drawn. It is set per source in onDrawFrame and used for the
     * offscreen buffers, the blur step and readback.
     */
    int frameWidth;
    int frameHeight;
    /**
     * Last letterbox rectangle inside the view, computed at the end of onDrawFrame.
     */
    int viewportX;
    int viewportY;
    int viewportWidth;
    int viewportHeight;
    /**
     * Read on every frame: blurStrength scales the blur offsets in applyBlur, offsetY and offsetZ
     * go to the blur shader, and tintAmount sets the saturation matrix.
     */
    public float blurStrength;
    public float offsetY;
    public float offsetZ;
    public float tintAmount;
    /**
     * Below zero means createCamera picks the first back-facing camera. Any other value is wrapped
     * by the camera count there.
     */
    public int cameraId = -1;
    /**
     * Set by setBitmap on the UI thread and cleared by uploadBitmap on the GL thread, hence
     * volatile.
     */
    volatile boolean textureDirty = false;
    public boolean scaleLargeBitmaps = true;
    /**
     * When true, each blur pass waits for all earlier GL work to finish.
     */
    public boolean syncEnabled = false;
    /**
     * Set once onSurfaceCreated has made the bitmap texture. uploadBitmap uploads nothing before
     * that.
     */
    boolean textureReady = false;
    final String logTag = "CameraView";
    float previousLevel = -1.0f;

    public CameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sourceImage = null;
        this.originalBitmap = null;
        this.bitmapTexture = -1;
        this.renderPipeline = new RenderPipeline();
        this.cameraRotation = 0;
        // Requests a GLES 2 context and makes this view its own renderer. It draws only on request
        // until a camera or video switches to continuous rendering.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }

    /**
     * Opens the chosen camera and starts its preview, doing nothing while a video is loaded or a
     * camera is already open. Any failure while opening or configuring is printed and shown
     * through ErrorDialogTask on the UI thread.
     */
    public void createCamera() {
        if (this.mediaPlayer == null) {
            releaseVideo();
            Log.i(this.logTag, "createCamera");
            requestRender();
            if (this.camera == null) {
                try {
                    // default to the first back-facing camera
                    if (this.cameraId < 0) {
                        this.cameraId = 0;
                        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, cameraInfo);
                            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                this.cameraId = i;
                                break;
                            }
                        }
                    }
                    int numberOfCameras = Camera.getNumberOfCameras();
                    // Wraps the id into range, so raising cameraId by one and recreating the
                    // camera cycles through the cameras. With 2 cameras, an id of 2 becomes 0.
                    this.cameraId = numberOfCameras > 0 ? this.cameraId % numberOfCameras : 0;
                    updateCameraRotation();
                    this.camera = Camera.open(this.cameraId);
                    Camera.Parameters parameters = this.camera.getParameters();
                    parameters.setRecordingHint(true);
                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    boolean found = false;
                    Camera.Size size = null;
                    // pick the largest supported preview size
                    for (Camera.Size candidate : parameters.getSupportedPreviewSizes()) {
                        // The !found test short-circuits, so size is never read while it is still
                        // null. On equal areas the earlier size is kept.
                        if (!found || candidate.width * candidate.height > size.width * size.height) {
                            found = true;
                            size = candidate;
                        }
                    }
                    if (found) {
                        Log.i("Size", size.width + " " + size.height);
                        parameters.setPreviewSize(size.width, size.height);
                    }
                    parameters.setAutoWhiteBalanceLock(false);
                    if (parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    }
                    this.camera.setParameters(parameters);
                    this.camera.startPreview();
                    // Continuous rendering pulls a new preview frame on every draw while the
                    // camera runs.
                    setRenderMode(RENDERMODE_CONTINUOUSLY);
                } catch (Throwable th) {
                    th.printStackTrace();
                    ((Activity) getContext()).runOnUiThread(new ErrorDialogTask(this, th));
                }
            }
        }
    }

    /**
     * Combines display rotation with sensor orientation. getRotation returns 0 to 3 quarter turns,
     * so the product is degrees. For a back camera with orientation 90 on a display turned once,
     * (90 - 90 + 360) % 360 gives 0. A front camera adds instead, so orientation 270 at rotation 0
     * gives 270. On an exception the previous value stays.
     */
    void updateCameraRotation() {
        try {
            int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation() * 90;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.cameraRotation = ((cameraInfo.orientation + rotation) % 360) % 360;
            } else {
                this.cameraRotation = ((cameraInfo.orientation - rotation) + 360) % 360;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the camera if open, then returns to on-demand rendering and requests one
     * more frame so the view redraws without the preview.
     */
    public void destroyCamera() {
        Log.i(this.logTag, "destroyCamera");
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
        }
        this.camera = null;
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }

    /**
     * Replaces every other source with a player for videoUri. Playback is not started here but on
     * the GL thread by updateVideoFrame, which needs surfaceTexture. MediaPlayer.create returns
     * null when no player can be made, and then no video is drawn.
     */
    public void setVideo(Uri videoUri) {
        synchronized (this) {
            destroyCamera();
            releaseVideo();
            setBitmap(null);
            this.mediaPlayer = MediaPlayer.create(getContext(), videoUri);
            setRenderMode(RENDERMODE_CONTINUOUSLY);
        }
    }

    /**
     * Returns false when no video is loaded, sending onDrawFrame on to the camera path. On first
     * use it wraps surfaceTexture in a Surface as the player's output, then loops and starts
     * playback. Each call latches the newest decoded frame into cameraTexture.
     */
    private boolean updateVideoFrame() {
        synchronized (this) {
            if (this.mediaPlayer == null) {
                return false;
            }

            if (this.videoSurface == null) {
                this.videoSurface = new Surface(this.surfaceTexture);
                this.mediaPlayer.setSurface(this.videoSurface);
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.start();
            }

            this.surfaceTexture.updateTexImage();
            // The frame size is fixed here rather than taken from the video, so every video is
            // processed at 640 by 360.
            this.frameWidth = 640;
            this.frameHeight = 360;
            setRenderMode(RENDERMODE_CONTINUOUSLY);
            return true;
        }
    }

    /**
     * Objects that are already null are skipped, so setBitmap, setVideo and createCamera call it
     * unconditionally.
     */
    public synchronized void releaseVideo() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.videoSurface != null) {
            this.videoSurface.release();
            this.videoSurface = null;
        }
    }

    /**
     * Draws original into a new ARGB_8888 bitmap of the given size through a scale matrix; for
     * example, 4000 to 1280 wide is a factor of 0.32. filter turns on bilinear sampling, and
     * original is left as it was.
     */
    static Bitmap scaleBitmap(Bitmap original, int width, int height, boolean filter) {
        Log.i("createScaledBitmap2", width + " " + height);
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / original.getWidth(), (float) height / original.getHeight());
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(original, matrix, paint);
        return output;
    }

    /**
     * A non-null bitmap takes priority over video and camera in onDrawFrame. Null clears it so
     * those sources show again.
     */
    public void setBitmap(Bitmap bitmap) {
        releaseVideo();
        this.originalBitmap = bitmap;

        if (bitmap != null && this.scaleLargeBitmaps &&
                (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize)) {
            // Scales so the longer side becomes maxSize and the aspect ratio is kept: 4000 by 3000
            // gives 4000*1280/4000 = 1280 by 3000*1280/4000 = 960. The products are long, so they
            // do not overflow int.
            long longMax = Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = scaleBitmap(bitmap, (int) (bitmap.getWidth() * maxSize / longMax),
                    (int) (bitmap.getHeight() * maxSize / longMax), true);
        }

        this.sourceImage = bitmap;
        // The GL thread uploads the new bitmap on its next frame.
        this.textureDirty = true;
        requestRender();
    }

    /**
     * The callback fires once on the GL thread with the next processed frame. The bitmap it gets
     * is recycled as soon as it returns, so it must copy anything it keeps.
     */
    public void setCaptureCallback(BitmapCallback callback) {
        this.captureCallback = callback;
        requestRender();
    }

    /**
     * Needs a current GL context and reads from whatever framebuffer is bound. onDrawFrame calls
     * it with left and bottom of 0.
     */
    static Bitmap readPixels(int left, int bottom, int width, int height) {
        int[] pixelsRGBA = new int[((bottom + height) * width)];
        int[] pixelsARGB = new int[(width * height)];
        IntBuffer buffer = IntBuffer.wrap(pixelsRGBA);
        buffer.position(0);
        GLES20.glReadPixels(left, 0, width, bottom + height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // flip vertically and swap the red and blue channels
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixelRGBA = pixelsRGBA[(width * j) + i];
                // The mask keeps the bits of 0xff00ff00 and exchanges the low byte with bits 16 to
                // 23, so 0xFF3366CC becomes 0xFFCC6633.
                int pixelARGB = (0xff00ff00 & pixelRGBA) | ((pixelRGBA << 16) & 0xff0000) | ((pixelRGBA >> 16) & 0xff);
                // Row j of the buffer lands in row height - 1 - j, so for height 4, row 0 goes to
                // row 3.
                pixelsARGB[(((height - j) - 1) * width) + i] = pixelARGB;
            }
        }

        // The result is width by height. Row 0 of the GL buffer is the bottom row, hence the flip
        // above.
        return Bitmap.createBitmap(pixelsARGB, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Runs on the GL thread whenever a new context is created, so every shader program, render
     * target and texture is remade here.
     */
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        this.frameBuffer = new RenderTarget();
        this.blurBuffer = new RenderTarget();
        this.cameraShader = new ShaderProgram(getContext(), R.raw.flip, R.raw.conv);
        this.blurShader = new ShaderProgram(getContext(), R.raw.btex, R.raw.blur);
        this.finalShader = new ShaderProgram(getContext(), R.raw.quad, R.raw.fina);
        this.copyShader = new ShaderProgram(getContext(), R.raw.flip, R.raw.copy);
        this.quadCopyShader = new ShaderProgram(getContext(), R.raw.quad, R.raw.copy);
        this.lineShader = new ShaderProgram(getContext(), R.raw.line_vert, R.raw.line_frag);
        this.prefilterShader = new ShaderProgram(getContext(), R.raw.prefilter_vert, R.raw.prefilter_frag);
        this.cameraTexture = createTexture();
        // The old texture belongs to the lost context. A playing video gets a surface on the new
        // one with the next frame.
        synchronized (this) {
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
            }
            this.surfaceTexture = new SurfaceTexture(this.cameraTexture);
            if (this.videoSurface != null) {
                this.videoSurface.release();
                this.videoSurface = null;
            }
        }
        this.bitmapTexture = createTexture();
        this.textureReady = true;
        // Marks the bitmap for upload, so a bitmap set before the context existed, or lost with
        // the old one, is drawn again.
        this.textureDirty = true;
        this.renderPipeline.start();
    }

    public void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    void uploadBitmap() {
        // Before onSurfaceCreated this does nothing and textureDirty stays set, so the bitmap is
        // uploaded later. The flag is cleared before sourceImage is read, so a bitmap set meanwhile
        // is uploaded by the next frame.
        if (this.textureReady) {
            this.textureDirty = false;
        }
        Bitmap bitmap = this.sourceImage;
        if (bitmap != null && this.textureReady) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.bitmapTexture);
            // Nearest sampling and clamped edges need no mipmaps, which lets a bitmap of any size,
            // not only powers of two, be sampled under GLES 2.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }

    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Attribute 0 is enabled for the quad draws that follow. Depth, culling and blending are
        // off, so each pass overwrites its target.
        GLES20.glEnableVertexAttribArray(0);

        // Read once, so a setBitmap on the UI thread cannot change the bitmap between the size and
        // upload steps.
        Bitmap bitmap = this.sourceImage;
        if (bitmap != null) {
            this.frameWidth = bitmap.getWidth();
            this.frameHeight = bitmap.getHeight();

            if (this.textureDirty) {
                uploadBitmap();
            }

            this.frameBuffer.setSize(this.frameWidth, this.frameHeight);
            this.copyShader.useProgram();
            this.copyShader.setQuad("m", 1.0d / 2.0, -1.0d / 2.0, 0.0d, 0.0d);
            this.copyShader.setTexture("s", this.bitmapTexture);
            this.renderPipeline.draw();
        } else if (updateVideoFrame()) {
            this.frameBuffer.setSize(this.frameWidth, this.frameHeight);
            this.cameraShader.useProgram();
            this.cameraShader.bindTexture("s", this.cameraTexture, 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            this.renderPipeline.draw();
        } else if (this.camera == null || this.surfaceTexture == null) {
            return;
        } else {
            Camera.Size previewSize = null;
            try {
                // The preview texture is attached again on each frame. Any exception leaves
                // previewSize null, and the frame is skipped below.
                this.camera.setPreviewTexture(this.surfaceTexture);
                this.surfaceTexture.updateTexImage();
                previewSize = this.camera.getParameters().getPreviewSize();
            } catch (Exception e) {
            }

            if (this.camera == null || previewSize == null || this.surfaceTexture == null) {
                return;
            }
            // quarter turns needed to show the preview upright
            int quarterTurns = (this.cameraRotation / 90) % 4;
            this.cameraShader.useProgram();
            if (quarterTurns == 0) {
                this.frameWidth = previewSize.width;
                this.frameHeight = previewSize.height;
                this.cameraShader.setQuad("m", 1.0d / 2.0, -1.0d / 2.0, 0.0d, 0.0d);
            }

            if (quarterTurns == 1) {
                this.frameHeight = previewSize.width;
                this.frameWidth = previewSize.height;
                this.cameraShader.setQuad("m", 0.0d, 0.0d, -1.0d / 2.0, -1.0d / 2.0);
            }

            if (quarterTurns == 2) {
                this.frameWidth = previewSize.width;
                this.frameHeight = previewSize.height;
                this.cameraShader.setQuad("m", -1.0d / 2.0, 1.0d / 2.0, 0.0d, 0.0d);
            }

            if (quarterTurns == 3) {
                this.frameHeight = previewSize.width;
                this.frameWidth = previewSize.height;
                this.cameraShader.setQuad("m", 0.0d, 0.0d, 1.0d / 2.0, 1.0d / 2.0);
            }
            this.frameBuffer.setSize(this.frameWidth, this.frameHeight);
            this.cameraShader.bindTexture("s", this.cameraTexture, 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            this.renderPipeline.draw();
        }
        // The blur ends in frameBuffer after an even number of passes, which is why the final
        // shader reads that buffer.
        applyBlur();

        this.blurBuffer.setSize(this.frameBuffer.width, this.frameBuffer.height);
        this.finalShader.useProgram();
        this.finalShader.setTexture("s", this.frameBuffer.getTextureId());
        // f = 1, reached at tintAmount 0.8, makes the rows below the identity and keeps colours. f
        // = 0 makes every row the luminance weights and gives grey. tintAmount 0.4 gives f = 0.5,
        // halfway between.
        float f = this.tintAmount * 1.25f;

        // saturation matrix built from luminance weights
        this.finalShader.setVec3("cx", ((1.0f - f) * 0.3086f) + f, (1.0f - f) * 0.3086f, (1.0f - f) * 0.3086f);
        this.finalShader.setVec3("cy", (1.0f - f) * 0.6094f, ((1.0f - f) * 0.6094f) + f, (1.0f - f) * 0.6094f);
        this.finalShader.setVec3("cz", (1.0f - f) * 0.082f, (1.0f - f) * 0.082f, ((1.0f - f) * 0.082f) + f);
        this.renderPipeline.draw();

        // Taken and cleared before use, so each callback is served by one frame. The readback runs
        // before output switches to the view below.
        BitmapCallback bitmapCallback = this.captureCallback;
        this.captureCallback = null;

        if (bitmapCallback != null) {
            Bitmap captured = readPixels(0, 0, this.frameWidth, this.frameHeight);

            bitmapCallback.onBitmapReady(captured);
            captured.recycle();
            requestRender();
        }

        // Output switches to the whole view, which is cleared so the letterbox bars show the clear
        // colour.
        RenderTarget.setViewport(getWidth(), getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);


        // letterbox the frame inside the view keeping its aspect ratio
        if ((double) this.frameWidth / this.frameHeight > (double) getWidth() / getHeight()) {
            int scaledHeight = (getWidth() * this.frameHeight) / this.frameWidth;
            this.viewportX = 0;
            this.viewportY = (getHeight() - scaledHeight) / 2;
            this.viewportWidth = getWidth();
            this.viewportHeight = scaledHeight;
        } else {
            int scaledWidth = (getHeight() * this.frameWidth) / this.frameHeight;
            this.viewportX = (getWidth() - scaledWidth) / 2;
            this.viewportY = 0;
            this.viewportWidth = scaledWidth;
            this.viewportHeight = getHeight();
        }


        GLES20.glViewport(this.viewportX, this.viewportY, this.viewportWidth, this.viewportHeight);
        this.quadCopyShader.useProgram();
        // blurBuffer holds the output of the final colour pass.
        this.quadCopyShader.setTexture("s", this.blurBuffer.getTextureId());
        this.renderPipeline.draw();
    }

    /**
     * Runs eight passes alternating frameBuffer and blurBuffer. Each direction is first blurred at
     * an eighth of its step and then at the full step, and the whole set runs twice. The
     * horizontal step is multiplied by height over width, so blurStrength 8 on a 1280 by 960 frame
     * gives 0.75 horizontally and 1.0 vertically.
     */
    void applyBlur() {
        this.blurShader.useProgram();
        // The y and z uniforms are set once here and hold for all eight passes, since the blur
        // program stays in use.
        this.blurShader.setFloat("y", this.offsetY);
        this.blurShader.setFloat("z", this.offsetZ);

        float horizontalStep = (this.blurStrength / 8.0f) / this.frameWidth * this.frameHeight;
        float verticalStep = this.blurStrength / 8.0f;

        // alternating horizontal and vertical passes between the two buffers
        blurPass(this.frameBuffer, this.blurBuffer, horizontalStep / 8.0f, 0.0f);
        blurPass(this.blurBuffer, this.frameBuffer, horizontalStep / 1.0f, 0.0f);
        blurPass(this.frameBuffer, this.blurBuffer, 0.0f, verticalStep / 8.0f);
        blurPass(this.blurBuffer, this.frameBuffer, 0.0f, verticalStep / 1.0f);
        blurPass(this.frameBuffer, this.blurBuffer, horizontalStep / 8.0f, 0.0f);
        blurPass(this.blurBuffer, this.frameBuffer, horizontalStep / 1.0f, 0.0f);
        blurPass(this.frameBuffer, this.blurBuffer, 0.0f, verticalStep / 8.0f);
        blurPass(this.blurBuffer, this.frameBuffer, 0.0f, verticalStep / 1.0f);
    }

    /**
     * Draws source's texture with the blur shader offset by (offsetX, offsetY), after sizing
     * target to the current frame.
     */
    void blurPass(RenderTarget source, RenderTarget target, float offsetX, float offsetY) {
        // glFinish blocks until the GPU has completed all earlier commands, so with syncEnabled
        // each pass waits for the previous one.
        if (this.syncEnabled) {
            GLES20.glFlush();
            GLES20.glFinish();
        }

        target.setSize(this.frameWidth, this.frameHeight);
        this.blurShader.setTexture("s", source.getTextureId());
        this.blurShader.setVec2("o", offsetX, offsetY);
        this.renderPipeline.draw();
    }

    /**
     * Generates one texture name with no storage yet. It needs a current context, which is why it
     * runs in onSurfaceCreated.
     */
    int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        return textures[0];
    }
}
