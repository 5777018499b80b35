package app.common;

import java.text.DecimalFormat;

/**
 * Formats float values with a DecimalFormat using the default pattern and locale; each formatter
 * holds its own instance.
 */
public class FloatFormatter extends m2.h_2 {
    private final DecimalFormat decimalFormat;

    public FloatFormatter() {
        decimalFormat = new DecimalFormat();
    }

    @Override
    public String c(float value) {
        return decimalFormat.format(value);
    }
}
