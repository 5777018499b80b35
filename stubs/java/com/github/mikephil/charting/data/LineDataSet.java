// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart, not served): the values of
// one line and how LineChart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private List<Entry> values;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawValues = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 1f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        // the label names the line in a legend, which this stand-in does not draw
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** For a filled line; this stand-in, like the library by default, draws no fill. */
    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setLineWidth(float width) {
        // Stored as given; the library clamps the width to 0.2 to 10 and converts it from dp to
        // pixels.
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        // Stored as given; the library converts it from dp and rejects radii below 1.
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
