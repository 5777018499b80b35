// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served): a vertical
// axis, with room left above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float spaceTop = 10f;

    /** Room above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
