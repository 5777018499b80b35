/*
 * Collects the crop options through chained setters on a fresh instance from builder(), and
 * start() passes them as intent extras that CropImageActivity reads back. Shape and guidelines
 * travel as enum names and are read with valueOf on the other side.
 */
package com.evlerix.imi24.appManager.librares;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's image cropper: start() opens CropImageActivity, which lets the user pick a picture and
 * crop it; the crop comes back to the caller's onActivityResult under request code 203 (result
 * code 204 when it fails), and getResult reads it from the returned intent.
 */
public class ImageCropLauncher {
    public static final int REQUEST_CODE = 203;
    /**
     * Differs from RESULT_OK and RESULT_CANCELED, so a caller can tell a failed crop from a
     * cancelled one.
     */
    public static final int RESULT_ERROR = 204;

    /**
     * Values below 1 are raised to 1 by CropImageView.setOptions.
     */
    int maxZoom = 4;
    /**
     * Both are divided by in the window's sizing, so they must be positive.
     */
    int aspectX = 1, aspectY = 1;
    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    boolean multiTouch = true;

    public static ImageCropLauncher builder() {
        return new ImageCropLauncher();
    }

    public ImageCropLauncher setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public ImageCropLauncher setCropShape(CropImageView.CropShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public ImageCropLauncher setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public ImageCropLauncher setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        return this;
    }

    /** With false, a two-finger pinch does not zoom the crop window. */
    public ImageCropLauncher setMultiTouchEnabled(boolean multiTouch) {
        this.multiTouch = multiTouch;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("zoom", maxZoom);
        intent.putExtra("ax", aspectX);
        intent.putExtra("ay", aspectY);
        intent.putExtra("shape", cropShape.name());
        intent.putExtra("guidelines", guidelines.name());
        intent.putExtra("multi", multiTouch);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The crop's address is the returned intent's data; null when nothing came back.
     */
    public static CropImageView.CropResult getResult(Intent data) {
        // After a cancel or RESULT_ERROR there is no data, so the result's address is null; check
        // the result code first.
        return new CropImageView.CropResult(data == null ? null : data.getData());
    }
}
