/*
 * A grid layout manager whose column count is the screen width divided by a fixed cell size,
 * recomputed at each measure pass.
 */
package com.evlerix.imi24.appManager.utility;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;

public class AutoFitGridLayout extends GridLayoutManager {

    int spanCount;
    /**
     * A value that is not positive makes onMeasure leave the span count alone.
     */
    int cellSize = -1;
    int screenWidth = 0;


    /**
     * Reads the cell size in pixels from the dimension resource and the full display width;
     * screenWidth stays 0 if no window manager is returned.
     */
    private void initSizes(Context context){
        cellSize = (int) context.getResources().getDimension(R.dimen.image_table_size);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
    }

    @Override
    public int getSpanCount() {
        // Returns 0 until onMeasure has run with a positive cell size.
        return spanCount;
    }

    // The span count is how many cells of the configured size fit across the screen width.
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (this.cellSize > 0) {
            // Example: a 1080 px screen and 300 px cells give 1080 / 300 = 3 columns; cells wider
            // than the screen, or a width of 0, still give 1.
            spanCount = Math.max(1, screenWidth / cellSize);
            setSpanCount(spanCount);
        }
    }

    public AutoFitGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSizes(context);
    }

    public AutoFitGridLayout(Context context, int spanCount) {
        super(context, spanCount);
        initSizes(context);
    }




}
