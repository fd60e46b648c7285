/*
 * Builds a horizontal row in code: a label taking the spare width, then a switch. The label text
 * comes from the layout's android:text. The checked state and the listener pass straight through
 * to the inner switch, and a click on the row toggles it, which also fires that listener.
 */
package snappy.apps.movie.details.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A bar with a label (the android:text given in the layout) and a switch; a tap anywhere on the
 * bar flips the switch.
 */
public class SwitchBar extends LinearLayout {
    private final SwitchCompat switchView;

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is read, and index 0 is its place in this one-element array. If the
        // attribute is absent, getText returns null and the label stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the label take all the width the switch leaves.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> switchView.toggle());
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
