/*
 * Base for tabbed list screens: a subclass supplies the tab titles and one fragment per position.
 * The pager's page count and the tab labels both come from titles(), so createTab must handle
 * every index from zero to titles().length - 1.
 */
package snappy.apps.movie.details.uifront.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ironsource.mediationsdk.IronSource;

import snappy.apps.movie.details.R;

/**
 * A screen of list tabs, one fragment each. The tab fragments call showInterstitial() on it.
 */
public abstract class ListTabsActivity extends AppCompatActivity {

    /**
     * Called for every page-count query and every tab label; the pager and the tabs stay in step
     * only while its length does not change.
     */
    abstract String[] titles();

    abstract Fragment createTab(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return createTab(position);
            }

            @Override
            public int getItemCount() {
                return titles().length;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // attach() links the tabs and the pager, so picking a tab moves the pager and swiping
        // moves the tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles()[position])).attach();
    }

    public void showInterstitial() {
        // As on the details screens: show a ready interstitial, else only start loading one.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this screen and returns to the one that started it.
        finish();
        return true;
    }
}
