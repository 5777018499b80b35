// Stand-in for com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog (Persian date picker
// library, not served). An androidx dialog with year, month and day wheels in the Persian calendar; OK
// hands the picked date (month 0-based) to the listener.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import calendar.PersianCalendar;

/**
 * Unlike the library's month grid and year list, each onCreateDialog builds the view anew from
 * framework NumberPickers, so the fields set before the dialog shows are read only at that point.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    /** The view the picker opens on; this stand-in shows all three wheels at once. */
    public enum ViewMode { YEAR_VIEW }

    private OnDateSetListener listener;
    private int year, month, day;
    private boolean themeDark;
    private String fontPath;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear,
                                               int dayOfMonth, ViewMode viewMode, String fontPath) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        dialog.fontPath = fontPath;
        return dialog;
    }

    public void setThemeDark(boolean themeDark) {
        this.themeDark = themeDark;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    /** Days of a Persian month (0-based); Esfand has 30 only in a leap year. */
    static int monthDays(int year, int month) {
        if (month < 6) return 31;
        if (month < 11) return 30;
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(year, 11, 30);
        return c.getPersianMonth() == 11 ? 30 : 29;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(22);
        try {
            header.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        } catch (RuntimeException e) {
            // no such font: the default one stays
        }
        layout.addView(header);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        layout.addView(wheels);
        NumberPicker yearPicker = wheel(wheels, year - 100, year + 100, year);
        NumberPicker monthPicker = wheel(wheels, 1, 12, month + 1);
        NumberPicker dayPicker = wheel(wheels, 1, 31, day);
        NumberPicker.OnValueChangeListener update = (picker, oldValue, newValue) -> {
            // Caps the day wheel at the picked month's length, so month wheel 12 in a common year
            // allows 29, and NumberPicker lowers a day above the cap.
            dayPicker.setMaxValue(monthDays(yearPicker.getValue(), monthPicker.getValue() - 1));
            header.setText(yearPicker.getValue() + "/" + monthPicker.getValue() + "/" + dayPicker.getValue());
        };
        yearPicker.setOnValueChangedListener(update);
        monthPicker.setOnValueChangedListener(update);
        dayPicker.setOnValueChangedListener(update);
        // Fills the header and the day cap before any wheel moves.
        update.onValueChange(null, 0, 0);
        return new AlertDialog.Builder(context, themeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, yearPicker.getValue(), monthPicker.getValue() - 1,
                                dayPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker);
        return picker;
    }
}
