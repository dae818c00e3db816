/*
 * Draws the focus guides over the camera preview, as horizontal lines or, when
 * CommonUtilities.circleRange is set, as circles. draw reads offsetY, offsetZ and blurStrength
 * from the activity's camera view and calls drawGuideLine once per guide with a falling alpha.
 * drawGuideLine maps each position to a pixel row, where -1 is the viewport top and 1 its bottom.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalvovio.dslrcamera.Utils.CommonUtilities;

public class OverlayView extends View {
    MainCameraActivity activity;
    Paint strokePaint = new Paint();
    int radius;

    Context context;

    /**
     * 2dp converted to pixels
     */
    float strokeWidthPx;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // -1 marks the 2dp stroke width as not yet converted; drawGuideLine computes it on first
        // use.
        strokeWidthPx = -1;
        // For any other context, activity stays null and draw skips every guide.
        if (context instanceof MainCameraActivity) {
            this.activity = ((MainCameraActivity) context);
        }
    }

    private void drawGuideLine(Canvas canvas, float centerY, float alpha) {
        if (strokeWidthPx < 0) {
            strokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        }
        int viewportY = activity.cameraView.viewportY;
        int viewportHeight = activity.cameraView.viewportHeight;
        int viewportX = activity.cameraView.viewportX;
        int viewportWidth = activity.cameraView.viewportWidth;
        // Example: centerY 0 with viewportY 100 and viewportHeight 800 gives 100 + 0.5 * 800 =
        // 500, the viewport's middle row.
        float realCenterY = viewportY + (centerY * 0.5f + 0.5f) * viewportHeight;

        // A translucent black stroke three times wider is drawn first so the white line drawn over
        // it gets a dark edge. Alpha scales both widths.
        strokePaint.setStrokeWidth(strokeWidthPx * 3 * alpha);
        strokePaint.setARGB(120, 0, 0, 0);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (!CommonUtilities.circleRange) {
            canvas.drawLine(viewportX, realCenterY, viewportX + viewportWidth, realCenterY, strokePaint);
        }
        strokePaint.setStrokeWidth(strokeWidthPx * alpha);
        strokePaint.setARGB(255, 255, 255, 255);
        // In circle mode there is no dark stroke, and the pixel row realCenterY is used as the
        // radius around the stored screen centre.
        if (CommonUtilities.circleRange) {
            canvas.drawCircle(CommonUtilities.width / 2, CommonUtilities.height / 2, realCenterY, strokePaint);
        } else {
            canvas.drawLine(viewportX, realCenterY, viewportX + viewportWidth, realCenterY, strokePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawARGB(0, 0, 0, 0);
        if (activity != null) {
            float offsetY = activity.cameraView.offsetY;
            float offsetZ = activity.cameraView.offsetZ;
            float blurAmount = activity.cameraView.blurStrength;

            // Example: offsetY 0, offsetZ 0.2 and blurAmount 0.5 give guides at 0, ±0.2 and ±0.3.
            // A blurAmount of 0 makes the two outer positions infinite.
            drawGuideLine(canvas, offsetY, 1f);
            drawGuideLine(canvas, offsetY - offsetZ, .5f);
            drawGuideLine(canvas, offsetY + offsetZ, .5f);
            drawGuideLine(canvas, offsetY - offsetZ - 0.05f / blurAmount, 0.25f);
            drawGuideLine(canvas, offsetY + offsetZ + 0.05f / blurAmount, 0.25f);
        }
    }
}
