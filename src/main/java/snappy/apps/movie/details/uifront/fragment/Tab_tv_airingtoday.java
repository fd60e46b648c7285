/*
 * Shows TMDB's airing-today TV list in a RecyclerView with one native ad row, fetching further
 * pages as the user nears the end. onCreateView builds the list and a Volley queue and calls
 * loaddata(), which fetches page 1, makes a new list and binds a new ListAdapter to it.
 * loaddata(int), started by the scroll listener, adds each later page to that same list and
 * refreshes the adapter. The fields arrayList, count, loading and countdata tie the loaders, the
 * listener and the adapter together; the adapter owns no copy of the list and adds an empty item
 * at position 5 for the ad.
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
import snappy.apps.movie.details.uifront.activity.TvshowDetailsActivity;
import snappy.apps.movie.details.uifront.activity.TvshowListActivity;
import snappy.apps.movie.details.uifront.model.DataModel;
import snappy.apps.movie.details.uifront.utility.Static;
import snappy.apps.movie.details.uifront.utility.Tmdb;

/**
 * Must sit in a TvshowListActivity: a row tap casts the fragment's context to it, and the ad row
 * casts the context to Activity.
 */
public class Tab_tv_airingtoday extends Fragment {


    View v;
    /**
     * Holds whichever result object a loader is reading; each item parsed replaces it.
     */
    JSONObject jsonPart;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    private RequestQueue mRequestQueue;
    /**
     * Shared with the adapter as the same object: loaddata() replaces it with a fresh list,
     * loaddata(int) adds to it, and the ad placeholder lives in it too.
     */
    ArrayList<DataModel> arrayList = new ArrayList<>();
    ProgressBar pbar;
    /**
     * The page last requested; reset to 1 when page 1 arrives and raised by one per scroll
     * request, never past 6.
     */
    int count = 1;
    /**
     * 1 once the adapter's list holds its ad placeholder; ListAdapter sets it for each new list,
     * so the shift happens once per list.
     */
    int countdata = 0;
    /**
     * True while a later page is on its way, so scrolling asks for one page at a time.
     */
    boolean loading = false;
    String TAG = "Tab_tv_airingtoday" + "-->";
    private LinearLayout adViewL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tab_tv_airingtoday, container, false);
        recyclerView = v.findViewById(R.id.recycleview_tab_tv_airingtoday);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A queue per created view; onDestroyView cancels and stops it.
        mRequestQueue = Volley.newRequestQueue(getContext());
        pbar = v.findViewById(R.id.prograssbar_tab_tv_airingtoday);
        initScrollListener();
        // Page 1 is asked for right away; only a parsed reply or a network error hides the
        // progress bar.
        loaddata();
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

                // Requests go out only while count is at most 5 and nothing is pending, giving
                // pages 2 to 6 at most. The last item must also be fully visible; the size
                // includes the placeholder, as the adapter's count does, so 21 items means
                // position 20.
                if (count <= 5 && !loading)
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayList.size() - 1) {

                        // Marked before sending; the matching reply or error clears it.
                        loading = true;
                        count++;
                        loaddata(count);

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

    /**
     * Fetches page 1 and starts the list over, dropping any later pages already appended.
     */
    public void loaddata() {

        try {

            String url = Tmdb.url("https://api.themoviedb.org/3/tv/airing_today?api_key=YOUR_TMDB_API_KEY&language=en-US&page=1");

            Log.i("url-->", url);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // If results is missing, the JSONException is only logged; the shown list
                        // and the progress bar stay unchanged.
                        JSONArray jsonArray = response.getJSONArray("results");
                        arrayList = new ArrayList<>();
                        // Paging starts over with the new list.
                        count = 1;
                        loading = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel model = new DataModel();
                            String date = jsonPart.optString("first_air_date");

                            // The year comes from the part before the first dash, e.g.
                            // "2023-09-14" gives "2023" and a title like "Name (2023)"; an absent
                            // first_air_date gives "Name ()".
                            String parts[] = date.split("-");
                            String year = parts[0];

                            model.setId(jsonPart.getString("id"));
                            model.setOriginal_title(jsonPart.getString("original_name") + " (" + year + ")");
                            model.setRelease_date(jsonPart.optString("first_air_date"));
                            model.setTitle(jsonPart.getString("name"));
                            // getString renders the numeric votes as strings, e.g. 8.1 as "8.1",
                            // for the TextViews.
                            model.setVote_average(jsonPart.getString("vote_average"));
                            model.setVote_count(jsonPart.getString("vote_count"));
                            // Joins the w300 image base with poster_path and runs it through
                            // Tmdb.url, as the request link is.
                            model.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));
                            arrayList.add(model);
                        }

                        // Each page-1 load makes a fresh adapter, whose constructor adds the ad
                        // placeholder to arrayList and sets countdata.
                        listAdapter = new ListAdapter(getContext(), arrayList);
                        recyclerView.setAdapter(listAdapter);
                        pbar.setVisibility(View.INVISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    error.printStackTrace();
                    pbar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();

                }
            });
            // Replies and errors arrive on the main thread through Volley, so views are updated
            // directly. Exceptions while building or queuing are swallowed, and nothing is
            // requested then.
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception d) {
        }
    }

    /**
     * Adds the given page to the list in use; inside, count means the parameter, not the field.
     */
    public void loaddata(int count) {

        try {

            String url = Tmdb.url("https://api.themoviedb.org/3/tv/airing_today?api_key=YOUR_TMDB_API_KEY&language=en-US&page=" + count);

            Log.i("url-->", url);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Cleared ahead of parsing so a bad page still frees the next scroll to
                    // request.
                    loading = false;
                    try {
                        JSONArray jsonArray = response.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel model = new DataModel();
                            String date = jsonPart.optString("first_air_date");

                            String parts[] = date.split("-");
                            String year = parts[0];

                            model.setId(jsonPart.getString("id"));
                            model.setOriginal_title(jsonPart.getString("original_name") + " (" + year + ")");
                            model.setRelease_date(jsonPart.optString("first_air_date"));
                            model.setTitle(jsonPart.getString("name"));
                            model.setVote_average(jsonPart.getString("vote_average"));
                            model.setVote_count(jsonPart.getString("vote_count"));
                            model.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));
                            // Added to the adapter's own list, so notifyDataSetChanged below shows
                            // them.
                            arrayList.add(model);
                        }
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
                    Tab_tv_airingtoday.this.count = count - 1;
                    // Example: page 4 fails, count goes back to 3, and with loading cleared the
                    // next scroll to the end raises it to 4 and retries page 4.
                    loading = false;
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();

                }
            });
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception d) {
        }
    }

    /**
     * Binds the shared list, treating position 5 as the one ad row and all others as show rows.
     */
    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        ArrayList<DataModel> arrayList;

        public ListAdapter(Context context, ArrayList<DataModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            // The ad slot takes a list position, so a list long enough for it gets its
            // placeholder item before it is shown.
            countdata = arrayList.size() > 5 ? 1 : 0;
            // Example: 20 results turn into 21 items, with the empty item at 5 and the old sixth
            // result now at 6.
            if (countdata == 1) arrayList.add(5, new DataModel());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 inflates native_banner into an AdViewHolder; every other type inflates
            // list_row into a MyViewHolder.
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.native_banner, parent, false);
                return new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder inholder, int position) {

            if (getItemViewType(position) == 0) {

                // Read straight from arrayList by position; index 5, the placeholder, is handled
                // in the other branch.
                final DataModel dataModel = arrayList.get(position);

                MyViewHolder holder = (MyViewHolder) inholder;
                holder.title.setText(dataModel.getTitle());
                holder.original_title.setText(dataModel.getOriginal_title());
                holder.vote_average.setText(dataModel.getVote_average());
                holder.vote_count.setText(dataModel.getVote_count());

                // The launcher icon shows until Glide loads the poster into the recycled image
                // view.
                Glide.with(context).load(dataModel.getPoster_path())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder.poster_path);


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TvshowDetailsActivity.class);
                        intent.putExtra("tvshow_id", String.valueOf(dataModel.id));
                        // The id travels as a string extra named tvshow_id. The host is then cast
                        // to TvshowListActivity to show its interstitial and finish, closing the
                        // list screen.
                        startActivity(intent);
                        ((TvshowListActivity) context).showInterstitial();
                        ((TvshowListActivity) context).finish();
                    }
                });
            } else {

                // Insert one empty item so the ad slot does not hide a list entry
                if (countdata < 1) {
                    // Only happens when this adapter started with five items or fewer and paging
                    // later pushed the list past position 5.
                    DataModel dataModel = new DataModel();
                    arrayList.add(position, dataModel);
                    // Raising countdata to 1 stops any later bind of position 5 from adding
                    // another item.
                    countdata++;
                }


                final AdViewHolder adViewHolder = (AdViewHolder) inholder;

                // Every bind of the ad row creates and loads a fresh AdMostView with
                // Static.TabTvshowAiringTodayNative, and the context must be an Activity.
                AdMostView adMostView = new AdMostView((Activity) context, Static.TabTvshowAiringTodayNative, new AdMostViewListener() {
                    @Override
                    public void onReady(String s, int i, View view) {
                        Log.i(TAG, "native success");

                        // Empties the container and detaches the ad view from any former parent
                        // first, since a view may have just one parent and addView would throw
                        // otherwise.
                        adViewHolder.ll_comman_native.removeAllViews();
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup)
                            ((ViewGroup) view.getParent()).removeAllViews();
                        adViewHolder.ll_comman_native.addView(view);
                    }

                    @Override
                    public void onFail(int i) {
                        // A failure only logs its code; the container is left with its earlier
                        // content.
                        Log.i(TAG, "native faild " + i);
                    }

                    @Override
                    public void onClick(String s) {

                    }
                }, null);
                adMostView.load();
            }

        }

        @Override
        public int getItemCount() {
            // Includes the ad placeholder whenever one was added.
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 5 alone is an ad row, so lists of five items or fewer show no ad.
            if (position == 5)
            {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Finds the list_row views once when the row is inflated, so each bind only fills them in.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, original_title, vote_average, vote_count;
            ImageView poster_path;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                original_title = itemView.findViewById(R.id.originalTitle);
                vote_average = itemView.findViewById(R.id.voteAverage);
                vote_count = itemView.findViewById(R.id.voteCount);
                poster_path = itemView.findViewById(R.id.list_image);
            }
        }

        /**
         * Holds the native_banner row, whose ll_comman_native takes the ad view when it is ready.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_comman_native;

            public AdViewHolder(View itemView) {
                super(itemView);

                ll_comman_native = itemView.findViewById(R.id.ll_comman_native);


            }
        }
    }
}
