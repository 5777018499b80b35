// Stand-in for net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog (Hijri date picker
// library, not served). An androidx dialog around a framework DatePicker; OK hands the picked date
// (month 0-based) to the listener.
package net.alhazmy13.hijridatepicker.date.gregorian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

public class GregorianDatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private boolean themeDark;

    public static GregorianDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear,
                                                        int dayOfMonth) {
        GregorianDatePickerDialog dialog = new GregorianDatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker picker = new DatePicker(requireContext());
        // The picker's own change listener is null, so the date reaches the listener only on OK,
        // and Cancel or dismissing drops it.
        picker.init(year, month, day, null);
        return new AlertDialog.Builder(requireContext(), themeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
