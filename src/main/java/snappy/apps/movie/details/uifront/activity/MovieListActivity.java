/*
 * Supplies the tab base class with two titles and a fresh fragment per tab.
 */
package snappy.apps.movie.details.uifront.activity;

import androidx.fragment.app.Fragment;

import snappy.apps.movie.details.uifront.fragment.Tab_movie_nowplaying;
import snappy.apps.movie.details.uifront.fragment.Tab_movie_upcoming;

public class MovieListActivity extends ListTabsActivity {

    @Override
    String[] titles() {
        return new String[]{"Now Playing", "Upcoming"};
    }

    @Override
    Fragment createTab(int position) {
        // Position 0 gets the now-playing tab, and every other position gets the upcoming tab.
        return position == 0 ? new Tab_movie_nowplaying() : new Tab_movie_upcoming();
    }
}
