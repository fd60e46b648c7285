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

import java.util.Arrays;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.MovieListActivity;
import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;
import snappy.apps.movie.details.uifront.activity.TvshowListActivity;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListTabsTest extends TmdbStandInTest {

    @ParameterizedRobolectricTestRunner.Parameters
    public static List<Object[]> tabs() {
        return Arrays.asList(new Object[][]{
                {MovieListActivity.class, 0, R.id.recycleview_tab_movie_nowplaying, MovieDetailsActivity.class},
                {MovieListActivity.class, 1, R.id.recycleview_tab_movie_upcoming, MovieDetailsActivity.class},
                {TvshowListActivity.class, 0, R.id.recycleview_tab_tv_airingtoday, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 1, R.id.recycleview_tab_tv_ontv, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 2, R.id.recycleview_tab_tv_popular, TvshowDetailsActivity.class},
                {TvshowListActivity.class, 3, R.id.recycleview_tab_tv_toprated, TvshowDetailsActivity.class}});
    }

    private final Class<? extends Activity> screen, details;
    private final int tab, list;

    public ListTabsTest(Class<? extends Activity> screen, int tab, int list, Class<? extends Activity> details) {
        this.screen = screen;
        this.tab = tab;
        this.list = list;
        this.details = details;
    }

    @Test
    public void tabListsPagesOnScrollAndRowOpensDetails() throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        waitFor(() -> rows(activity, list) >= 10);
        RecyclerView recycler = activity.findViewById(list);
        int firstPage = rows(activity, list);
        assertTrue(firstPage <= 11);
        recycler.scrollToPosition(firstPage - 1);
        waitFor(() -> rows(activity, list) >= 20);

        recycler.scrollToPosition(0);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.performClick();
        Intent started = nextStarted();
        assertEquals(details.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(details, started).setup().get();
        waitFor(() -> text(opened, R.id.text_title).equals(title));
    }
}
