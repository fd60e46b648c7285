/*
 * Supplies the tab base class with four titles and a new fragment per tab, matched by position.
 */
package snappy.apps.movie.details.uifront.activity;

import androidx.fragment.app.Fragment;

import snappy.apps.movie.details.uifront.fragment.Tab_tv_airingtoday;
import snappy.apps.movie.details.uifront.fragment.Tab_tv_ontv;
import snappy.apps.movie.details.uifront.fragment.Tab_tv_popular;
import snappy.apps.movie.details.uifront.fragment.Tab_tv_toprated;

public class TvshowListActivity extends ListTabsActivity {

    @Override
    String[] titles() {
        return new String[]{"Airing Today", "On TV", "Popular", "Top Rated"};
    }

    @Override
    Fragment createTab(int position) {
        // Positions 0 to 2 pick their tab directly. Position 3 and any other value fall to the
        // top-rated tab, so the case order must follow the order of titles().
        switch (position) {
            case 0:
                return new Tab_tv_airingtoday();
            case 1:
                return new Tab_tv_ontv();
            case 2:
                return new Tab_tv_popular();
            default:
                return new Tab_tv_toprated();
        }
    }
}
