/*
 * Colors the refresh spinner once, when constructed, from the theme's colorSecondary attribute. It
 * falls back to black when the theme does not define that attribute, and the typed array is
 * recycled right after reading.
 */
package snappy.apps.movie.details.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import snappy.apps.movie.details.R;

/**
 * A SwipeRefreshLayout whose spinner takes the theme's secondary color.
 */
public class ThemedSwipeRefreshLayout extends SwipeRefreshLayout {
    public ThemedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorSecondary});
        setColorSchemeColors(a.getColor(0, Color.BLACK));
        a.recycle();
    }
}
