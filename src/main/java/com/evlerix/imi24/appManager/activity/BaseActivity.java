/*
 * Shared by every screen: creates the single loading-overlay controller in onCreate and shares it
 * through all the public fields, binds it to the layout on demand, and listens for the
 * push-message broadcast only while the screen is resumed. Registration in onResume and removal in
 * onPause must stay paired, because unregistering a receiver that is not registered throws.
 * Subclasses must call super.onCreate before touching any controller field, and call one of the
 * setup methods only after setContentView, since the binding looks views up by id.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.evlerix.imi24.appManager.utility.NotificationSelectDialog;

/**
 * Base of every screen. It owns one LoadingOverlayController, which the screens reach under
 * several field names. The setup methods bind that controller to the screen's views: the content
 * view is android.R.id.content and the overlay is the view with id frame_progress, if the layout
 * has one (without it, showing and hiding the overlay does nothing visible).
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Every name holds the same instance, so state changed through one name is seen through all;
     * all are null until onCreate has run.
     */
    public LoadingOverlayController appContext, appManager, loading, dialogHelper, host, helper,
            loader, controller, uiHelper, activityHelper, session, appHelper, loadingOverlay,
            AppSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingOverlayController c = new LoadingOverlayController(this);
        appContext = appManager = loading = dialogHelper = host = helper = loader = controller = c;
        uiHelper = activityHelper = session = appHelper = loadingOverlay = AppSession = c;
    }

    /** A push message received while a screen is shown (FireBaseMessagingService's broadcast). */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so the dialog can be shown directly; the parcelable extra
            // is passed on as is, null when the broadcast has none.
            NotificationSelectDialog.show(BaseActivity.this, intent.getParcelableExtra("t"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.evlerix.imi24.manager.s.i.MNRB");
        // From API 33 the receiver is registered as not exported, so only this app's own
        // broadcasts reach it; older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(notificationReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no message is handled while the screen leaves the
        // front; a push that arrives while paused is not shown here.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    private void bindOverlay() {
        // Looks the views up at call time, so calling again after a new setContentView rebinds;
        // without frame_progress the overlay view passed is null.
        appContext.setViews(findViewById(android.R.id.content), findViewById(R.id.frame_progress));
    }

    // The screens call the binding under these names, each after setContentView.
    protected void setupToolbar() { bindOverlay(); }
    protected void setupStatusBar() { bindOverlay(); }
    protected void setupWindow() { bindOverlay(); }
    protected void setupHelpers() { bindOverlay(); }
    protected void setupLoading() { bindOverlay(); }
    protected void setupBaseViews() { bindOverlay(); }
    protected void setupActivity() { bindOverlay(); }
    protected void setupHost() { bindOverlay(); }
    protected void setupBaseLayout() { bindOverlay(); }
    protected void setupBaseActions() { bindOverlay(); }
    protected void initBase() { bindOverlay(); }
    protected void initLoading() { bindOverlay(); }
    protected void initToolbar() { bindOverlay(); }
    protected void initBaseViews() { bindOverlay(); }
    protected void initBaseData() { bindOverlay(); }
    protected void initActivity() { bindOverlay(); }
    protected void initLayout() { bindOverlay(); }
    protected void setupBase() { bindOverlay(); }
    protected void setupProgress() { bindOverlay(); }
    protected void finishInit() { bindOverlay(); }
    protected void checkAccess() { bindOverlay(); }

    /**
     * Re-reads the stored domain; screens add their own reloading.
     */
    public void refreshData() {
        // A subclass that overrides this keeps the domain read only if it calls super.
        appContext.fetchDomain();
    }

    /**
     * Back button of a screen's toolbar.
     */
    public void ClickOnBack(View v) {
        // The View parameter lets a layout's android:onClick attribute name this method.
        onBackPressed();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event, View v) {
        // The view is not used; the key goes to AppCompatActivity's default handling, which a
        // screen that overrides onKeyDown itself reaches through this.
        return super.onKeyDown(keyCode, event);
    }
}
