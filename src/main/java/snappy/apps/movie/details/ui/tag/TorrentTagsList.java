package snappy.apps.movie.details.ui.tag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.storage.AppDatabase;

/**
 * Shows a torrent's tags as chips, each in its tag's color with a close icon that removes it, then a button that
 * adds one through the select-tag dialog.
 */
public class TorrentTagsList extends ChipGroup {
    private AppDatabase db;
    private List<TagInfo> tags;
    private String torrentId;

    public TorrentTagsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows tags and keeps that list as tags are added, removed, renamed or deleted; with a torrent id each
     * addition and removal is stored for that torrent too (e.g. the details page binds
     * db.getTorrentTags(id) and id).
     */
    public void bind(LifecycleOwner owner, List<TagInfo> tags, String torrentId) {
        this.tags = tags;
        this.torrentId = torrentId;
        db = TorrentEngine.getInstance(getContext()).getDatabase();
        db.getTags().observe(owner, all -> {
            List<TagInfo> kept = new ArrayList<>();
            for (TagInfo tag : tags) {
                for (TagInfo now : all) {
                    if (now.id == tag.id) {
                        kept.add(now);
                    }
                }
            }
            tags.clear();
            tags.addAll(kept);
            show();
        });
    }

    private void show() {
        removeAllViews();
        for (TagInfo tag : tags) {
            Chip chip = new Chip(getContext());
            chip.setText(tag.name);
            chip.setChipBackgroundColor(ColorStateList.valueOf(tag.color));
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(v -> {
                tags.remove(tag);
                if (torrentId != null) {
                    db.removeTorrentTag(torrentId, tag.id);
                }
                show();
            });
            addView(chip);
        }
        AddTagButton add = new AddTagButton(getContext());
        add.setOnClickListener(v -> TagDialogs.select(getContext(), db, item -> {
            if (!tags.contains(item.info)) {
                tags.add(item.info);
                if (torrentId != null) {
                    db.addTorrentTag(torrentId, item.info.id);
                }
                show();
            }
        }));
        addView(add);
    }
}
