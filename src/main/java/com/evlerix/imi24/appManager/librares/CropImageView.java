/*
 * Keeps the crop window in the bitmap's own pixels: setImageBitmap places it, the pinch detector
 * resizes it through zoom, drags move it through moveWindow, and getCroppedImage cuts it out.
 * Drawing maps the window to screen pixels with the image matrix, and touch movement is divided by
 * the same matrix's scale, so both directions agree. setOptions has to run before setImageBitmap,
 * since the first window uses the aspect ratio.
 */
package com.evlerix.imi24.appManager.librares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop window of a fixed aspect ratio over it. The window starts as the
 * largest one that fits, centred, and the user drags it; zooming shrinks it, down to 1/maxZoom of
 * the picture. The part of the picture inside the window is the crop.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { ON_TOUCH }

    public static class CropResult {
        private final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private Bitmap bitmap;
    /**
     * In bitmap pixels, never in view pixels; every step that changes it keeps it inside the
     * bitmap.
     */
    private final RectF window = new RectF();
    private CropShape shape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int aspectX = 1, aspectY = 1, maxZoom = 4;
    boolean multiTouch = true;
    private boolean touching;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaler;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    void setOptions(CropShape shape, Guidelines guidelines, int aspectX, int aspectY, int maxZoom) {
        this.shape = shape;
        this.guidelines = guidelines;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.maxZoom = Math.max(1, maxZoom);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        float w = bm.getWidth(), h = bm.getHeight();
        // The widest window of the aspect ratio that fits: a 1000x600 bitmap at 1:1 gives cw =
        // min(1000, 600) = 600 and a window from x 200 to 800; at 16:9 it gives cw = 1000 and ch =
        // 562.5, centred vertically.
        float cw = Math.min(w, h * aspectX / aspectY), ch = cw * aspectY / aspectX;
        window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    /**
     * Makes the window smaller (factor above 1) or larger around its centre, within the picture
     * and no smaller than maxZoom allows.
     */
    private void zoom(float factor) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float full = Math.min(w, h * aspectX / aspectY);
        // The width is divided by the factor, then held between full / maxZoom and full: with full
        // = 600 and maxZoom 4, a 600-wide window and factor 1.2 become 500, and no pinch goes
        // below 150.
        float cw = Math.max(full / maxZoom, Math.min(full, window.width() / factor)), ch = cw * aspectY / aspectX;
        window.set(window.centerX() - cw / 2, window.centerY() - ch / 2, window.centerX() + cw / 2, window.centerY() + ch / 2);
        // Growing around the centre can push an edge past the bitmap; a zero move runs the
        // clamping and pulls the window back in, for example from left -150 to 0.
        moveWindow(0, 0);
    }

    private void moveWindow(float dx, float dy) {
        // The move is limited so the window stays inside the bitmap: with left at 10, a drag of
        // -30 moves only -10.
        dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
        dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
        window.offset(dx, dy);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(window.left), Math.round(window.top),
                Math.max(1, Math.round(window.width())), Math.max(1, Math.round(window.height())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        if (multiTouch) scaler.onTouchEvent(event);
        // View pixels per bitmap pixel: a 2000-pixel-wide bitmap shown 1000 pixels wide gives 0.5,
        // so a 10-pixel finger move shifts the window 20 bitmap pixels.
        float scale = getImageMatrix().mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // No dragging during a pinch, so the window does not jump while two fingers move.
                if (!scaler.isInProgress()) moveWindow((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                break;
            // Any other action, including a second finger going down or up, ends the guideline
            // display.
            default:
                touching = false;
                invalidate();
        }
        // Stored after every event, so the next move is measured from this one.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        Matrix m = getImageMatrix();
        RectF r = new RectF(window);
        m.mapRect(r);
        Path outside = new Path();
        // With EVEN_ODD the window shape is a hole in the view-sized rectangle, so only the area
        // outside it is darkened.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == CropShape.OVAL) outside.addOval(r, Path.Direction.CW);
        else outside.addRect(r, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
    }
}
