/*
 * Checks ThemeResolver.wrapWithStyle against attribute sets built by Robolectric. A style
 * attribute wraps the context in that theme, a themeOverlay attribute is applied on top of it, and
 * a context that needs no change comes back as it is. Themes are compared through color, which
 * resolves a theme attribute to its value.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import app.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResolverTest {

    private final Context base = RuntimeEnvironment.getApplication();

    @Test
    public void wrapsTheContextInTheStyleWithItsOverlayOnTop() {
        AttributeSet styleOnly = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.style, "@style/Theme.AppCompat.Light").build();
        // With only the style attribute, the result is a ContextThemeWrapper whose theme resource
        // is that style, and the cast below relies on this.
        Context themed = ThemeResolver.wrapWithStyle(base, styleOnly, 0, 0);
        assertEquals(androidx.appcompat.R.style.Theme_AppCompat_Light, ((ContextThemeWrapper) themed).getThemeResId());
        // The background colour under the light style, kept to compare with the overlaid one.
        int light = color(themed, android.R.attr.colorBackground);

        AttributeSet withOverlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.style, "@style/Theme.AppCompat.Light")
                .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        // The dark overlay must change the background colour, which shows that it is applied above
        // the light style and not beneath it.
        assertNotEquals(light, color(ThemeResolver.wrapWithStyle(base, withOverlay, 0, 0), android.R.attr.colorBackground));

        // A context already wrapped in the requested style is returned as it is, not wrapped
        // again.
        assertSame(themed, ThemeResolver.wrapWithStyle(themed, styleOnly, 0, 0));
        // With no attributes there is nothing to apply, so the base context itself comes back.
        assertSame(base, ThemeResolver.wrapWithStyle(base, null, 0, 0));
    }

    /**
     * resolveAttribute with resolveRefs true follows references to the final value, so data holds
     * the colour itself for colour attributes.
     */
    private static int color(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
