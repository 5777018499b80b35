// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served): an axis's
// range, label count and spacing, grid lines and label formatter, read by LineChart when it draws.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class AxisBase extends ComponentBase {

    /**
     * Labels without a formatter always get up to two decimals here; the library's default axis
     * formatter takes its decimals from the step between labels.
     */
    private final DecimalFormat defaultFormat = new DecimalFormat("#.##");
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private float granularity;
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String formatLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : defaultFormat.format(value);
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** At most this many labels; with force, exactly this many, evenly spread. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, else the given one from the data. */
    public float minimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float maximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public boolean hasMaximum() {
        return axisMaximum != null;
    }
}
