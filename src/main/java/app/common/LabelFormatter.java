/*
 * MPAndroidChart asks this formatter for each axis value's text, and it answers from a fixed map
 * given at construction.
 */
package app.common;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Map;

/**
 * Labels each whole axis value with the text the map holds for it, for example month 1 with its
 * name; values without an entry get no label.
 */
public class LabelFormatter extends ValueFormatter {
    private final Map<Integer, String> labels;

    public LabelFormatter(Map<Integer, String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds to the nearest whole key, so 0.6 and 1.4 both read the label for 1.
        String label = labels.get(Math.round(value));
        return label == null ? "" : label;
    }
}
