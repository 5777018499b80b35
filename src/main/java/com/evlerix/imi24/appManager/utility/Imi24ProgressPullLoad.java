/*
 * A panel that takes the place of another view to show a title, text, up to two buttons and either
 * a Lottie animation or an image. bindViews must run before any other method, since every child
 * field is null until then, and setImi24OtherView names the view to swap with. setImi24Image or
 * setAnimImi24LottieAnimationView choose the display mode, and showContentView applies it while
 * hiding the other view.
 */
package com.evlerix.imi24.appManager.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.appsmda.manager.app.R;

public class Imi24ProgressPullLoad extends LinearLayoutCompat {
    LottieAnimationView animationView;
    AppCompatImageView imageView;
    TextView titleText;
    TextView bodyText;
    TextView primaryButton;
    TextView secondaryButton;


    public Imi24ProgressPullLoad(Context context, AttributeSet attrs) {
        super(context, attrs);

    }






    enum DisplayMode {
        SHOW_ANIMATION,
        SHOW_IMAGE
    }
    View otherView;

    DisplayMode displayMode;

    /**
     * Loads the default animation with repeat count 0, so it plays once.
     */
    public void bindViews(){
        animationView = findViewById(R.id.lec_lav);
        animationView.setAnimation("first_data/f0");
        animationView.setRepeatCount(0);
        imageView = findViewById(R.id.lec_ac_iv);
        titleText = findViewById(R.id.lec_tv_title);
        bodyText =  findViewById(R.id.lec_tv_text);
        primaryButton = findViewById(R.id.lec_btn);
        secondaryButton = findViewById(R.id.lec_btn2);
    }


    /**
     * Does nothing until an other view is set. With no mode chosen, displayMode is null and the
     * image branch runs. In animation mode the animation view's visibility is not changed here; it
     * turns visible when the runnable posted by setAnimImi24LottieAnimationView runs.
     */
    public void showContentView(){
        if(otherView != null){
            otherView.setVisibility(GONE);
            setVisibility(VISIBLE);
            if(displayMode == DisplayMode.SHOW_ANIMATION){
                imageView.setVisibility(GONE);
            }else{
                imageView.setVisibility(VISIBLE);
                animationView.cancelAnimation();
                animationView.setVisibility(GONE);
            }
        }
    }

    /**
     * Undoes showContentView: the other view shows again and this one hides.
     */
    public void hideContentView(){
        // Throws NullPointerException if no other view was set.
        otherView.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    public TextView getImi24Button(){
        return primaryButton;
    }

    public AppCompatImageView getImi24ImageView(){
        return imageView;
    }

    public LottieAnimationView getImi24LottieAnimationView(){
        return animationView;
    }

    public TextView getImi24TextTV(){
        return bodyText;
    }

    public TextView getImi24TitleTV(){
        return titleText;
    }

    public void setAnimImi24LottieAnimationView(final String animationName){
        displayMode = DisplayMode.SHOW_ANIMATION;
        // Posted to the view's queue, so the animation loads and starts on the UI thread after the
        // current work.
        animationView.post(new Runnable() {
            @Override
            public void run() {
                animationView.setAnimation(animationName);
                animationView.playAnimation();
                animationView.setVisibility(VISIBLE);
            }
        });

    }

    public void setButtonOnClick(OnClickListener listener){
        // Setting a listener is what makes the button visible; a button without one keeps its
        // layout visibility.
        primaryButton.setVisibility(VISIBLE);
        primaryButton.setOnClickListener(listener);
    }

    public void setButtonOnClick2(OnClickListener listener){
        secondaryButton.setVisibility(VISIBLE);
        secondaryButton.setOnClickListener(listener);
    }


    public void setImi24Image(int drawableId){
        // Only records the mode; showContentView then shows the image and hides the animation.
        displayMode = DisplayMode.SHOW_IMAGE;
        imageView.setImageResource(drawableId);
    }

    public void setImi24OtherView(View otherView){
        this.otherView = otherView;
    }

    public void setImi24ShowAnimOrImage(DisplayMode mode){
        displayMode = mode;
    }

    public void setImi24Text(String text){
        bodyText.setText(text);
    }

    public void setImi24Title(String title){
        titleText.setText(title);
    }

}
