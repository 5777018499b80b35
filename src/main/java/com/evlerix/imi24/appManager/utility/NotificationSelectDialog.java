/*
 * Builds a dialog for a push message with a title, description, close icon and three buttons. The
 * constructor fills the texts, hiding the title with its divider or the description when blank,
 * and wires the close, second and third buttons. The first button has no action until show or
 * setPrimaryClickListener gives it one. show builds the dialog from a NotificationData, links the
 * first button to the message's URL or hides it, and displays it.
 */
package com.evlerix.imi24.appManager.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsmda.manager.app.R;

import model.NotificationData;

public class NotificationSelectDialog {

    public Dialog dialog;

    public TextView titleText;
    public ImageView closeButton;
    public TextView descriptionText;
    public TextView clickButton2;
    public TextView clickButton1;
    public TextView clickButton3;

    LinearLayout dividerLine;

    public NotificationSelectDialog(final Context context, String title, String desc) {
        dialog = new Dialog(context, R.style.DialogTheme1);
        // getWindow can return null; any exception here is ignored so the dialog still builds
        // without the transparent background.
        try{
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception ed){}
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_select_notification);

        titleText = dialog.findViewById(R.id.dsp_dialog_tv_title);
        closeButton = dialog.findViewById(R.id.dsp_dialog_close_btn);
        descriptionText = dialog.findViewById(R.id.dip_dialog_tv_description);
        clickButton2 = dialog.findViewById(R.id.dtb_dialog_click2);
        clickButton1 = dialog.findViewById(R.id.dtb_dialog_click);
        clickButton3 = dialog.findViewById(R.id.dtb_dialog_click3);
        dividerLine = dialog.findViewById(R.id.dip_dialog_line);
        // Cancelling runs no further code here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }


        });

        closeButton.setColorFilter(context.getResources().getColor(R.color.gery_app));
        // A blank title hides the divider line with it, so no separator is left above the
        // description.
        if (AppUtils.isNotBlank(title)) {
            titleText.setText(title);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if (AppUtils.isNotBlank(desc)) {
            descriptionText.setText(desc);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Opens notification settings with no link or extras, then closes the dialog.
        clickButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.navigate(context, null, AppUtils.ActivityTarget.NotificationSettingActivity, null, null);
                dialog.cancel();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The second button only closes the dialog, like the close icon.
        clickButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


    /**
     * Shows a received push message: its title and body, the first button opening its link (hidden
     * when it has none), the third leading to the notification settings.
     */
    public static void show(final Context context, final NotificationData notif) {
        final NotificationSelectDialog selectDialog = new NotificationSelectDialog(context, notif.title, notif.body);
        // A blank URL hides the first button, leaving only the close, second and settings actions.
        if (AppUtils.isNotBlank(notif.url)) {
            selectDialog.setPrimaryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link opens in the in-app web view, then the dialog closes.
                    AppUtils.navigate(context, notif.url, AppUtils.ActivityTarget.WebView, null, null);
                    selectDialog.dialog.cancel();
                }
            });
        } else {
            selectDialog.clickButton1.setVisibility(View.GONE);
        }
        selectDialog.dialog.show();
    }

    /**
     * Replaces any listener on the first button; the callback must close the dialog itself if that
     * is wanted, as show does.
     */
    public void setPrimaryClickListener(View.OnClickListener callback) {
        clickButton1.setOnClickListener(callback);
    }
}
