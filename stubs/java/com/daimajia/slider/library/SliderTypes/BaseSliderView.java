// Stand-in for com.daimajia.slider.library.SliderTypes.BaseSliderView (image slider library, whose served
// build needs the old support library): one slide, its picture address, caption, click listener and
// extra bundle.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class BaseSliderView {

    public enum ScaleType { Fit, CenterCrop }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String description;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener listener;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only a web address is taken here; the library also takes a file or a drawable resource.
     */
    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view. */
    public abstract View getView();

    /** Loads the picture into the target and makes the slide view report clicks. */
    protected void bindImage(View slideView, ImageView target) {
        slideView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSliderClick(this);
            }
        });
        // A missing or empty address leaves the image blank; this stub has no placeholder or error
        // picture settings as the library does.
        if (url == null || url.isEmpty()) {
            return;
        }
        RequestCreator request = Picasso.get().load(url).fit();
        if (scaleType == ScaleType.CenterCrop) {
            request.centerCrop();
        }
        request.into(target);
    }
}
