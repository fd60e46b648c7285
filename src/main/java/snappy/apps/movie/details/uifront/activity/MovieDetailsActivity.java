/*
 * Loads one movie's page from three TMDB requests keyed by the id in the movie_id extra. The main
 * details come through DownloadTask, an AsyncTask that reads the raw response off the main thread
 * and fills the header views on it. Credits and videos go through a Volley queue created in
 * onCreate and cancelled and stopped in onDestroy. The three requests run separately and each
 * fills only its own views, so one can fail without blocking the others. Two AdMost native banners
 * load into fixed containers, and an IronSource interstitial is shown or preloaded when Download
 * opens the results screen.
 */
package snappy.apps.movie.details.uifront.activity;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.adapter.ListCastAdapter;
import snappy.apps.movie.details.uifront.adapter.ListCrewAdapter;
import snappy.apps.movie.details.uifront.adapter.MovieTrailerAdapter;
import snappy.apps.movie.details.uifront.model.DataModel;
import snappy.apps.movie.details.uifront.utility.Static;
import snappy.apps.movie.details.uifront.utility.Tmdb;

/**
 * A movie's details, cast, crew and trailers; Download searches the torrent site for its title.
 */
public class MovieDetailsActivity extends AppCompatActivity {
    /**
     * Intent extra key under which callers pass the movie id as a string.
     */
    public static final String Movie_ID = "movie_id";
    ProgressBar pbar;
    String movie_id;
    RecyclerView recycler_cast, recycler_crew, recycler_trailer;
    /**
     * Created in onCreate; onDestroy uses it to cancel and stop all pending work.
     */
    private RequestQueue mRequestQueue;
    /**
     * Log tag used by the banner callbacks.
     */
    String TAG = "MovieDetailsActivity" + "-->";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled Volley requests deliver no response, so their listeners never touch the views
        // of a destroyed activity; stop then halts the queue's threads.
        mRequestQueue.cancelAll(request -> true);
        mRequestQueue.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the layout inflates with it.
        setTheme(R.style.CustumTheme);
        setContentView(R.layout.activity_movie_details);

        // Each zone fills its own container; the two loads do not depend on each other.
        loadBanner(Static.MovieDetailsNative1, R.id.ll_moviedetails_native_1);
        loadBanner(Static.MovieDetailsNative2, R.id.ll_moviedetails_native_2);

        // Left blank until the details arrive and set the movie's title.
        getSupportActionBar().setTitle("");
        // setStatusBarColor exists only from API 21, which the version check guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transperent)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id goes straight into all three request paths below.
        movie_id = getIntent().getStringExtra(Movie_ID);
        Log.i("movie id ---->", movie_id);
        pbar = findViewById(R.id.loader);

        // The details request does not use the queue, so it can start before the queue is created.
        new DownloadTask().execute(Tmdb.url("https://api.themoviedb.org/3/movie/" + movie_id + "?api_key=YOUR_TMDB_API_KEY&language=en-US"));

        // The queue must exist before loadcredits and loadmovietrailers, since both add their
        // requests to it.
        mRequestQueue = Volley.newRequestQueue(this);
        recycler_cast = findViewById(R.id.list_cast);
        recycler_cast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_crew = findViewById(R.id.list_crew);
        recycler_crew.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadcredits();

        recycler_trailer = findViewById(R.id.list_trailers);
        recycler_trailer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadmovietrailers();

