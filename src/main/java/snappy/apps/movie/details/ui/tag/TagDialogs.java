/*
 * Both dialogs work on the AppDatabase passed in. select lists the tags and reports the picked one
 * to the listener, closing itself. Its New tag button opens edit with the same listener, so a tag
 * made there is reported as if it had been picked. edit builds its form in code: a name field and
 * one radio button per entry in COLORS.
 */
package snappy.apps.movie.details.ui.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.storage.AppDatabase;
import snappy.apps.movie.details.databinding.DialogSelectTagBinding;

/**
 * The select-tag dialog, which picks a tag or makes a new one and picks it, and the dialog that names a tag and
 * gives it a colour.
 */
public class TagDialogs {
    /** The colours a tag can have, named in R.array.tag_colors. */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.GRAY};

    public static void select(Context context, AppDatabase db, TagsAdapter.OnClickListener listener) {
        DialogSelectTagBinding binding = DialogSelectTagBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.add_tag)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.new_tag, (d, which) -> edit(context, db, null, listener))
                .show();
        // The adapter is made after show() so its click handler can dismiss the dialog that is
        // already on screen.
        TagsAdapter adapter = new TagsAdapter(tag -> {
            dialog.dismiss();
            listener.onTagClicked(tag);
        });
        binding.tagsList.setEmptyView(binding.emptyListView);
        binding.tagsList.setAdapter(adapter);
        List<TagItem> items = new ArrayList<>();
        // Reads the tags' current value once, so the dialog lists the tags as they are when it
        // opens and does not follow later changes.
        for (TagInfo tag : db.getTags().getValue()) {
            items.add(new TagItem(tag));
        }
        adapter.submitList(items);
    }

    /** Changes a tag's name and colour, or with tag null makes a new tag and tells created of it. */
    public static void edit(Context context, AppDatabase db, TagInfo tag, TagsAdapter.OnClickListener created) {
        EditText name = new EditText(context);
        name.setHint(R.string.tag_name);
        RadioGroup colors = new RadioGroup(context);
        // names[i] labels COLORS[i], so R.array.tag_colors needs at least as many entries as
        // COLORS, in the same order.
        String[] names = context.getResources().getStringArray(R.array.tag_colors);
        for (int i = 0; i < COLORS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setText(names[i]);
            colors.addView(button);
            // A new tag starts on the first colour; an existing tag checks the button whose colour
            // equals its own, and a colour outside COLORS leaves none checked.
            button.setChecked(tag == null ? i == 0 : tag.color == COLORS[i]);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(colors);
        if (tag != null) {
            name.setText(tag.name);
        }
        new AlertDialog.Builder(context)
                .setTitle(tag == null ? R.string.new_tag : R.string.edit_tag)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Maps the checked button back to its colour by its position in the group; for
                    // example, the third button gives COLORS[2], blue.
                    int color = COLORS[colors.indexOfChild(colors.findViewById(colors.getCheckedRadioButtonId()))];
                    if (tag == null) {
                        // The tag returned by addTag is wrapped and reported to created, just as a
                        // picked tag would be.
                        created.onTagClicked(new TagItem(db.addTag(name.getText().toString(), color)));
                    } else {
                        db.updateTag(new TagInfo(tag.id, name.getText().toString(), color));
                    }
                })
                .show();
    }
}
