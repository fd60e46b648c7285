/*
 * Lists TMDB's now-playing movies in a RecyclerView, page by page, with a native ad row at
 * position 5. onCreateView creates the view and a Volley queue, then loaddata() fetches page 1 and
 * the scroll listener fetches pages 2 to 6 through loaddata(int) as the user reaches the last row.
 * The first page replaces arrayList and creates a new ListAdapter, which inserts a placeholder
 * DataModel at index 5. Later pages append to that same list and refresh the adapter. The fields
 * count, loading and countdata are shared by the fragment's callbacks and the inner adapter.
 * Tapping a movie starts MovieDetailsActivity with its id, then calls showInterstitial and finish
 * on the host MovieListActivity.
 */
package snappy.apps.movie.details.uifront.fragment;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.activity.MovieDetailsActivity;
import snappy.apps.movie.details.uifront.activity.MovieListActivity;
import snappy.apps.movie.details.uifront.model.DataModel;
import snappy.apps.movie.details.uifront.utility.Static;
import snappy.apps.movie.details.uifront.utility.Tmdb;

public class Tab_movie_nowplaying extends Fragment {

    /**
     * Put into every request url, and replaced with "***" in the logged url.
     */
    private static final String API_KEY = "YOUR_TMDB_API_KEY";

    View v;
    ArrayList<DataModel> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    private RequestQueue mRequestQueue;
    /**
     * Holds the result item currently being parsed. Both response handlers overwrite it.
     */
    JSONObject jsonPart;
    /**
     * Last page number requested. It starts at 1, page 1 resets it to 1, and the scroll check lets
     * it rise to at most 6.
     */
    int count = 1;
    /**
     * ListAdapter sets and reads this field: 1 once the list it was given holds the ad
     * placeholder.
     */
    int countdata = 0;
    /**
     * True while a later page is on its way, so scrolling asks for one page at a time.
     */
    boolean loading = false;