        Button button = findViewById(R.id.button_download);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = findViewById(R.id.text_title);
                // text_title stays empty until the details load, so Download does nothing before
                // then; after that, the shown title is the search query for ResultsActivity.
                if (!textView.getText().toString().equals("")) {
                    Intent intent = new Intent(MovieDetailsActivity.this, ResultsActivity.class);
                    intent.putExtra("movie_name", textView.getText().toString());
                    startActivity(intent);
                    // finish removes this screen, so Back from the results does not return here.
                    showInterstitial();
                    finish();
                }
            }
        });
    }

    /**
     * Requests a native banner for a zone and, once it is ready, puts it in the given container as
     * its only child.
     */
    private void loadBanner(String zone, final int containerId) {
        AdMostView adMostView = new AdMostView(MovieDetailsActivity.this, zone, new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, final View bannerView) {
                Log.i(TAG, "ad loaded banner 250");
                LinearLayout viewGroup = findViewById(containerId);
                viewGroup.removeAllViews();
                // A returned banner view may still be attached elsewhere; addView throws for a
                // view that already has a parent, so it is detached first.
                if (bannerView.getParent() != null && bannerView.getParent() instanceof ViewGroup)
                    ((ViewGroup) bannerView.getParent()).removeAllViews();
                viewGroup.addView(bannerView);
            }

            @Override
            public void onFail(int reason) {
                Log.i(TAG, "ad load Fail" + reason);
            }

            @Override
            public void onClick(String network) {

            }
        }, null);
        // Nothing appears until load is called; results arrive through the listener above.
        adMostView.load();
    }

    /**
     * When no ad is ready, this call only starts loading one, so the current tap shows nothing and
     * a later call may show it.
     */
    public void showInterstitial() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //movie details from URL
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Declared outside the try so finally can disconnect it whether reading succeeds or
            // throws.
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                // getInputStream throws an IOException for an HTTP error status, so an error
                // response also ends in the catch and returns null.
                InputStream inputStream = connection.getInputStream();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                StringBuilder result = new StringBuilder();
                // Reads one char at a time until read returns -1 at the end of the stream.
                int data = streamReader.read();
                while (data != -1) {
                    result.append((char) data);
                    data = streamReader.read();
                }
                return result.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            // Reached only after an IOException; onPostExecute treats null as a failed request.
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // On a failed request the views stay unfilled and the loader gives way to a message.
            if (results != null) {
                try {
                    // getString throws JSONException for a missing key, which skips every later
                    // assignment in this block.
                    JSONObject jsonObject = new JSONObject(results);

                    ImageView poster_backdrop = findViewById(R.id.image_movie_backdrop);
                    // The application context ties the image load to the app rather than to this
                    // activity's lifecycle.
                    Glide.with(getApplicationContext())
                            .load(Tmdb.url("https://image.tmdb.org/t/p/w780" + jsonObject.getString("backdrop_path")))
                            .fitCenter()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(poster_backdrop);

                    ImageView poster_main = findViewById(R.id.image_poster);
                    Glide.with(getApplicationContext())
                            .load(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonObject.getString("poster_path")))
                            .fitCenter()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(poster_main);

                    TextView text_title = findViewById(R.id.text_title);
                    // The title goes into text_title, which the Download button reads, and into
                    // the action bar.
                    text_title.setText(jsonObject.getString("title"));
                    getSupportActionBar().setTitle(jsonObject.getString("title"));

                    TextView text_vote = findViewById(R.id.text_vote);
                    // getString turns the numeric average into its text form.
                    text_vote.setText(jsonObject.getString("vote_average"));

                    TextView label_vote = findViewById(R.id.label_vote);
                    // For example, a vote_count of 120 shows as "120 votes".
                    label_vote.setText(jsonObject.getString("vote_count") + " votes");

                    TextView release_date = findViewById(R.id.text_release_date);
                    release_date.setText(jsonObject.getString("release_date"));

                    TextView language = findViewById(R.id.text_language);
                    language.setText(jsonObject.getString("original_language"));

                    TextView overview = findViewById(R.id.text_overview);
                    overview.setText(jsonObject.getString("overview"));

                    // The loader is hidden only after every field has been set.
                    pbar.setVisibility(View.INVISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means the request threw; the loader is hidden and a toast asks the
                // user to try again.
                pbar.setVisibility(View.INVISIBLE);
                Toast.makeText(MovieDetailsActivity.this, "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Cast and crew lists from one credits response
    public void loadcredits() {
        // Cast and crew both come from this single credits response.
        String url = Tmdb.url("https://api.themoviedb.org/3/movie/" + movie_id + "/credits?api_key=YOUR_TMDB_API_KEY&language=en-US");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Both lists use the people mapper, and only the role key differs: character
                    // for cast, job for crew. If cast fails to parse, the crew line is never
                    // reached.
                    recycler_cast.setAdapter(new ListCastAdapter(MovieDetailsActivity.this, people(response.getJSONArray("cast"), "character")));
                    recycler_crew.setAdapter(new ListCrewAdapter(MovieDetailsActivity.this, people(response.getJSONArray("crew"), "job")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and both lists stay without adapters.
                error.printStackTrace();
            }
        });
        // Volley runs the request on its own threads and calls the listeners on the main thread,
        // so they can set adapters directly.
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Rows for the cast or crew list: the person's id and name, with role as the row's title.
     */
    ArrayList<DataModel> people(JSONArray jsonArray, String role) throws JSONException {
        // One row per array element, in the response's order.
        ArrayList<DataModel> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonPart = jsonArray.getJSONObject(i);
            DataModel dataModel = new DataModel();
            dataModel.setId(jsonPart.getString("id"));
            // The role is stored in the title field and the person's name in original_title; the
            // cast and crew adapters read the rows under those fields.
            dataModel.setTitle(jsonPart.getString(role));
            dataModel.setOriginal_title(jsonPart.getString("name"));
            // Each element needs id, the role key, name and profile_path; getString throws for a
            // missing one, and the caller then gets no list at all.
            dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("profile_path")));
            arrayList.add(dataModel);
        }
        return arrayList;
    }

    //Trailer Data List
    public void loadmovietrailers() {
        String url = Tmdb.url("https://api.themoviedb.org/3/movie/" + movie_id + "/videos?api_key=YOUR_TMDB_API_KEY&language=en-US");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each video's key serves as both the row id and the name of its thumbnail on
                    // the YouTube image host.
                    JSONArray jsonArray = response.getJSONArray("results");
                    ArrayList<DataModel> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonPart = jsonArray.getJSONObject(i);
                        DataModel dataModel = new DataModel();
                        dataModel.setId(jsonPart.getString("key"));
                        dataModel.setTitle(jsonPart.getString("name"));
                        dataModel.setPoster_path(Tmdb.url("https://img.youtube.com/vi/" + jsonPart.getString("key") + "/hqdefault.jpg"));
                        arrayList.add(dataModel);
                    }
                    // The adapter is set only after the whole list is built, so a parse error
                    // part-way leaves the trailer list without an adapter.
                    recycler_trailer.setAdapter(new MovieTrailerAdapter(MovieDetailsActivity.this, arrayList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }
}
