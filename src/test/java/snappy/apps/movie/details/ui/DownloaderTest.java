/*
 * Drives the download screens under Robolectric against a TorrentSite serving catalogue torrents.
 * It covers the path from a search result through MainActivity to AddTorrentActivity, folder
 * choice, download and the list after restart, plus refusals of non-magnet links and of folders
 * without room. Activities started by others are built from the recorded intents and results are
 * delivered by hand. Free space is set per test with ShadowStatFs, and the engine is shut down
 * after each test so no state carries over.
 */
package snappy.apps.movie.details.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static snappy.apps.movie.details.ui.Screens.idle;
import static snappy.apps.movie.details.ui.Screens.text;
import static snappy.apps.movie.details.ui.Screens.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentActivity;
import snappy.apps.movie.details.ui.detailtorrent.DetailTorrentActivity;
import snappy.apps.movie.details.ui.filemanager.FileManagerDialog;
import snappy.apps.movie.details.ui.main.MainActivity;
import snappy.apps.movie.details.uifront.adapter.ResultsAdapter;
import snappy.apps.movie.details.uifront.model.ResultsDataModel;
import standin.TorrentSite;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Entry 5 holds a single file whose name equals the torrent name.
     */
    private final TorrentSite.Torrent film = TorrentSite.CATALOGUE.get(5);
    private TorrentSite site;
    private String magnet;
    private String hash;
    /**
     * Registered with ShadowStatFs, so the tests control how much free space the add screen sees.
     */
    private File downloads;

    @Before
    public void setUp() throws Exception {
        site = new TorrentSite();
        magnet = site.magnet(film);
        hash = hash(magnet);
        downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void tearDown() throws Exception {
        TorrentEngine.shutdown();
        site.stop();
    }

    @Test
    public void searchResultIsAddedIntoTheChosenFolderDownloadedAndListedAfterRestart() throws Exception {
        File movies = new File(downloads, "movies");
        // Enough free blocks (100,000) that the free-space check passes.
        ShadowStatFs.registerStats(downloads, 100_000, 100_000, 100_000);
        // A bare activity, used only as the adapter's context and to record the intent the row
        // starts.
        Activity results = Robolectric.setupActivity(Activity.class);
        ResultsDataModel result = new ResultsDataModel();
        result.title = film.name;
        result.url = magnet;
        ResultsAdapter adapter = new ResultsAdapter(results, new ArrayList<>(List.of(result)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(results), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // The row's click starts MainActivity, which in turn starts AddTorrentActivity with the
        // magnet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The progress view is hidden once the metadata has loaded and the fields are filled.
        waitFor(() -> add.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(hash, text(add, R.id.hash_sum));
        assertEquals(film.name, text(add, R.id.name));
        assertEquals("1", text(add, R.id.file_count));

        add.findViewById(R.id.folder_chooser_button).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        FileManagerDialog chooser = Robolectric.buildActivity(FileManagerDialog.class, choose.intent).setup().get();
        chooser.findViewById(R.id.add_fab).performClick();
        AlertDialog newFolder = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) newFolder.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("movies");
        newFolder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the chooser's list refresh so the new folder's row exists.
        idle();
        rowWithText(chooser.findViewById(R.id.file_list), "movies").performClick();
        shadowOf(chooser).clickMenuItem(R.id.select_folder_menu);
        // Results are not routed between separately built activities, so the chooser's result is
        // handed back explicitly.
        shadowOf(add).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
        assertEquals(movies.getPath(), text(add, R.id.save_path));

        // Adding the torrent finishes the screen; the download then runs in the engine.
        shadowOf(add).clickMenuItem(R.id.add_torrent_menu);
        assertTrue(add.isFinishing());
        waitFor(() -> listed(main, "Seeding"));
        // The file landed in the chosen folder, byte for byte.
        assertArrayEquals(film.files.get(film.name), Files.readAllBytes(new File(movies, film.name).toPath()));
        ((RecyclerView) main.findViewById(R.id.torrent_list)).getChildAt(0).performClick();
        // A row opens the details screen keyed by the info-hash.
        assertEquals(hash, shadowOf(main).getNextStartedActivity().getStringExtra(DetailTorrentActivity.TAG_ID));

        // A fresh MainActivity after shutdown must list the torrent again, still seeding.
        TorrentEngine.shutdown();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> listed(again, "Seeding"));
    }

    /**
     * An http link is refused with a toast and the screen closes.
     */
    @Test
    public void linkThatIsNotAMagnetIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTorrentActivity.class)
                .putExtra(AddTorrentActivity.TAG_URI, "http://127.0.0.1/torrent/1");
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
        assertEquals("Not a magnet link", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void folderWithoutRoomIsRefusedUnlessIgnored() throws Exception {
        // Only 10 blocks, far less than the torrent needs, so adding is refused.
        ShadowStatFs.registerStats(downloads, 10, 10, 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTorrentActivity.class)
                .putExtra(AddTorrentActivity.TAG_URI, magnet);
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
        waitFor(() -> add.findViewById(R.id.progress).getVisibility() == View.GONE);

        shadowOf(add).clickMenuItem(R.id.add_torrent_menu);
        assertEquals("Not enough free space in the folder", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal so the user can pick another folder.
        assertFalse(add.isFinishing());

        // With the ignore box ticked the same action succeeds and the engine holds the torrent by
        // hash.
        add.findViewById(R.id.ignore_free_space).performClick();
        shadowOf(add).clickMenuItem(R.id.add_torrent_menu);
        assertTrue(add.isFinishing());
        assertNotNull(TorrentEngine.getInstance(add).getTorrent(hash));
    }

    @Test
    public void filesTabsOfTheAddAndDetailsScreensWalkTheTorrentsFolders() throws Exception {
        ShadowStatFs.registerStats(downloads, 100_000, 100_000, 100_000);
        // Entry 3 has folders: Featurettes (25,000 + 40,000 = 65,000 bytes) and Stills (10,000).
        TorrentSite.Torrent extras = TorrentSite.CATALOGUE.get(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTorrentActivity.class)
                .putExtra(AddTorrentActivity.TAG_URI, site.magnet(extras));
        AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
        assertEquals("Add torrent", add.getSupportActionBar().getTitle());
        waitFor(() -> add.findViewById(R.id.progress).getVisibility() == View.GONE);
        ((ViewPager2) add.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle();
        RecyclerView files = page(add, 1);
        assertEquals(List.of("Featurettes " + size(add, 65_000), "Stills " + size(add, 10_000)), rows(files));

        rowWithText(files, "Featurettes").performClick();
        idle();
        // Inside a folder, a ".." row with an empty size comes first, hence the trailing space.
        assertEquals(List.of(".. ", "Interviews " + size(add, 25_000), "Making Of.mkv " + size(add, 40_000)), rows(files));
        rowWithText(files, "..").performClick();
        idle();
        assertEquals(List.of("Featurettes " + size(add, 65_000), "Stills " + size(add, 10_000)), rows(files));

        shadowOf(add).clickMenuItem(R.id.add_torrent_menu);
        Intent open = new Intent(add, DetailTorrentActivity.class)
                .putExtra(DetailTorrentActivity.TAG_ID, hash(site.magnet(extras)));
        DetailTorrentActivity details = Robolectric.buildActivity(DetailTorrentActivity.class, open).setup().get();
        ((ViewPager2) details.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        idle();
        RecyclerView tree = page(details, 3);
        waitFor(() -> rows(tree).size() == 2);
        rowWithText(tree, "Stills").performClick();
        idle();
        assertEquals(List.of(".. ", "Poster.png " + size(add, 10_000)), rows(tree));
    }

    /** The info-hash in a magnet link. */
    private static String hash(String magnet) {
        // The greedy prefix and the capture keep only the word characters after "btih:". For
        // example, "magnet:?xt=urn:btih:AB12&dn=x" gives "AB12" because '&' ends the match. A link
        // without "btih:" comes back unchanged.
        return magnet.replaceAll(".*btih:(\\w+).*", "$1");
    }

    /** The pager's page at position. */
    private static RecyclerView page(Activity activity, int position) {
        // ViewPager2's first child is its internal RecyclerView. A page not yet laid out yields
        // null, so callers select it and idle first.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewpager)).getChildAt(0);
        return (RecyclerView) pages.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Formatted with the activity's locale, so expected sizes follow the same units as the rows.
     */
    private static String size(Activity activity, long bytes) {
        return Formatter.formatFileSize(activity, bytes);
    }

    /** Each row's name and size. */
    private static List<String> rows(RecyclerView list) {
        // Only attached rows are read, in on-screen order.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), android.R.id.text1) + " " + text(list.getChildAt(i), android.R.id.text2));
        }
        return rows;
    }

    /** The row whose first line (android.R.id.text1) is text. */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), android.R.id.text1).equals(text)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the text that was sought.
        throw new AssertionError("no row " + text);
    }

    private static boolean listed(MainActivity main, String state) {
        RecyclerView list = main.findViewById(R.id.torrent_list);
        // True only when exactly one row is shown, its name is entry 5's, and its state text
        // equals state.
        return list.getChildCount() == 1 && text(list.getChildAt(0), R.id.torrent_name).equals(TorrentSite.CATALOGUE.get(5).name)
                && text(list.getChildAt(0), R.id.torrent_state).equals(state);
    }
}
