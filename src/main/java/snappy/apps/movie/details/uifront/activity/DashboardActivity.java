/*
 * Wires each dashboard button to its screen through open, which starts that activity on tap.
 */
package snappy.apps.movie.details.uifront.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.main.MainActivity;
import snappy.apps.movie.details.uifront.utility.Global;

/**
 * The launcher: checks the app version against Remote Config when online and leads to the movies,
 * TV shows, search and downloads screens.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // When offline, the version check is skipped and is not retried while this screen stays
        // open.
        if (Global.internetAvailable(this)) {
            Global.firebaseVersionChecking(this);
        }
        open(R.id.btn_movies, MovieListActivity.class);
        open(R.id.btn_tvshows, TvshowListActivity.class);
        open(R.id.btn_search, CustomSearchActivity.class);
        open(R.id.btn_downloads, MainActivity.class);
    }

    /**
     * Each button gets its own lambda capturing its target class, so every tap starts a new
     * instance of that screen.
     */
    private void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener((View view) -> startActivity(new Intent(this, screen)));
    }
}
