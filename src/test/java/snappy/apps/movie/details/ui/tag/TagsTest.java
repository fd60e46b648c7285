/*
 * Follows one tag through the add screen, the main drawer and the database. The test creates it
 * from the add screen's chips, removes it and reattaches it, then adds the torrent. It uses the
 * tag to filter the drawer and compares that against an untagged torrent. It renames and recolors
 * the tag from the drawer, then deletes it, checking each change in the drawer, in the stored tag
 * rows and in the add screen's chips, which stay open throughout.
 */
package snappy.apps.movie.details.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static snappy.apps.movie.details.ui.Screens.idle;
import static snappy.apps.movie.details.ui.Screens.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.storage.AppDatabase;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentActivity;
import snappy.apps.movie.details.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {
    /**
     * Two 40-character info hashes built by repeating one digit. FILM is added from the add screen
     * and SHOW directly through the engine.
     */
    private static final String FILM = "1".repeat(40), SHOW = "2".repeat(40);

    @After
    public void tearDown() {
        TorrentEngine.shutdown();
    }

    @Test
    public void tagMadeOnTheAddScreenFiltersTheDrawerAndIsRenamedAndDeletedEverywhere() throws Exception {
        TorrentEngine engine = TorrentEngine.getInstance(RuntimeEnvironment.getApplication());
        AppDatabase db = engine.getDatabase();
        // SHOW gets no tag, so it is the only torrent under "Without tags".
        engine.addTorrent(magnet(SHOW, "Show"), null, "/tmp", false, false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent intent = new Intent(main, AddTorrentActivity.class).putExtra(AddTorrentActivity.TAG_URI, magnet(FILM, "Film"));
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
        idle();
        TorrentTagsList chips = add.findViewById(R.id.tags_list);

        // With no tags, the only chip is "Add tag". It opens a selection dialog showing "No tags",
        // and that dialog's positive button leads to the create dialog.
        chips.getChildAt(0).performClick();
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, select.findViewById(R.id.empty_list_view).getVisibility());
        assertEquals("No tags", ((TextView) select.findViewById(R.id.empty_list_view)).getText().toString());
        select.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        fillTagDialog("Movies", "Red");
        // The new tag's chip is placed before "Add tag", and the stored color is the Color.RED
        // constant.
        assertEquals(List.of("Movies", "Add tag"), texts(chips, 0));
        assertEquals(Color.RED, db.getTags().getValue().get(0).color);

        ((Chip) chips.getChildAt(0)).performCloseIconClick();
        assertEquals(List.of("Add tag"), texts(chips, 0));
        chips.getChildAt(0).performClick();
        idle();
        RecyclerView tagRows = ShadowDialog.getLatestDialog().findViewById(R.id.tags_list);
        assertEquals(List.of("Movies"), texts(tagRows, R.id.name));
        tagRows.getChildAt(0).performClick();
        assertEquals(List.of("Movies", "Add tag"), texts(chips, 0));
        shadowOf(add).clickMenuItem(R.id.add_torrent_menu);

        ViewGroup drawer = main.findViewById(R.id.drawer_tags);
        RecyclerView list = main.findViewById(R.id.torrent_list);
        // The first two drawer rows are fixed entries with a title view, and tag rows show their
        // name in a separate view.
        assertEquals(List.of("All torrents", "Without tags", "Movies"),
                List.of(text(drawer.getChildAt(0), R.id.title), text(drawer.getChildAt(1), R.id.title), text(drawer.getChildAt(2), R.id.name)));
        // Waits up to about 30 s for both torrents to be listed. The loop does not fail by itself;
        // the assertion after it does.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(2, list.getChildCount());
        drawer.getChildAt(2).performClick();
        idle();
        assertEquals(List.of("Film"), texts(list, R.id.torrent_name));
        drawer.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("Show"), texts(list, R.id.torrent_name));

        // Edits through the tag row's popup menu. The rename and the new color must reach the
        // drawer, FILM's stored tag and the still-open add screen.
        drawer.getChildAt(2).findViewById(R.id.menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit_tag_menu, 0);
        fillTagDialog("Films", "Green");
        assertEquals("Films", text(drawer.getChildAt(2), R.id.name));
        TagInfo films = db.getTorrentTags(FILM).get(0);
        assertEquals(List.of("Films", Color.GREEN), List.of(films.name, films.color));
        assertEquals(List.of("Films", "Add tag"), texts(chips, 0));

        // Selects the tag as the filter before deleting it. Afterwards the drawer keeps only its
        // two fixed rows, FILM has no tags, and both torrents are listed again.
        drawer.getChildAt(2).performClick();
        drawer.getChildAt(2).findViewById(R.id.menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete_tag_menu, 0);
        idle();
        assertEquals(2, drawer.getChildCount());
        assertTrue(db.getTorrentTags(FILM).isEmpty());
        assertEquals(2, list.getChildCount());
    }

    private static String magnet(String hash, String name) {
        return "magnet:?xt=urn:btih:" + hash + "&dn=" + name;
    }

    /**
     * The dialog's form sits inside the custom panel, with the name field as child 0 and the color
     * RadioGroup as child 1. The radio whose label equals color is clicked, and if no label
     * matches, none is.
     */
    private static void fillTagDialog(String name, String color) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(name);
        RadioGroup colors = (RadioGroup) layout.getChildAt(1);
        for (int i = 0; i < colors.getChildCount(); i++) {
            if (((TextView) colors.getChildAt(i)).getText().toString().equals(color)) {
                colors.getChildAt(i).performClick();
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * An id of 0 means each child is itself a TextView, as with the chips. Any other id is looked
     * up inside each child.
     */
    private static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(id == 0 ? ((TextView) group.getChildAt(i)).getText().toString() : text(group.getChildAt(i), id));
        }
        return texts;
    }
}
