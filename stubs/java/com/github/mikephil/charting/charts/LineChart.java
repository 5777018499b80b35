// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served). It draws its
// LineData on the canvas: grid, axis labels through their formatters (the left axis as wide as its labels,
// x labels thinned out where they would overlap), lines, circles and values; an
// animateX reveal; and a touch highlights the nearest value and shows the marker there. It neither pans
// nor zooms (the drag, scale and pinch settings are accepted and have no effect).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The description and legend keep only their settings and are never drawn, whereas the library
     * draws both by default.
     */
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private LineData data;
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private float extraLeftOffset;
    private float phaseX = 1f;
    private Entry highlighted;
    private LineDataSet highlightedSet;
    // content area and value ranges of the last drawing, used by touches
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Re-reads the value range after the data changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Extra room left of the chart, in dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = xAxis.minimum(data.getXMin());
        xMax = xAxis.maximum(data.getXMax());
        if (xMax <= xMin) xMax = xMin + 1;
        yMin = axisLeft.minimum(data.getYMin());
        yMax = axisLeft.hasMaximum() ? axisLeft.maximum(0)
                : data.getYMax() + (data.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) yMax = yMin + 1;

        float textHeight = paint.getTextSize();
        List<Float> xLabels = xLabelValues();
        float widest = 0;
        paint.setTypeface(xAxis.getTypeface());
        for (float value : xLabels) {
            widest = Math.max(widest, paint.measureText(xAxis.formatLabel(value)));
        }
        float xLabelRoom = 8 * dp + (xAxis.getLabelRotationAngle() == 0 ? textHeight : widest + 8 * dp);
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        // the left axis gets the room of its widest label
        float widestY = 0;
        paint.setTypeface(axisLeft.getTypeface());
        for (int i = 0, count = Math.max(2, axisLeft.getLabelCount()); i < count; i++) {
            widestY = Math.max(widestY, paint.measureText(axisLeft.formatLabel(yLabelValue(i, count))));
        }
        left = (axisLeft.isEnabled() ? widestY + 8 * dp : 8 * dp) + extraLeftOffset * dp;
        right = getWidth() - (axisRight.isEnabled() ? 40 : 12) * dp;
        top = (xAtBottom ? 12 * dp : xLabelRoom);
        bottom = getHeight() - (xAtBottom ? xLabelRoom : 12 * dp);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, left - 4 * dp, Paint.Align.RIGHT);
        // The right axis reuses the left axis's range and label values and gets a fixed 40 dp of
        // room, while the library gives each axis its own range and measures its labels.
        drawYAxis(canvas, axisRight, right + 4 * dp, Paint.Align.LEFT);
        drawXAxis(canvas, xLabels, xAtBottom ? bottom + 4 * dp : 4 * dp, textHeight, widest);

        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        if (highlighted != null) {
            float hx = px(highlighted.getX()), hy = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(highlightedSet.getHighLightColor());
            canvas.drawLine(hx, top, hx, bottom, paint);
            canvas.drawLine(left, hy, right, hy, paint);
            paint.setStyle(Paint.Style.FILL);
            if (marker != null) {
                // The marker gets a newly constructed Highlight rather than the one for the
                // touched value, which the library passes with its x, y and data set index.
                marker.refreshContent(highlighted, new Highlight());
                marker.draw(canvas, hx, hy);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float labelX, Paint.Align align) {
        if (!axis.isEnabled()) return;
        int count = Math.max(2, axis.getLabelCount());
        paint.setTypeface(axis.getTypeface());
        paint.setTextAlign(align);
        for (int i = 0; i < count; i++) {
            float value = yLabelValue(i, count);
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axis.formatLabel(value), labelX, y + paint.getTextSize() / 3, paint);
        }
        paint.setColor(Color.GRAY);
        float x = align == Paint.Align.RIGHT ? left : right;
        canvas.drawLine(x, top, x, bottom, paint);
    }

    /** The value of the i-th of count y labels, spread evenly from yMin to yMax. */
    private float yLabelValue(int i, int count) {
        // Labels fall at even fractions of the range, e.g. yMin 0, yMax 50 and count 6 give 0, 10,
        // 20, 30, 40, 50; unless labels are forced, the library rounds the step to a significant
        // value instead.
        return yMin + i * (yMax - yMin) / (count - 1);
    }

    /** The x values that get a label: at most the label count, on whole steps of the granularity. */
    private List<Float> xLabelValues() {
        List<Float> values = new ArrayList<>();
        if (!xAxis.isEnabled()) return values;
        float range = xMax - xMin;
        int count = Math.max(2, xAxis.getLabelCount());
        float step = xAxis.isForceLabelsEnabled() ? range / (count - 1) : Math.max(range / count, xAxis.getGranularity());
        if (!xAxis.isForceLabelsEnabled() && xAxis.getGranularity() > 0) {
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        }
        float first = xAxis.isForceLabelsEnabled() ? xMin : (float) Math.ceil(xMin / step) * step;
        for (float value = first; value <= xMax + step / 1000; value += step) {
            values.add(value);
        }
        return values;
    }

    /** Draws every n-th label, n the least that keeps labels of the given widest width apart. */
    private void drawXAxis(Canvas canvas, List<Float> labels, float labelY, float textHeight, float widest) {
        if (!xAxis.isEnabled()) return;
        paint.setTypeface(xAxis.getTypeface());
        float spacing = labels.size() > 1 ? px(labels.get(1)) - px(labels.get(0)) : Float.MAX_VALUE;
        float needed = (xAxis.getLabelRotationAngle() == 0 ? widest : textHeight) + 4 * dp;
        int every = (int) Math.max(1, Math.ceil(needed / spacing));
        for (int i = 0; i < labels.size(); i++) {
            float value = labels.get(i), x = px(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (i % every != 0) continue;
            paint.setColor(Color.DKGRAY);
            String label = xAxis.formatLabel(value);
            float angle = xAxis.getLabelRotationAngle();
            if (angle == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, labelY + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.LEFT);
                int saved = canvas.save();
                canvas.translate(x, labelY);
                canvas.rotate(angle);
                canvas.drawText(label, 0, textHeight / 3, paint);
                canvas.restoreToCount(saved);
            }
        }
        paint.setColor(Color.GRAY);
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
        canvas.drawLine(left, y, right, y, paint);
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        int shown = (int) Math.ceil(values.size() * phaseX);
        Path path = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = values.get(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
            else path.lineTo(px(e.getX()), py(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp);
        // Values always get at most one decimal here; the library applies a value formatter, by
        // default one whose decimals follow the data's range.
        DecimalFormat valueFormat = new DecimalFormat("#.#");
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(data.getValueTypeface());
        for (int i = 0; i < shown; i++) {
            Entry e = values.get(i);
            float x = px(e.getX()), y = py(e.getY()), r = set.getCircleRadius() * dp;
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                // The hole is always white and half the circle's radius; the library lets both the
                // hole colour and the hole radius be set.
                canvas.drawCircle(x, y, r / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(valueFormat.format(e.getY()), x, y - r - 2 * dp, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || right <= left) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && highlightPerDrag)) {
            Entry nearest = null;
            LineDataSet nearestSet = null;
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                        nearest = e;
                        nearestSet = set;
                    }
                }
            }
            // a second tap on the highlighted value takes the highlight away
            highlighted = action == MotionEvent.ACTION_DOWN && nearest == highlighted ? null : nearest;
            highlightedSet = nearestSet;
            invalidate();
        }
        return true;
    }
}
