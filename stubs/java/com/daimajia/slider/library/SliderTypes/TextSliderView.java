// Stand-in for com.daimajia.slider.library.SliderTypes.TextSliderView (image slider library): a slide
// showing its picture with the caption along the bottom.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(context);
        ImageView image = new ImageView(context);
        slide.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView caption = new TextView(context);
        caption.setText(getDescription());
        caption.setTextColor(Color.WHITE);
        caption.setBackgroundColor(0x77000000);
        // The padding is in raw pixels, not dp; the library builds this slide from its own layout
        // file.
        caption.setPadding(16, 8, 16, 8);
        slide.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindImage(slide, image);
        return slide;
    }
}
