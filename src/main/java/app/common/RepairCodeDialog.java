/*
 * Builds and immediately shows a cancellable dialog with a title and a code input field. Pressing
 * Enter, Done or Search in the field clicks the primary button. That only has an effect once the
 * caller sets a listener with setPrimaryClickListener. The secondary button cancels the dialog.
 * The caller reads codeInput from inside its own primary listener.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.appsmda.manager.app.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.utility.AppUtils;

public class RepairCodeDialog {
    public Dialog dialog;
    public MaterialEditText codeInput;
    public TextView primaryButton;
    public TextView secondaryButton;
    public TextView titleView;
    public View closeButton;

    public RepairCodeDialog(Context context, String title, String hint) {
        dialog = new Dialog(context, R.style.DialogTheme1);
        // Exceptions from window styling are ignored, so the dialog still builds with the theme's
        // default window.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }

        // The title feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_repair_code);

        titleView = dialog.findViewById(R.id.drc_dialog_title);
        codeInput = dialog.findViewById(R.id.drc_dialog_code);
        // The primary button has no listener until setPrimaryClickListener runs, so clicks and the
        // Enter shortcut before that do nothing.
        primaryButton = dialog.findViewById(R.id.dtb_dialog_click);
        closeButton = dialog.findViewById(R.id.dtb_dialog_close_btn);
        secondaryButton = dialog.findViewById(R.id.dtb_dialog_click2);

        codeInput.setHint(hint);

        // کلید Enter = کلیک روی دکمه اصلی
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, so the key check guards against null; a
                // hardware Enter counts only on key-down, so one press triggers one click.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    primaryButton.callOnClick();
                    // Returning true consumes the action, so the keyboard does not apply its own
                    // default for Done or Search.
                    return true;
                }
                return false;
            }
        });

        // A null or blank title hides the title view entirely.
        if (AppUtils.isNotBlank(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Unlike the show call in ButtonDialog, this one is not wrapped, so a show failure
        // propagates out of the constructor.
        dialog.show();
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }
}
