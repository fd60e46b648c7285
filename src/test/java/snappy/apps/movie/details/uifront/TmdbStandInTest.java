/*
 * Base class that gives each test a fresh TmdbServer, sets its URL in Tmdb.URL_SETTING before the
 * test and clears the setting afterwards. It also holds static helpers for subclasses to poll
 * with: waitFor, a TextView's text, a RecyclerView's item count and the application's next started
 * intent.
 */
package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import snappy.apps.movie.details.uifront.utility.Tmdb;
import standin.TmdbServer;

/** Each test runs against its own TMDB stand-in. */
public abstract class TmdbStandInTest {
    private TmdbServer server;

    @Before
    public void startStandIn() throws IOException {
        server = new TmdbServer();
        System.setProperty(Tmdb.URL_SETTING, server.url());
    }

    @After
    public void stopStandIn() {
        System.clearProperty(Tmdb.URL_SETTING);
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms for background fetches and then idles the looper to run what
        // they posted; it fails only once 10 s have passed with the condition still false.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A missing list or adapter counts as 0 rows, so waits can poll before the tab is set up.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static Intent nextStarted() {
        // Reading the application's queue finds intents started by any activity of the test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
