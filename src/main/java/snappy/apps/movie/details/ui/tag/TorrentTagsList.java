package snappy.apps.movie.details.ui.tag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Shows a torrent's tags as chips, each in its tag's color.
 */
public class TorrentTagsList extends ChipGroup {
    public TorrentTagsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<TagInfo> tags) {
        removeAllViews();
        for (TagInfo tag : tags) {
            Chip chip = new Chip(getContext());
            chip.setText(tag.name);
            chip.setChipBackgroundColor(ColorStateList.valueOf(tag.color));
            addView(chip);
        }
    }
}
