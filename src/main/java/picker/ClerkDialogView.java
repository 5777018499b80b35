/*
 * A plain AppCompat dialog that adds nothing but a type, which ClerkSelectListener receives so a
 * listener can close the window the pick came from.
 */
package picker;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The window of a ClerkDialog; a pick listener closes it with dismiss().
 */
public class ClerkDialogView extends AppCompatDialog {
    public ClerkDialogView(Context context) {
        super(context);
    }
}
