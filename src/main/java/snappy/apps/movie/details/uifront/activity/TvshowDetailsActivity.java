/*
 * Builds a TV show details screen from one show id passed in the launching Intent. onCreate starts
 * an AsyncTask for the main details and four Volley requests for cast, crew, videos and
 * recommendations, each of which fills its own horizontal RecyclerView when its response arrives.
 * tvshow_id has to be read before any request URL is built, and the responses can come back in any
 * order. They share the arrayList and jsonPart fields, which each callback overwrites. Two AdMost
 * native banners fill their placeholders independently, and onDestroy cancels and stops every
 * Volley queue the screen created.
 */
package snappy.apps.movie.details.uifront.activity;

import admost.sdk.AdMostInterstitial;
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
import android.widget.Spinner;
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
import com.bumptech.glide.RequestBuilder;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.adapter.ListCastAdapter;
import snappy.apps.movie.details.uifront.adapter.ListCrewAdapter;
import snappy.apps.movie.details.uifront.adapter.MovieTrailerAdapter;
import snappy.apps.movie.details.uifront.adapter.TvshowRecommondationAdapter;
import snappy.apps.movie.details.uifront.model.DataModel;
import snappy.apps.movie.details.uifront.utility.Static;
import snappy.apps.movie.details.uifront.utility.Tmdb;

public class TvshowDetailsActivity extends AppCompatActivity {
    /**
     * Intent extra key under which callers pass the show id; onCreate reads it with
     * getStringExtra.
     */
    public static final String Tvshow_ID = "tvshow_id";
    ProgressBar pbar;
    String tvshow_id;
    AdMostInterstitial interstitial;
    /**
     * Scratch list that every Volley callback replaces with a fresh ArrayList before filling it,
     * so each adapter keeps the list it was given even when a later response reassigns this field.
     */
    ArrayList<DataModel> arrayList = new ArrayList<>();
    /**
     * Holds the array element being parsed in whichever loop is running; it is only meaningful
     * inside a single callback.
     */
    JSONObject jsonPart;
    RecyclerView recycler_cast, recycler_crew, recycler_trailer, recycler_recommondation;
    ListCastAdapter listCastAdapter;
    ListCrewAdapter listCrewAdapter;
    MovieTrailerAdapter movieTrailerAdapter;
    TvshowRecommondationAdapter tvshowRecommondationAdapter;
    Spinner spinnerSeason;
    ArrayList<String> listSeason,listSeasonid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views pick up its
        // attributes.
        setTheme(R.style.CustumTheme);
        setContentView(R.layout.activity_tvshow_details);

        // Both banners load asynchronously and only change their own container, so their order
        // relative to the data requests does not matter.
        loadBanner1();
        loadBanner2();


        // Cleared here and later replaced with the show name in onPostExecute, so the bar shows no
        // text while details are loading.
        getSupportActionBar().setTitle("");
        //status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // A transparent action bar combined with the transparent status bar lets the backdrop
        // image show behind both.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transperent)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every request URL below concatenates this id, so it has to be assigned before
        // DownloadTask and the four loaders run.
        tvshow_id = getIntent().getStringExtra(Tvshow_ID);
        Log.i("tvshow id ---->",tvshow_id);
        pbar = findViewById(R.id.loader);

        // Main details come from a separate AsyncTask rather than Volley, so they are not covered
        // by the queue cancellation in onDestroy.
        String string_url = Tmdb.url("https://api.themoviedb.org/3/tv/"+tvshow_id+"?api_key=YOUR_TMDB_API_KEY&language=en-US");
        DownloadTask task = new DownloadTask();
        task.execute(string_url);

