// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served): the
// on/off switch and typeface that every chart part has. The chart's description and legend are plain
// ComponentBase objects here.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Unlike the library's base, this one holds no offsets, text size or text colour.
 */
public class ComponentBase {

    protected boolean enabled = true;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
