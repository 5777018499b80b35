/*
 * Wraps a Context in a theme taken from the style attribute, then layers an android:theme or
 * themeOverlay from the same attributes on top. wrapWithStyle is the only public entry point. Each
 * private helper reads one attribute set and recycles its TypedArray before returning.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.res.R;

public class ThemeResolver {

    private static final int[] themeAttrs       = {android.R.attr.theme,   R.attr.themeOverlay};
    private static final int[] styleAttrs       = {R.attr.style};

    private static int getThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = a.getResourceId(0, 0);
        int overlayId = a.getResourceId(1, 0);
        a.recycle();
        // android:theme takes precedence, and themeOverlay is used only when theme is unset. A
        // result of 0 means neither is set.
        return themeId != 0 ? themeId : overlayId;
    }

    private static int getStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int styleId = a.getResourceId(0, 0);
        a.recycle();
        return styleId;
    }

    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        int styleId = getStyleId(context, attrs, defStyleAttr, defStyleRes);

        // A ContextThemeWrapper that already uses this style is returned as it is, so no second
        // wrapper is stacked. A styleId of 0 also returns the original context.
        boolean skip = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleId;

        if (styleId != 0 && !skip) {

            Context themedContext = new ContextThemeWrapper(context, styleId);

            // The overlay is read from the original context, not from the wrapper
            int themeId = getThemeOverlayId(context, attrs);
            if (themeId != 0) {
                // Passing true as force lets the overlay's values replace those the style set.
                themedContext.getTheme().applyStyle(themeId, true);
            }
            return themedContext;
        }

        return context;
    }
}
