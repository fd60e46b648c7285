/*
 * Opens the movie, show and person screens by id and waits for them to fill from the TMDB data set
 * up by TmdbStandInTest. The tests also check the movie's download button and the cast row that
 * opens a person. They cover an unknown id, which leaves the screens empty with a toast, and a
 * person load cut off by a silent server, which must end the touch block. A final test checks that
 * Volley's request threads stop once a show screen is destroyed.
 */
package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.PersonDetailsActivity;
import snappy.apps.movie.details.uifront.activity.ResultsActivity;
import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;
import snappy.apps.movie.details.uifront.utility.Tmdb;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest extends TmdbStandInTest {

    /**
     * Puts the id under the screen's own extra key and runs the activity through setup.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the details and the cast, crew and trailer lists, then checks the details. */
    private static void assertFilled(Activity screen, String title) throws Exception {
        waitFor(() -> rows(screen, R.id.list_cast) == 4 && rows(screen, R.id.list_crew) == 3
                && rows(screen, R.id.list_trailers) == 2 && !text(screen, R.id.text_overview).isEmpty());
        assertEquals(title, text(screen, R.id.text_title));
        assertEquals("5.5", text(screen, R.id.text_vote));
        assertEquals("100 votes", text(screen, R.id.label_vote));
        assertEquals("1990-01-10", text(screen, R.id.text_release_date));
        assertEquals("en", text(screen, R.id.text_language));
        assertEquals("The story of " + title + ".", text(screen, R.id.text_overview));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void movieScreenFillsAndDownloadOpensResultsWithTitle() throws Exception {
        MovieDetailsActivity movie = open(MovieDetailsActivity.class, MovieDetailsActivity.Movie_ID, "100");
        assertFilled(movie, "Silent River");
        movie.findViewById(R.id.button_download).performClick();
        Intent started = nextStarted();
        assertEquals(ResultsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Silent River", started.getStringExtra(ResultsActivity.MOVIE_NAME));
        // Besides starting the results screen with the title, the movie screen finishes itself.
        assertTrue(movie.isFinishing());
    }

    @Test
    public void showScreenFillsAndCastRowOpensPerson() throws Exception {
        TvshowDetailsActivity show = open(TvshowDetailsActivity.class, TvshowDetailsActivity.Tvshow_ID, "200");
        assertFilled(show, "River Files");
        // Recommendations load apart from the details, so they are awaited on their own.
        waitFor(() -> rows(show, R.id.list_recommondation) == 4);
        RecyclerView cast = show.findViewById(R.id.list_cast);
        // The first cast row's holder only exists once the list has laid it out.
        waitFor(() -> cast.findViewHolderForAdapterPosition(0) != null);
        cast.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonDetailsActivity person = Robolectric.buildActivity(PersonDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> !text(person, R.id.textview_person_biography).isEmpty());
        assertEquals("Ada Brennan", text(person, R.id.text_personname));
        assertEquals("1950-01-15", text(person, R.id.textview_person_dob));
        assertEquals("Dublin", text(person, R.id.textview_person_birthplace));
        assertEquals("Ada Brennan was born in Dublin.", text(person, R.id.textview_person_biography));
    }

    @Test
    public void unknownIdLeavesScreenUnfilledWithAMessage() throws Exception {
        // Id 999 is expected to be unknown on both screens. Their titles stay empty, and a
        // download tap starts nothing.
        Activity[] screens = {open(MovieDetailsActivity.class, MovieDetailsActivity.Movie_ID, "999"),
                open(TvshowDetailsActivity.class, TvshowDetailsActivity.Tvshow_ID, "999")};
        for (Activity screen : screens) {
            waitFor(() -> screen.findViewById(R.id.loader).getVisibility() == View.INVISIBLE);
            assertEquals("", text(screen, R.id.text_title));
            screen.findViewById(R.id.button_download).performClick();
        }
        // Neither tap started a screen, and the latest toast carries the connection message.
        assertNull(nextStarted());
        assertEquals("No Internet, Please try again.", ShadowToast.getTextOfLatestToast());

        // a tap on the person screen's spinner blocks touches only until the load has ended
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Points Tmdb at a loopback socket that never answers a request.
        System.setProperty(Tmdb.URL_SETTING, "http://127.0.0.1:" + silent.getLocalPort());
        PersonDetailsActivity person = open(PersonDetailsActivity.class, PersonDetailsActivity.PERSON_ID, "300");
        person.findViewById(R.id.progressbar_person).performClick();
        // accept blocks until the person screen connects, and closing the socket at once makes its
        // request fail. The spinner then hides and FLAG_NOT_TOUCHABLE must be cleared.
        silent.accept().close();
        silent.close();
        waitFor(() -> person.findViewById(R.id.progressbar_person).getVisibility() == View.INVISIBLE);
        assertEquals(0, person.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void closedShowScreenStopsItsRequestThreads() throws Exception {
        // The live request threads are counted before the screen opens. After it is destroyed, the
        // count must drop back to that number or below.
        long before = requestThreads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvshowDetailsActivity.class).putExtra(TvshowDetailsActivity.Tvshow_ID, "200");
        ActivityController<TvshowDetailsActivity> show = Robolectric.buildActivity(TvshowDetailsActivity.class, intent).setup();
        waitFor(() -> rows(show.get(), R.id.list_recommondation) == 4);
        show.pause().stop().destroy();
        waitFor(() -> requestThreads() <= before);
    }

    /**
     * Counts live threads that are Volley NetworkDispatcher instances, the threads a request queue
     * runs on.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }
}
