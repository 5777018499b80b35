// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served): the touched
// value of a chart (the marker reads the value from its Entry, so this carries nothing more).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
