// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart, not served): colour
// helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** A colour from hex digits such as "067fe7". */
    public static int rgb(String hex) {
        return Color.parseColor("#" + hex.replace("#", ""));
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
