/*
 * Checks that each dashboard button starts its own screen. Button ids and screen classes are
 * paired by index, and each click's started intent is consumed before the next one, so every check
 * sees only its own start.
 */
package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.main.MainActivity;
import snappy.apps.movie.details.uifront.activity.CustomSearchActivity;
import snappy.apps.movie.details.uifront.activity.DashboardActivity;
import snappy.apps.movie.details.uifront.activity.MovieListActivity;
import snappy.apps.movie.details.uifront.activity.TvshowListActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void eachButtonStartsItsScreen() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // The two arrays must keep the same order and length, since entry i of one is checked
        // against entry i of the other.
        int[] buttons = {R.id.btn_movies, R.id.btn_tvshows, R.id.btn_search, R.id.btn_downloads};
        Class<?>[] screens = {MovieListActivity.class, TvshowListActivity.class, CustomSearchActivity.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Reading the next started activity removes it from the queue, so the next iteration
            // cannot see this one.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
