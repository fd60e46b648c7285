/*
 * Drives the search path from DashboardActivity through CustomSearchActivity and ResultsActivity
 * to MainActivity, as well as the launcher's remote-value dialogs, against a local TorrentSite
 * whose config.json supplies the remote values. setUp points FirebaseRemoteConfig.URL_SETTING at
 * that file and empties Global.urlscrap1 and urlscrap2. The launcher's fetch fills those two
 * values, so a test waits for urlscrap1 to become non-empty as the sign that remote values
 * arrived. Robolectric records started intents instead of launching them, so each step reads the
 * next started intent and builds the following activity from it by hand. Dialog helpers read the
 * latest dialog's title and message and press its buttons.
 */
package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentActivity;
import snappy.apps.movie.details.ui.main.MainActivity;
import snappy.apps.movie.details.uifront.activity.CustomSearchActivity;
import snappy.apps.movie.details.uifront.activity.DashboardActivity;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.MovieListActivity;
import snappy.apps.movie.details.uifront.activity.ResultsActivity;
import snappy.apps.movie.details.uifront.adapter.ResultsAdapter;
import snappy.apps.movie.details.uifront.utility.Global;
import snappy.apps.movie.details.uifront.utility.Tmdb;
import standin.TmdbServer;
import standin.TorrentSite;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    /**
     * A new site per test, stopped in tearDown; its config map decides what the launcher's fetch
     * returns.
     */
    private TorrentSite site;

    @Before
    public void setUp() throws Exception {
        site = new TorrentSite();
        System.setProperty(FirebaseRemoteConfig.URL_SETTING, site.base() + "/config.json");
        // The Global fields are static and outlive a test; left filled, every wait on urlscrap1
        // being non-empty would pass at once on an earlier test's values.
        Global.urlscrap1 = "";
        Global.urlscrap2 = "";
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_SETTING);
        site.stop();
    }

    /**
     * Polls up to 500 times, each round advancing the main looper 20 ms and sleeping 20 ms of real
     * time for background threads, about 10 s in all; the closing assertion fails if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** From the launcher (after its remote values, if any): searches the query and waits for the results. */
    private ResultsActivity search(String query) throws Exception {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // The wait happens only when a config URL is set; without one the fetch fails, and waiting
        // for urlscrap1 could only time out.
        if (System.getProperty(FirebaseRemoteConfig.URL_SETTING) != null) waitFor(() -> !Global.urlscrap1.isEmpty());
        dashboard.findViewById(R.id.btn_search).performClick();
        CustomSearchActivity search = Robolectric.buildActivity(CustomSearchActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText(query);
        search.findViewById(R.id.btn_search).performClick();
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Searching is over either when the loader turns INVISIBLE or when a dialog has appeared,
        // as it does for no match or no remote values.
        waitFor(() -> results.findViewById(R.id.loader).getVisibility() == View.INVISIBLE
                || ShadowDialog.getLatestDialog() != null);
        return results;
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    private static AlertDialog latestDialog() {
        // ShadowDialog keeps the most recently shown dialog; the cast expects it to be an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        // The message view is looked up by the platform id android.R.id.message in the dialog's
        // decor view.
        return text(latestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        // idle() runs the work the click posted, such as dismissing the dialog or starting an
        // activity, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherSearchListsMatchingRowsAndARowOpensTheDownloader() throws Exception {
        ResultsActivity results = search("a title");
        // The launcher's fetch copied the site's search base and suffix into Global.
        assertEquals(site.base() + "/search/", Global.urlscrap1);
        assertEquals("/1/99/0", Global.urlscrap2);

        RecyclerView list = results.findViewById(R.id.list_torrent_results);
        // Six items with view type 1 at position 3 means five torrent rows around one non-row
        // item.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(3));
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        for (int position : new int[] {0, 1, 2, 4, 5}) {
            // Rows after position 3 are shifted by one: position 4 shows catalogue entry 3 and
            // position 5 entry 4.
            TorrentSite.Torrent torrent = TorrentSite.CATALOGUE.get(position < 3 ? position : position - 1);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(torrent.name, text(row, R.id.search_title));
            assertEquals(String.valueOf(torrent.seeders), text(row, R.id.text_seeds));
            assertEquals(String.valueOf(torrent.leechers), text(row, R.id.text_leeches));
        }
        assertEquals("293.0 KiB", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.text_size));

        // Position 4 is catalogue entry 3, so the started MainActivity must receive that torrent's
        // magnet under the extra key "mangnetlink" as spelled.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent started = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(site.magnet(TorrentSite.CATALOGUE.get(3)), started.getStringExtra("mangnetlink"));
    }

    @Test
    public void moviesDownloadButtonLeadsThroughItsResultsToTheAddScreen() throws Exception {
        // This test also needs TMDB data, so it starts its own TmdbServer and undoes the setting
        // in finally.
        TmdbServer tmdb = new TmdbServer();
        System.setProperty(Tmdb.URL_SETTING, tmdb.url());
        try {
            DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
            waitFor(() -> !Global.urlscrap1.isEmpty());
            dashboard.findViewById(R.id.btn_movies).performClick();
            MovieListActivity movies = Robolectric.buildActivity(MovieListActivity.class,
                    shadowOf(dashboard).getNextStartedActivity()).setup().get();
            RecyclerView list = movies.findViewById(R.id.recycleview_tab_movie_nowplaying);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            MovieDetailsActivity movie = Robolectric.buildActivity(MovieDetailsActivity.class,
                    shadowOf(movies).getNextStartedActivity()).setup().get();
            // Waits for the title the TMDB server gives the first now-playing row before pressing
            // download.
            waitFor(() -> text(movie.getWindow().getDecorView(), R.id.text_title).equals("Silent River"));
            movie.findViewById(R.id.button_download).performClick();
            ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                    shadowOf(movie).getNextStartedActivity()).setup().get();
            RecyclerView rows = results.findViewById(R.id.list_torrent_results);
            waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
            assertEquals("Silent River 2020", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.search_title));
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            // MainActivity is built from the results intent and in turn starts AddTorrentActivity,
            // which is built the same way.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
            AddTorrentActivity add = Robolectric.buildActivity(AddTorrentActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // The name is read only after the progress view is GONE.
            waitFor(() -> add.findViewById(R.id.progress).getVisibility() == View.GONE);
            assertEquals("Silent River 2020", text(add.getWindow().getDecorView(), R.id.name));
        } finally {
            // Running in finally, the engine shutdown, the property clearing and the server stop
            // happen even when an assertion fails.
            TorrentEngine.shutdown();
            System.clearProperty(Tmdb.URL_SETTING);
            tmdb.stop();
        }
    }

    @Test
    public void queryWithoutMatchGivesNoDataFound() throws Exception {
        ResultsActivity results = search("no such film");
        assertEquals("No Data Found", message());
        // Pressing OK on the no-data dialog finishes the results screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(results.isFinishing());
    }

    @Test
    public void withoutRemoteValuesResultsOfferRetry() throws Exception {
        // Clearing the URL makes the fetch fail and also makes search() skip its wait for remote
        // values.
        System.clearProperty(FirebaseRemoteConfig.URL_SETTING);
        ResultsActivity results = search("a title");
        assertEquals("No Internet, Please try again.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Retrying starts a fresh ResultsActivity with the same query under MOVIE_NAME and
        // finishes the current one.
        Intent retry = shadowOf(results).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("a title", retry.getStringExtra(ResultsActivity.MOVIE_NAME));
        assertTrue(results.isFinishing());
    }

    @Test
    public void emptySearchTextGivesToast() {
        CustomSearchActivity search = Robolectric.setupActivity(CustomSearchActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Search value can not be empty.", ShadowToast.getTextOfLatestToast());
        // An empty query starts nothing; the only effect is the toast.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** Starts the launcher with one remote value changed and waits for its dialog. */
    private DashboardActivity launcherWith(String key, String value) throws Exception {
        // The value is put before the launcher starts, so its fetch already sees it.
        site.config.put(key, value);
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return dashboard;
    }

    private static String title() {
        // The title view is looked up by the appcompat alertTitle id.
        return text(latestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    private static void assertUpdateOpens(DashboardActivity dashboard, String pname) {
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens a market details link with ACTION_VIEW for the given package
        // name.
        assertEquals("market://details?id=" + pname, store.getDataString());
    }

    @Test
    public void minimumVersionAboveThisGivesForcedUpdate() throws Exception {
        DashboardActivity dashboard = launcherWith("minimumversion", "3");
        assertEquals("New Version Available", title());
        // A forced update cannot be cancelled and hides its negative button, leaving only the
        // update path.
        assertFalse(shadowOf(latestDialog()).isCancelable());
        assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The package checked is the app's own, the same one its R class lives in.
        assertUpdateOpens(dashboard, "snappy.apps.movie.details");
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void otherPackageNameGivesOtherAppUpdate() throws Exception {
        DashboardActivity dashboard = launcherWith("pname", "other.app");
        assertEquals("New Version Available.", title());
        assertUpdateOpens(dashboard, "other.app");
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void latestVersionAboveThisGivesOptionalUpdate() throws Exception {
        DashboardActivity dashboard = launcherWith("version", "3");
        assertEquals("Please update to new version", message());
        // The negative button dismisses the optional update and leaves the launcher running.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void mainMessageGivesItsDialog() throws Exception {
        // Only mainmsg is changed, so the message dialog is the one that appears.
        launcherWith("mainmsg", "Hello from the site");
        assertEquals("Message", title());
        assertEquals("Hello from the site", message());
    }

    @Test
    public void downloadTaskOpensTheDetailPagesLink() throws Exception {
        ResultsActivity results = search("silent river");
        RecyclerView list = results.findViewById(R.id.list_torrent_results);
        ((ResultsAdapter) list.getAdapter()).new DownloadTask().execute(site.base() + "/torrent/5");
        // peek leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent started = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(site.magnet(TorrentSite.CATALOGUE.get(5)), started.getStringExtra("mangnetlink"));

        // a page without a download section gives a message, not a crash
        ((ResultsAdapter) list.getAdapter()).new DownloadTask().execute(site.base() + "/search/silent/1/99/0");
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // The failed page started nothing, so the queue is empty after the earlier intent was
        // taken.
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void launcherClosedBeforeItsRemoteValuesTakesNoDialog() throws Exception {
        // setup() runs create, start and resume; the controller is kept so that the same launcher
        // can be destroyed later.
        ActivityController<DashboardActivity> launcher = Robolectric.buildActivity(DashboardActivity.class).setup();
        waitFor(() -> !Global.urlscrap1.isEmpty());
        launcher.pause().stop().destroy();
        site.config.put("mainmsg", "Hello from the site");
        // Emptied again so that the next wait tracks the second fetch, not the first.
        Global.urlscrap1 = "";
        // The check is called directly on the destroyed launcher with mainmsg now set, and it
        // still must show no dialog.
        Global.firebaseVersionChecking(launcher.get());
        waitFor(() -> !Global.urlscrap1.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
