/*
 * Formats the y value of a touched chart point for the marker box: rounds it with BigDecimal,
 * groups it through AppUtils.formatPrice and appends the unit.
 */
package chart;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The box the sales chart shows above a touched point: its amount, rounded to the given number of
 * decimals, with the money unit.
 */
public class ChartMarkerView extends MarkerView {
    private final TextView content;
    private final String unit;
    private final int decimals;

    public ChartMarkerView(Context context, String unit, int decimals, Typeface typeface) {
        super(context, R.layout.chart_marker_view);
        this.unit = unit;
        this.decimals = decimals;
        content = findViewById(R.id.cmv_tv_content);
        content.setTypeface(typeface);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // new BigDecimal(float) keeps the exact binary value, so 0.1f becomes 0.100000001...,
        // which setScale(2, HALF_UP) turns into "0.10" and formatPrice then shows as "0.1"; a
        // negative decimals count is treated as 0.
        String amount = new BigDecimal(e.getY()).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
        content.setText(AppUtils.formatPrice(amount, getContext()) + " " + unit);
        // Called after setText so the library's refresh measures and lays out the box for the new
        // text.
        super.refreshContent(e, highlight);
    }
}
