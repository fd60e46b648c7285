package snappy.apps.movie.details.uifront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.MovieListActivity;
import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;
import snappy.apps.movie.details.uifront.activity.TvshowListActivity;
import snappy.apps.movie.details.uifront.utility.Tmdb;

/**
 * The parameterized runner builds one instance per row of tabs() and runs every test on each, so
 * six tabs times three tests give eighteen runs.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListTabsTest extends TmdbStandInTest {

    @ParameterizedRobolectricTestRunner.Parameters
    public static List<Object[]> tabs() {
        // Column order must match the constructor: screen, page index, list id, spinner id,
        // details class; the movie screen is covered on pages 0 and 1, the TV screen on pages 0 to
        // 3.
        return Arrays.asList(new Object[][]{
                {MovieListActivity.class, 0, R.id.recycleview_tab_movie_nowplaying, R.id.prograssbar_tab_movie_nowplaying, MovieDetailsActivity.class},
                {MovieListActivity.class, 1, R.id.recycleview_tab_movie_upcoming, R.id.prograssbar_tab_movie_upcoming, MovieDetailsActivity.class},
                {TvshowListActivity.class, 0, R.id.recycleview_tab_tv_airingtoday, R.id.prograssbar_tab_tv_airingtoday, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 1, R.id.recycleview_tab_tv_ontv, R.id.prograssbar_tab_tv_ontv, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 2, R.id.recycleview_tab_tv_popular, R.id.prograssbar_tab_tv_popular, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 3, R.id.recycleview_tab_tv_toprated, R.id.prograssbar_tab_tv_toprated, TvshowDetailsActivity.class}});
    }

    private final Class<? extends Activity> screen, details;
    private final int tab, list, spinner;

    public ListTabsTest(Class<? extends Activity> screen, int tab, int list, int spinner, Class<? extends Activity> details) {
        this.screen = screen;
        this.tab = tab;
        this.list = list;
        this.spinner = spinner;
        this.details = details;
    }

    private Activity open() {
        Activity activity = Robolectric.setupActivity(screen);
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        return activity;
    }

    @Test
    public void tabListsPagesOnScrollAndRowOpensDetails() throws Exception {
        Activity activity = open();
        // Waiting for at least 10 rows and then allowing at most 11 admits one page of ten plus a
        // single extra row.
        waitFor(() -> rows(activity, list) >= 10);
        RecyclerView recycler = activity.findViewById(list);
        int firstPage = rows(activity, list);
        assertTrue(firstPage <= 11);
        // Scrolling to the last loaded row is what the test expects to request the next page; the
        // count must then reach 20.
        recycler.scrollToPosition(firstPage - 1);
        waitFor(() -> rows(activity, list) >= 20);

        recycler.scrollToPosition(0);
        // Row 0 was scrolled out of view, so its view holder stays null until layout has run after
        // scrolling back.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.performClick();
        Intent started = nextStarted();
        assertEquals(details.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent, so the details activity is built from it by hand
        // and receives whatever extras the row put in.
        Activity opened = Robolectric.buildActivity(details, started).setup().get();
        // The details title must equal the row's title read before the click, which ties the row
        // to the item it opened.
        waitFor(() -> text(opened, R.id.text_title).equals(title));
    }

    /**
     * Toast text the list shows when a fetch fails; both failure tests compare it with the latest
     * toast.
     */
    private static final String FAILED = "No Internet, Please try again.";

    /** Brings the list's last row into view, then nudges it up and down as a hand would, three times. */
    private static void scrollToEndAndNudge(RecyclerView recycler) {
        // Idling after the jump lets layout run, so the nudges act on a list already showing its
        // end.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            recycler.scrollBy(0, -1);
            recycler.scrollBy(0, 1);
        }
    }

    @Test
    public void scrollingAtTheEndFetchesOnePageAtATimeAndRetriesAFailedOne() throws Exception {
        Activity activity = open();
        waitFor(() -> rows(activity, list) > 0);
        // the ad's placeholder is in the list as soon as it is shown
        assertEquals(11, rows(activity, list));
        RecyclerView recycler = activity.findViewById(list);
        scrollToEndAndNudge(recycler);
        waitFor(() -> rows(activity, list) >= 21);
        // The deadline is fixed once, outside the lambda, so this wait simply idles the looper for
        // about 500 ms.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        // An exact 21 after the settle shows that the repeated nudges fetched one page, not two.
        assertEquals(21, rows(activity, list));

        // The working URL is saved so that it can be restored after the forced failure.
        String tmdb = System.getProperty(Tmdb.URL_SETTING);
        System.setProperty(Tmdb.URL_SETTING, "http://127.0.0.1:1");
        scrollToEndAndNudge(recycler);
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(Tmdb.URL_SETTING, tmdb);
        // Each poll nudges again, and the count must land exactly on 31, one page above 21, so the
        // failed page is retried once and not skipped or doubled.
        waitFor(() -> {
            scrollToEndAndNudge(recycler);
            return rows(activity, list) == 31;
        });
    }

    @Test
    public void failedFirstPageStopsTheSpinnerWithAMessage() throws Exception {
        // Set before open(), so even the first page request fails; stopStandIn clears the property
        // after the test.
        System.setProperty(Tmdb.URL_SETTING, "http://127.0.0.1:1");
        Activity activity = open();
        // The spinner may not exist yet, hence the null check; INVISIBLE means the spinner was
        // stopped rather than left running.
        waitFor(() -> activity.findViewById(spinner) != null && activity.findViewById(spinner).getVisibility() == View.INVISIBLE);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // rows() also gives 0 when the list or its adapter is missing, so this holds whether or
        // not an adapter was set.
        assertEquals(0, rows(activity, list));
    }
}
