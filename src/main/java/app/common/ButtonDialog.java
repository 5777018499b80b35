/*
 * Builds, styles and immediately shows a one-button dialog from a caller-supplied layout, hiding
 * the title or message when blank. By default the primary button and the optional close view both
 * cancel the dialog. After construction, the setters can restyle the primary button, replace its
 * listener or reveal a second button. They act on a dialog that is already on screen.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

public class ButtonDialog {
    public Dialog dialog;
    public TextView primaryButton;
    public TextView secondaryButton;
    public TextView messageView;
    public TextView titleView;
    public View closeButton;

    public ButtonDialog(Context context, int layoutRes, final String message, String title, String buttonText, Boolean cancellable) {
        dialog = new Dialog(context, R.style.DialogTheme1);
        // Window styling runs in a try block whose exceptions are ignored, so construction
        // continues with the theme's default window look if it fails.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }

        // On Android the title feature must be requested before setContentView; swapping these two
        // calls raises an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancellable);
        dialog.setContentView(layoutRes);

        primaryButton = dialog.findViewById(R.id.dtb_dialog_click);
        secondaryButton = dialog.findViewById(R.id.dtb_dialog_click2);
        // The second button stays hidden until showSecondaryButton gives it text, a listener and
        // visibility.
        secondaryButton.setVisibility(View.GONE);

        messageView = dialog.findViewById(R.id.dtb_dialog_tv_text);
        titleView = dialog.findViewById(R.id.dtb_dialog_tv_title);
        closeButton = dialog.findViewById(R.id.dtb_dialog_close_btn);

        primaryButton.setText(buttonText);
        // A null or blank message hides the message view instead of showing empty text; the title
        // follows the same rule below.
        if (AppUtils.isNotBlank(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (AppUtils.isNotBlank(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };
        // The layout may lack a close view, so findViewById can return null here.
        if (closeButton != null) {
            closeButton.setOnClickListener(closeListener);
        }
        // The default primary action only cancels; setPrimaryClickListener replaces it, so a
        // replacement listener must cancel the dialog itself if it should close.
        primaryButton.setOnClickListener(closeListener);
        // Show failures are printed and swallowed, so the caller still receives a constructed
        // object even if nothing appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrimaryBackground(int resId) {
        primaryButton.setBackgroundResource(resId);
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    /**
     * Visibility is set together with the text and listener, so the button never shows without an
     * action.
     */
    public void showSecondaryButton(String text, View.OnClickListener listener) {
        secondaryButton.setText(text);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setOnClickListener(listener);
    }

    public void setSecondaryBackground(int resId) {
        secondaryButton.setBackgroundResource(resId);
    }
}
