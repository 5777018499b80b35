// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served): an Entry made
// from an (x, y) pair.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
