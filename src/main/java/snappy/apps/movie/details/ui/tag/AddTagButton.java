/*
 * A Material chip that always shows the add-tag label and a plus icon, coloured from the current
 * theme. Each constructor passes through to Chip and then runs init, so chips built in code and
 * chips inflated from layout look the same.
 */
package snappy.apps.movie.details.ui.tag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.chip.Chip;

import snappy.apps.movie.details.R;

public class AddTagButton extends Chip {
    public AddTagButton(Context context) {
        super(context);
        init(context);
    }

    public AddTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setText(R.string.add_tag);
        setChipIconResource(R.drawable.ic_add_18);
        final TypedValue typedValue = new TypedValue();
        // Indices follow this array's order: 0 is colorPrimary, 1 is colorOnPrimary. Each read
        // falls back to white when the attribute is absent.
        TypedArray arr = context.obtainStyledAttributes(typedValue.data,
                new int[]{R.attr.colorPrimary, R.attr.colorOnPrimary});
        setChipBackgroundColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled}
        }, new int[]{
                arr.getColor(0, Color.WHITE)
        }));
        // An empty state set matches every state, so the icon keeps the same tint when pressed or
        // disabled.
        setChipIconTint(new ColorStateList(new int[][]{
                new int[]{}
        }, new int[]{
                arr.getColor(1, Color.WHITE)
        }));
        setTextColor(arr.getColor(1, Color.WHITE));
        // The array is recycled only after the last read, because it must not be read once
        // recycled.
        arr.recycle();
    }
}
