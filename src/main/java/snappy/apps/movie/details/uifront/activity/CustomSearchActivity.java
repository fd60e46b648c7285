/*
 * A screen where the user types a movie name and opens ResultsActivity with it, while a native ad
 * is loaded into a container on the layout. onCreate needs its order: the content view must exist
 * before views are looked up, and the fields filled by findViewById must be set before the click
 * listener and toolbar are wired. The ad callback looks up its container itself when it fires.
 */
package snappy.apps.movie.details.uifront.activity;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.utility.Static;

public class CustomSearchActivity extends AppCompatActivity {

    /**
     * The log tag used by the ad callbacks below.
     */
    String TAG = "CustomSearchActivity" + "-->";

    Toolbar toolbar_customsearch;
    EditText search_text;
    Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_search);
        loadAd();
        findViewById();
        setOnClickListener();
        setSupportActionBar();
    }


    private void loadAd() {
        // onReady swaps any earlier ad in the container for the new one. onFail and onClick only
        // log or do nothing, so on failure the container stays as laid out.
        AdMostView adMostView = new AdMostView(CustomSearchActivity.this, Static.CustomSearchNative, new AdMostViewListener() {
            @Override
            public void onReady(String adNetworkName, int requestCount, View adView) {
                Log.i(TAG,"ad loaded banner 250");

                LinearLayout ll_detail_native = findViewById(R.id.ll_custom_search_native);

                // Clearing the container first makes a repeated onReady replace the ad rather than
                // stack a second one.
                ll_detail_native.removeAllViews();
                // Detach the ad view from any previous parent before adding it
                if(adView.getParent() != null && adView.getParent() instanceof ViewGroup){
                    ((ViewGroup)adView.getParent()).removeAllViews();
                }
                // addView throws if the view still has a parent, which is why the detach above
                // must come first.
                ll_detail_native.addView(adView);

            }

            @Override
            public void onFail(int reason) {
                Log.i(TAG,"ad load Fail" + reason);

            }

            @Override
            public void onClick(String adNetworkName) {

            }
        }, null);
        adMostView.load();
    }

    private void findViewById() {
        toolbar_customsearch = findViewById(R.id.toolbar_customsearch);
        search_text = findViewById(R.id.search_text);

        // Focus goes straight to the search field, so the user can type without tapping it first.
        search_text.requestFocus();


        btn_search = findViewById(R.id.btn_search);
    }

    private void setOnClickListener() {

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is taken untrimmed, so only an entirely empty field is refused below.
                String movie_name = String.valueOf(search_text.getText());

                Log.i("-->", "search_text.getText() " + movie_name);
                if (!movie_name.equals("")) {
                    Intent intent_result_activity = new Intent(CustomSearchActivity.this, ResultsActivity.class);
                    // The query travels under the extra key movie_name, so the receiving screen
                    // must read that exact key.
                    intent_result_activity.putExtra("movie_name", movie_name);
                    startActivity(intent_result_activity);

                } else {
                    Toast.makeText(CustomSearchActivity.this, "Search value can not be empty.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    private void setSupportActionBar() {
        setSupportActionBar(toolbar_customsearch);
        // The action bar cannot be null here because it was set on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than opening a declared parent, so the user returns to
        // whichever screen started it.
        finish();
        return super.onSupportNavigateUp();
    }
}