        //load cast data
        recycler_cast = findViewById(R.id.list_cast);
        recycler_cast.setLayoutManager(new LinearLayoutManager(TvshowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Each loader adds its request to whichever queue this field holds when it is called. The
        // assignment therefore has to come before the matching load call; onDestroy stops each
        // queue kept in queues.
        mRequestQueue = Volley.newRequestQueue(this);
        queues.add(mRequestQueue);
        loadcastdata();

        //load crew data
        recycler_crew = findViewById(R.id.list_crew);
        recycler_crew.setLayoutManager(new LinearLayoutManager(TvshowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRequestQueue = Volley.newRequestQueue(this);
        queues.add(mRequestQueue);
        loadcrewdata();


        //load trailer data
        recycler_trailer = findViewById(R.id.list_trailers);
        recycler_trailer.setLayoutManager(new LinearLayoutManager(TvshowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRequestQueue = Volley.newRequestQueue(this);
        queues.add(mRequestQueue);
        loadmovietrailers();

        //load recommondaton
        recycler_recommondation = findViewById(R.id.list_recommondation);
        recycler_recommondation.setLayoutManager(new LinearLayoutManager(TvshowDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRequestQueue = Volley.newRequestQueue(this);
        queues.add(mRequestQueue);
        loadrecommondation();

        Button button = findViewById(R.id.button_download);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView textView = findViewById(R.id.text_title);

                // The title is only filled after DownloadTask succeeds, so an empty title makes
                // the tap do nothing until the details have loaded.
                if (!textView.getText().equals("")) {

                    Intent intent = new Intent(TvshowDetailsActivity.this, ResultsActivity.class);
                    // ResultsActivity receives the displayed show name under the movie_name key. A
                    // title of Breaking Bad, for example, is passed as that exact text.
                    intent.putExtra("movie_name" , textView.getText().toString() );
                    startActivity(intent);
                    // The interstitial call comes after startActivity and before finish, so any ad
                    // that is ready appears over the screen that has just been launched.
                    showInterstitial();
                    finish();
                }

            }
        });


    }


    String TAG = "TvshowDetailsActivity" + "-->";


    private LinearLayout adViewL;
    private void loadBanner1() {
        // The AdMost view gets its placement id from Static. The listener only attaches the ad
        // once it reports ready, and a failure is logged and nothing else.
        AdMostView adMostView = new AdMostView(TvshowDetailsActivity.this, Static.TvshowDetailsNative1, new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, final View bannerView) {
                Log.i(TAG, "ad loaded banner 250");
                LinearLayout viewGroup = findViewById(R.id.ll_tvshowdetails_native_1);
                // Clears any earlier ad so that a repeated onReady does not stack banners in the
                // container.
                viewGroup.removeAllViews();
                // An Android View can have only one parent, so the banner is detached from any
                // previous container before addView; otherwise addView would throw.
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
        adMostView.load();
    }

    private void loadBanner2() {
        // Works the same way as loadBanner1, but uses the second placement id and the second
        // container.
        AdMostView adMostView = new AdMostView(TvshowDetailsActivity.this, Static.TvshowDetailsNative2, new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, final View bannerView) {
                Log.i(TAG, "ad loaded banner 250");
                LinearLayout viewGroup = findViewById(R.id.ll_tvshowdetails_native_2);
                viewGroup.removeAllViews();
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
        adMostView.load();
    }

    /**
     * If no interstitial is ready, this call only requests one, so the current tap shows no ad and
     * a later call may show the one loaded now.
     */
    public void showInterstitial() {
        if(IronSource.isInterstitialReady()){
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

    /**
     * Always points at the queue created most recently in onCreate. Each loader queues its request
     * on whatever queue this field holds at the moment it is called.
     */
    private RequestQueue mRequestQueue;
    /**
     * Collects each queue created in onCreate so that onDestroy can reach all four, even though
     * mRequestQueue only remembers the last one.
     */
    private final ArrayList<RequestQueue> queues = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (RequestQueue queue : queues) {
            // A predicate that always returns true cancels every pending request. Volley then
            // delivers no response for them, so the callbacks never touch views of a destroyed
            // activity.
            queue.cancelAll(request -> true);
            // Stopping the queue ends its dispatcher threads, which otherwise would outlive the
            // activity.
            queue.stop();
        }
    }


    //listing tvshow details from URl
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used. execute is called with a single URL string.
                url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = connection.getInputStream();
                // The InputStreamReader has no charset argument, so bytes are decoded with the
                // platform default charset.
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                int data = streamReader.read();
                String result = "";
                // Reads one character per call until read returns -1 at end of stream, and appends
                // each character to result.
                while (data != -1) {
                    result += (char) data;
                    data = streamReader.read();
                }


                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success path and the failure path, so the connection is
                // released before the result or null is handed back.
                if (connection != null) connection.disconnect();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // A null result means the request failed. The views stay unfilled and the loader gives
            // way to a message.
            if (results != null) {
                try {
                    // If parsing or any getString below throws, the catch block skips the pbar
                    // line, so the loader stays visible and the screen stays partly filled.
                    JSONObject jsonObject = new JSONObject(results);


                    ImageView poster_backdrop = findViewById(R.id.image_movie_backdrop);

                    // The image path from the response is appended to the w780 base. A
                    // backdrop_path of /abc.jpg, for example, gives a URL ending t/p/w780/abc.jpg,
                    // which goes through Tmdb.url before Glide loads it.
                    Glide.with(getApplicationContext())
                            .load(Tmdb.url("https://image.tmdb.org/t/p/w780" + jsonObject.getString("backdrop_path")))
                            .fitCenter()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(poster_backdrop);


                    ImageView poster_main = findViewById(R.id.image_poster);
                    // Uses the same scheme as the backdrop but with the smaller w300 size, and the
                    // launcher icon is shown until the image arrives.
                    Glide.with(getApplicationContext())
                            .load(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonObject.getString("poster_path")))
                            .fitCenter()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(poster_main);

                    TextView text_title = findViewById(R.id.text_title);
                    // Filling this view is what lets the download button act, because its click
                    // handler checks for non-empty title text.
                    text_title.setText(jsonObject.getString("name"));

                    getSupportActionBar().setTitle(jsonObject.getString("name"));

                    TextView text_vote = findViewById(R.id.text_vote);
                    text_vote.setText(jsonObject.getString("vote_average"));

                    TextView label_vote = findViewById(R.id.label_vote);
                    // The count is shown with a suffix, so a vote_count of 1234 is displayed as
                    // 1234 votes.
                    label_vote.setText(jsonObject.getString("vote_count")+" votes");

                    TextView release_date = findViewById(R.id.text_release_date);
                    release_date.setText(jsonObject.getString("first_air_date"));

                    TextView language = findViewById(R.id.text_language);
                    language.setText(jsonObject.getString("original_language"));

                    TextView overview = findViewById(R.id.text_overview);
                    overview.setText(jsonObject.getString("overview"));


                    // The loader is hidden only after every field above has been set.
                    pbar.setVisibility(View.INVISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pbar.setVisibility(View.INVISIBLE);
                Toast.makeText(TvshowDetailsActivity.this, "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Cast Data List
    public void loadcastdata() {

        try {
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/" + tvshow_id + "/credits?api_key=YOUR_TMDB_API_KEY&language=en-US");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("cast");
                        // A new list is created here instead of clearing the shared one, because
                        // the crew adapter may already hold the previous list object.
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            dataModel.setId(jsonPart.getString("id"));
                            // For cast, the title field holds the character name and
                            // original_title holds the performer's name, which is what
                            // ListCastAdapter receives.
                            dataModel.setTitle(jsonPart.getString("character"));
                            dataModel.setOriginal_title(jsonPart.getString("name"));
                            // The profile path is appended to the w300 image base in the same way
                            // as the poster.
                            dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("profile_path")));
                            arrayList.add(dataModel);
                        }

                        // A new adapter is set once all entries are parsed, so a JSONException
                        // partway through leaves the RecyclerView with no adapter at all.
                        listCastAdapter = new ListCastAdapter(TvshowDetailsActivity.this, arrayList);
                        recycler_cast.setAdapter(listCastAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged, and the cast row stays empty.
                    error.printStackTrace();
                }
            });

            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {

        }

    }

    //Crew Data List
    public void loadcrewdata() {

        try {
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/" + tvshow_id + "/credits?api_key=YOUR_TMDB_API_KEY&language=en-US");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("crew");
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            dataModel.setId(jsonPart.getString("id"));
                            // For crew, the title field holds the job, and original_title holds
                            // the person's name.
                            dataModel.setTitle(jsonPart.getString("job"));
                            dataModel.setOriginal_title(jsonPart.getString("name"));
                            dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("profile_path")));
                            arrayList.add(dataModel);
                        }

                        listCrewAdapter = new ListCrewAdapter(TvshowDetailsActivity.this, arrayList);
                        recycler_crew.setAdapter(listCrewAdapter);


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
        } catch (Exception e) {

        }

    }

    //Trailer Data List
    public void loadmovietrailers() {

        try {
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/" + tvshow_id + "/videos?api_key=YOUR_TMDB_API_KEY&language=en-US");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("results");
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            // The video key is stored as the id, so whatever the adapter does with
                            // an item gets the key and not a numeric id.
                            dataModel.setId(jsonPart.getString("key"));
                            dataModel.setTitle(jsonPart.getString("name"));
                            // The thumbnail URL is built from the key. A key of abc123 gives a
                            // path ending vi/abc123/hqdefault.jpg, which goes through Tmdb.url.
                            dataModel.setPoster_path(Tmdb.url("https://img.youtube.com/vi/" + jsonPart.getString("key") + "/hqdefault.jpg"));
                            arrayList.add(dataModel);
                            Log.i("----data- trailer--->", jsonPart.toString());
                        }

                        movieTrailerAdapter = new MovieTrailerAdapter(TvshowDetailsActivity.this, arrayList);
                        recycler_trailer.setAdapter(movieTrailerAdapter);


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
        } catch (Exception e) {

        }

    }


    //List recommondation
    public void loadrecommondation() {

        try {
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/" + tvshow_id + "/recommendations?api_key=YOUR_TMDB_API_KEY&language=en-US&page=1");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("results");
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();

                            dataModel.setId(jsonPart.getString("id"));
                            // Recommended TV shows use the name field for their title, and no
                            // original_title is set here.
                            dataModel.setTitle(jsonPart.getString("name"));
                            // The poster path is appended to the w300 base, just as the main
                            // poster is in onPostExecute.
                            dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));
                            arrayList.add(dataModel);
                            Log.i("----data-11-->", jsonPart.toString());
                        }

                        // The adapter receives this callback's own list. A reassignment of
                        // arrayList by another callback later on does not affect it.
                        tvshowRecommondationAdapter = new TvshowRecommondationAdapter(TvshowDetailsActivity.this, arrayList);
                        recycler_recommondation.setAdapter(tvshowRecommondationAdapter);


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
        } catch (Exception e) {

        }

    }
}
