/*
 * Called once per pick, with the dialog passed so that the listener can dismiss it.
 */
package picker;

/**
 * Told which item was picked in a ClerkDialog, and at which position of the dialog's full list.
 */
public interface ClerkSelectListener<T> {
    void onItemSelected(ClerkDialogView dialogView, T item, int position);
}
