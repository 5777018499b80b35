// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps, which needs Google's app and servers).
// No map tiles: its view draws a coordinate grid and the camera's centre. The user moves the camera by
// dragging; camera moves report start and idle to the listeners (a moveCamera's idle comes from the main
// looper). The my-location layer needs a location permission and adds a button (tag
// "GoogleMapMyLocationButton") that centres the camera on the last fix.
package com.google.android.gms.maps;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class GoogleMap {

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Context context;
    final RelativeLayout view;
    private final Button myLocationButton;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private ValueAnimator animator;

    GoogleMap(Context context) {
        this.context = context;
        view = new RelativeLayout(context);
        view.addView(new Surface(context), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        myLocationButton = new Button(context);
        myLocationButton.setText("Me");
        myLocationButton.setTag("GoogleMapMyLocationButton");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            LatLng fix = lastFix();
            if (fix != null) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(fix, camera.zoom));
            }
        });
        view.addView(myLocationButton);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        moveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        setCamera(update.position);
        // as on a device, the idle call comes after the move, from the main looper
        new Handler(Looper.getMainLooper()).post(this::idle);
    }

    public void animateCamera(CameraUpdate update) {
        cancelAnimation();
        // Every animateCamera reports REASON_API_ANIMATION, which the library gives for moves it
        // starts for the user, such as from its my-location button; the library reports a call
        // from app code as REASON_DEVELOPER_ANIMATION.
        moveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        CameraPosition from = camera;
        CameraPosition to = update.position;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            setCamera(new CameraPosition(new LatLng(
                    from.target.latitude + (to.target.latitude - from.target.latitude) * f,
                    from.target.longitude + (to.target.longitude - from.target.longitude) * f),
                    from.zoom + (to.zoom - from.zoom) * f));
            if (f == 1f) {
                animator = null;
                idle();
            }
        });
        animator.start();
    }

    /** Needs the fine or the coarse location permission, like the real layer. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs a location permission");
        }
        myLocationEnabled = enabled;
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.getChildAt(0).invalidate();
    }

    private void moveStarted(int reason) {
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
    }

    private void idle() {
        if (idleListener != null) idleListener.onCameraIdle();
    }

    @SuppressLint("MissingPermission")
    private LatLng lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Takes the first enabled provider that has a last known location, in LocationManager's
        // order; with none, the button does nothing; the library's layer uses its own location
        // source.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return null;
    }

    /** Degrees of longitude per screen pixel at the camera's zoom (256 dp per world at zoom 0). */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, camera.zoom) * context.getResources().getDisplayMetrics().density);
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 240, 232));
            paint.setColor(Color.rgb(190, 205, 190));
            double step = degreesPerPixel() * 100;
            double lng = camera.target.longitude, lat = camera.target.latitude;
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            for (double g = Math.floor((lng - cx * degreesPerPixel()) / step) * step; g < lng + cx * degreesPerPixel(); g += step) {
                float x = (float) (cx + (g - lng) / degreesPerPixel());
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (double g = Math.floor((lat - cy * degreesPerPixel()) / step) * step; g < lat + cy * degreesPerPixel(); g += step) {
                float y = (float) (cy - (g - lat) / degreesPerPixel());
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            // at the top, clear of the buttons that screens lay over the map's bottom
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f", lat, lng), cx, 24 * getResources().getDisplayMetrics().density, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    cancelAnimation();
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        dragging = true;
                        moveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                    }
                    double d = degreesPerPixel();
                    // Latitude moves by the same degrees per pixel as longitude, a flat
                    // projection; the library's Mercator map moves fewer degrees of latitude per
                    // pixel away from the equator.
                    setCamera(new CameraPosition(new LatLng(camera.target.latitude + (event.getY() - lastY) * d,
                            camera.target.longitude - (event.getX() - lastX) * d), camera.zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        idle();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
