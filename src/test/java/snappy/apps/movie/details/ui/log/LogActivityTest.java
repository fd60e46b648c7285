/*
 * Exercises the log screen against a torrent downloaded from a local Seeder. The first test turns
 * logging on from the screen opened by the main menu. It then checks that SESSION, PEER and
 * TORRENT entries appear, that the filter dialog hides a category, and that saving through
 * FileManagerDialog writes exactly the shown rows. The second test downloads with logging off and
 * expects no entries. It then turns logging on and filters out every category to reach the empty
 * view. Rows are read by binding each adapter item directly.
 */
package snappy.apps.movie.details.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static snappy.apps.movie.details.ui.Screens.idle;
import static snappy.apps.movie.details.ui.Screens.text;
import static snappy.apps.movie.details.ui.Screens.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.TorrentState;
import snappy.apps.movie.details.ui.filemanager.FileManagerDialog;
import snappy.apps.movie.details.ui.main.MainActivity;
import standin.Seeder;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Seeder seeder;
    private String magnet;

    /**
     * Each test gets its own Seeder offering one 40,000-byte file. The magnet it returns is kept
     * for download.
     */
    @Before
    public void setUp() throws Exception {
        seeder = new Seeder();
        magnet = seeder.seed("clip.bin", Map.of("clip.bin", new byte[40_000]));
    }

    /**
     * The engine is shut down before the seeder it was downloading from is stopped.
     */
    @After
    public void tearDown() {
        TorrentEngine.shutdown();
        seeder.stop();
    }

    @Test
    public void loggedDownloadIsListedFilteredAndSavedUnderTheTypedName() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The menu click only records the started intent, so LogActivity is built from that intent
        // to get the screen the app would open.
        shadowOf(main).clickMenuItem(R.id.log_menu);
        LogActivity log = Robolectric.buildActivity(LogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        log.findViewById(R.id.enable_log).performClick();
        download();
        // Rows read "time category text", so a finished download shows as a row ending in the
        // TORRENT category and the message.
        waitFor(() -> rows(log).stream().anyMatch(row -> row.endsWith("TORRENT Finished clip.bin")));
        assertTrue(has(log, "SESSION") && has(log, "PEER") && has(log, "TORRENT"));

        shadowOf(log).clickMenuItem(R.id.filter_log_menu);
        Dialog filter = ShadowDialog.getLatestDialog();
        idle();
        // Clicking the peer box turns that category off. The rows must lose every PEER entry and
        // keep the other two categories.
        filter.findViewById(R.id.peer_log).performClick();
        assertFalse(has(log, "PEER"));
        assertTrue(has(log, "SESSION") && has(log, "TORRENT"));

        shadowOf(log).clickMenuItem(R.id.save_log_menu);
        ShadowActivity.IntentForResult save = shadowOf(log).getNextStartedActivityForResult();
        // The save intent opens the chooser in its file-name mode, where the bottom bar's parent
        // must be visible.
        FileManagerDialog chooser = Robolectric.buildActivity(FileManagerDialog.class, save.intent).setup().get();
        assertEquals(View.VISIBLE, ((View) chooser.findViewById(R.id.bottom_bar).getParent()).getVisibility());
        ((EditText) chooser.findViewById(R.id.file_name)).setText("session.log");
        shadowOf(chooser).clickMenuItem(R.id.select_folder_menu);
        // The chooser's result code and intent are handed back to the log screen, which writes the
        // file. It ends up under the app's external files directory.
        shadowOf(log).receiveResult(save.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        List<String> lines = Files.readAllLines(new File(app.getExternalFilesDir(null), "session.log").toPath());
        assertEquals(rows(log), lines);
    }

    @Test
    public void loggingOffAddsNothingAndEmptyTextShowsWhenNoEntryMatches() throws Exception {
        // Opened directly, with logging still off, so the download below must add no rows.
        LogActivity log = Robolectric.setupActivity(LogActivity.class);
        download();
        TorrentEngine engine = TorrentEngine.getInstance(app);
        // Waits until the first torrent is seeding, which shows the download has finished and
        // nothing was logged while it ran.
        waitFor(() -> !engine.getTorrents().getValue().isEmpty()
                && engine.getTorrents().getValue().get(0).state == TorrentState.State.SEEDING);
        assertTrue(rows(log).isEmpty());

        log.findViewById(R.id.enable_log).performClick();
        waitFor(() -> has(log, "SESSION"));
        assertEquals(View.VISIBLE, log.findViewById(R.id.log_list).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.empty_view_log).getVisibility());
        shadowOf(log).clickMenuItem(R.id.filter_log_menu);
        Dialog filter = ShadowDialog.getLatestDialog();
        idle();
        // With session and peer both off, no shown entry is expected to match, so the list hides
        // and the empty text shows.
        filter.findViewById(R.id.session_log).performClick();
        filter.findViewById(R.id.peer_log).performClick();
        assertEquals(View.GONE, log.findViewById(R.id.log_list).getVisibility());
        assertEquals(View.VISIBLE, log.findViewById(R.id.empty_view_log).getVisibility());
    }

    private void download() {
        TorrentEngine.getInstance(app).addTorrent(magnet, "Clip", new File(app.getFilesDir(), "clips").getPath(), false, true);
    }

    /**
     * Creates and binds a holder for every adapter item, using view type 0, instead of reading
     * laid-out children. Rows off screen are included too.
     */
    @SuppressWarnings("unchecked")
    private static List<String> rows(LogActivity log) {
        RecyclerView list = log.findViewById(R.id.log_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(text(row.itemView, R.id.log_time) + " " + text(row.itemView, R.id.log_category) + " " + text(row.itemView, R.id.log_text));
        }
        return rows;
    }

    /**
     * Takes the third space-separated token as the category. This relies on the time text holding
     * exactly one space.
     */
    private static boolean has(LogActivity log, String category) {
        return rows(log).stream().anyMatch(row -> row.split(" ")[2].equals(category));
    }
}
