/*
 * Formats chart values through a default-locale DecimalFormat, so 1234.5f shows as "1,234.5" in an
 * English locale.
 */
package app.common;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class FloatFormatter extends ValueFormatter {
    private final DecimalFormat decimalFormat;

    public FloatFormatter() {
        decimalFormat = new DecimalFormat();
    }

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }
}
