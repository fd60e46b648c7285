package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.PersonDetailsActivity;
import snappy.apps.movie.details.uifront.activity.ResultsActivity;
import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest extends TmdbStandInTest {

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
        assertTrue(movie.isFinishing());
    }

    @Test
    public void showScreenFillsAndCastRowOpensPerson() throws Exception {
        TvshowDetailsActivity show = open(TvshowDetailsActivity.class, TvshowDetailsActivity.Tvshow_ID, "200");
        assertFilled(show, "River Files");
        waitFor(() -> rows(show, R.id.list_recommondation) == 4);
        RecyclerView cast = show.findViewById(R.id.list_cast);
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
    public void unknownIdLeavesScreenUnfilledWithLoader() throws Exception {
        Activity[] screens = {open(MovieDetailsActivity.class, MovieDetailsActivity.Movie_ID, "999"),
                open(TvshowDetailsActivity.class, TvshowDetailsActivity.Tvshow_ID, "999")};
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        for (Activity screen : screens) {
            assertEquals("", text(screen, R.id.text_title));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.loader).getVisibility());
            screen.findViewById(R.id.button_download).performClick();
        }
        assertNull(nextStarted());
    }
}
