package com.evlerix.imi24.appManager.utility;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Holds the content view, a loading overlay above it and the user's domain. Until a login saves
 * one, the domain is the setting "shop.domain" when it is set, else the given default.
 */
public class LoadingOverlayController {
 private View overlayView;
    public View contentView;
    public String domain;
    public Context context;

    private AppPreferences prefs;

    public LoadingOverlayController(Context context){
        this.context = context;
        initPrefs();

    }


    public AppPreferences initPrefs(){
        if(prefs == null){
            prefs = new AppPreferences(context);
        }   fetchDomain();
        return prefs;
    }

    // The screens call initPrefs by this name too.
    public AppPreferences getPreferences() { return initPrefs(); }

    /**
     * Re-reading picks up a domain saved after construction.
     */
    public String fetchDomain(){
        domain =  prefs.getValue(AppPreferences.PreferenceScope.USER, "a2", System.getProperty("shop.domain", "managersignin.example"));

        return domain;
    }

    /** Hides the overlay and reports whether the screen is still shown (so a retry dialog may appear). */
    public boolean hideOverlay (){

        if(overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        return ViewCompat.isAttachedToWindow(contentView);
    }

    public void setViews(View v, View overlay){
        overlayView = overlay;
        contentView = v;

        // With no overlay, showOverlay does nothing and hideOverlay only checks the content view.
        if(overlay == null) return;

        overlayView.setVisibility(View.GONE);

        // Consumes clicks so they do not reach the views beneath the overlay.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void showOverlay(){
        if(overlayView != null)
            overlayView.setVisibility(View.VISIBLE);
    }

}