    ProgressBar pbar;
    String TAG = Tab_movie_nowplaying.class.getSimpleName() + "-->";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.tab_movie_nowplaying, container, false);
        recyclerView = v.findViewById(R.id.recycleview_tab_movie_nowplaying);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created once per view; onDestroyView cancels and stops it.
        mRequestQueue = Volley.newRequestQueue(this.getContext());
        pbar = v.findViewById(R.id.prograssbar_tab_movie_nowplaying);

        // The first page is requested before the scroll listener exists. The listener does nothing
        // useful until the adapter from that response shares arrayList.
        loaddata();
        initScrollListener();

        return v;
    }


    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // count 5 passes and becomes 6, requesting page 6. From then on count 6 fails the
                // check and no more pages are requested.
                if (count <= 5 && !loading && linearLayoutManager != null) {
                    // arrayList is the same list the adapter holds, placeholder included, so this
                    // is the adapter's last position. A scroll callback that ends on that row
                    // advances the page once the previous request has returned.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayList.size() - 1) {
                        //bottom of list!
                        loading = true;
                        count++;
                        loaddata(count);

                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue started in onCreateView ends with its view, and its pending requests with it.
        mRequestQueue.cancelAll(request -> true);
        mRequestQueue.stop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    public void loaddata() {

        String url = Tmdb.url("https://api.themoviedb.org/3/movie/now_playing?api_key=" + API_KEY + "&language=en-US&page=1");

        try {

            // Only the masked url is logged, so the key never reaches the log.
            Log.i("--> Now Playing url", url.replace(API_KEY, "***"));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        JSONArray jsonArray = response.getJSONArray("results");
                        // A fresh list, so the adapter created below never shares the previous one
                        // or its placeholder.
                        arrayList = new ArrayList<DataModel>();
                        // Paging starts over with the new list.
                        count = 1;
                        loading = false;
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();
                            // "2023-05-17" splits to year "2023". A missing or empty release_date
                            // gives [""], so the original title ends with " ()".
                            String releaseDate[] = jsonPart.optString("release_date").split("-");
                            String year = releaseDate[0];


                            // getString throws JSONException when a key is missing. That abandons
                            // the whole loop, so no adapter is set for this page. Numeric fields
                            // such as id and vote_count come back as their text.
                            dataModel.setId(jsonPart.getString("id"));

                            dataModel.setOriginal_title(jsonPart.getString("original_title")+" ("+year+")");
                            dataModel.setRelease_date(jsonPart.optString("release_date"));
                            dataModel.setTitle(jsonPart.getString("title"));
                            dataModel.setVote_average(jsonPart.getString("vote_average"));
                            dataModel.setVote_count(jsonPart.getString("vote_count"));
                            String poster = Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path"));
                            dataModel.setPoster_path(poster);
                            arrayList.add(dataModel);

                        }

                        // The constructor inserts the placeholder into this same list. For 20
                        // results the list becomes 21 items, with the ad at position 5.
                        listAdapter = new ListAdapter(getContext(), arrayList);
                        recyclerView.setAdapter(listAdapter);
                        // The progress bar stays visible when the parsing fails.
                        pbar.setVisibility(View.INVISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                    // On a failed first page the bar is hidden and the list stays empty. Later
                    // scrolling cannot help, since no adapter or rows exist.
                    pbar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
        }
    }

    /**
     * The parameter shadows the count field, which is why the error listener names the field
     * through Tab_movie_nowplaying.this.
     */
    public void loaddata(int count) {

        String url = Tmdb.url("https://api.themoviedb.org/3/movie/now_playing?api_key=" + API_KEY + "&language=en-US&page=" + count);

        try {

            Log.i("--> url", url.replace(API_KEY, "***"));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Cleared before parsing, so even a malformed page lets the next scroll to the
                    // end request another page.
                    loading = false;
                    try {

                        JSONArray jsonArray = response.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel dataModel = new DataModel();
                            String releaseDate[] = jsonPart.optString("release_date").split("-");
                            String year = releaseDate[0];

                            dataModel.setId(jsonPart.getString("id"));
                            dataModel.setOriginal_title(jsonPart.getString("original_title")+" ("+year+")");
                            dataModel.setRelease_date(jsonPart.optString("release_date"));
                            dataModel.setTitle(jsonPart.getString("title"));
                            dataModel.setVote_average(jsonPart.getString("vote_average"));
                            dataModel.setVote_count(jsonPart.getString("vote_count"));
                            String poster = Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path"));
                            dataModel.setPoster_path(poster);
                            // New items go after the placeholder. With a 21-item first page, page
                            // 2's 20 results land at positions 21 to 40.
                            arrayList.add(dataModel);

                        }
                        // Refreshes every row, because the appended range is not reported as its
                        // own change.
                        listAdapter.notifyDataSetChanged();
                        pbar.setVisibility(View.INVISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // The failed page is asked for again by the next scroll to the end.
                    Tab_movie_nowplaying.this.count = count - 1;
                    loading = false;
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
        }
    }



    /**
     * An inner class, so it reads and writes the fragment's countdata and TAG and uses the
     * fragment's startActivity.
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<DataModel> arrayList;
        Context context;

        public ListAdapter(Context context, ArrayList<DataModel> arrayList) {
            this.arrayList = arrayList;
            this.context = context;
            // The ad slot takes a list position, so a list long enough for it gets its
            // placeholder item before it is shown.
            countdata = arrayList.size() > 5 ? 1 : 0;
            // With 20 results the placeholder goes to index 5 and countdata becomes 1. With 5 or
            // fewer, nothing is added.
            if (countdata == 1) arrayList.add(5, new DataModel());

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.native_banner, parent, false);

                return new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);

                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder inholder, int position) {

            if (getItemViewType(position) == 0) {

                // position counts the placeholder, so positions after 5 read the result one index
                // later than its place in the response.
                final DataModel dataModel = arrayList.get(position);
                MyViewHolder holder = (MyViewHolder) inholder;
                holder.title.setText(dataModel.getTitle());
                holder.original_title.setText(dataModel.getOriginal_title());
                holder.vote_average.setText(dataModel.getVote_average());
                holder.vote_count.setText(dataModel.getVote_count());
                Glide.with(context).load(dataModel.getPoster_path()).placeholder(R.mipmap.ic_launcher).into(holder.poster_path);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, MovieDetailsActivity.class);
                        intent.putExtra("movie_id", String.valueOf(dataModel.id));
                        // The context must be a MovieListActivity, or these casts throw
                        // ClassCastException. The details screen is started before the list
                        // activity finishes.
                        startActivity(intent);
                        ((MovieListActivity)context).showInterstitial();
                        ((MovieListActivity)context).finish();
                    }
                });
            } else {

                // A list too short for the ad slot when it was shown gets its placeholder here
                if (countdata < 1) {
                    DataModel model = new DataModel();
                    arrayList.add(position, model);
                    countdata++;
                }

                final AdViewHolder adViewHolder = (AdViewHolder) inholder;
                // Built and loaded again on every bind of the ad row. onReady detaches the ad view
                // from any earlier parent before adding it, because a View can have only one
                // parent.
                AdMostView admost = new AdMostView((Activity) context, Static.TabMovieNowPlayingNative,
                        new AdMostViewListener() {
                            @Override
                            public void onReady(String adapterName, int adId, View view) {
                                Log.i(TAG, "native success");
                                adViewHolder.ll_comman_native.removeAllViews();
                                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) view.getParent()).removeAllViews();
                                }
                                adViewHolder.ll_comman_native.addView(view);
                            }

                            @Override
                            public void onFail(int i) {
                                Log.i(TAG, "native faild " + i);
                            }

                            @Override
                            public void onClick(String s) {
                            }
                        }, null);
                admost.load();

            }


        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Only position 5 maps to the ad layout. Appended pages never add a second ad row.
            if (position == 5) {
                return 1;
            } else {
                return 0;
            }


        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView title, original_title, vote_average, vote_count;
            ImageView poster_path;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                original_title = itemView.findViewById(R.id.originalTitle);
                vote_average = itemView.findViewById(R.id.voteAverage);
                vote_count = itemView.findViewById(R.id.voteCount);
                poster_path = itemView.findViewById(R.id.list_image);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_comman_native;

            public AdViewHolder(View itemView) {
                super(itemView);
                ll_comman_native = itemView.findViewById(R.id.ll_comman_native);
            }
        }
    }


}
