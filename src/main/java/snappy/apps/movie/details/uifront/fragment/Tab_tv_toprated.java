/*
 * Shows a scrolling list of top-rated TV shows fetched from the TMDB API with Volley, with a
 * native ad slot at list position 5. onCreateView loads page 1 through loaddata(), which builds
 * the list and a ListAdapter that shares that same ArrayList. A scroll listener then requests
 * pages 2 to 6, one at a time, through loaddata(int), which appends to the shared list and
 * notifies the adapter. The fields count and loading carry paging state between the listener and
 * the response callbacks, and countdata records whether the ad placeholder item is in the list.
 * Tapping a show opens its details screen and closes the host list activity.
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

public class Tab_tv_toprated extends Fragment {

    View v;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    /**
     * Holds the shows and, once ListAdapter is built, the ad placeholder too, because the adapter
     * keeps and edits this same list. The scroll check compares against its size, so the
     * placeholder counts as a row.
     */
    ArrayList<DataModel> arrayList = new ArrayList<>();
    /**
     * Scratch slot for the JSON item being parsed; both response loops overwrite it on each pass.
     */
    JSONObject jsonPart;
    private RequestQueue mRequestQueue;
    ProgressBar pbar;
    /**
     * Last page requested. It is 1 after the first load, is raised by the scroll listener up to 6,
     * and is lowered again when a page fails.
     */
    int count = 1;
    /**
     * Set to 1 once the ad placeholder item sits in the list and 0 before that; both the
     * ListAdapter constructor and onBindViewHolder set it.
     */
    int countdata=0;
    /**
     * True while a later page is on its way, so scrolling asks for one page at a time.
     */
    boolean loading = false;
    private LinearLayout adViewL;
    /**
     * Log tag for the native ad callbacks.
     */
    String TAG = "Tab_tv_toprated" + "-->";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tab_tv_toprated, container, false);
        recyclerView = v.findViewById(R.id.recycleview_tab_tv_toprated);
        // The scroll listener casts this manager to LinearLayoutManager, so it must be set before
        // any scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before loaddata runs, since both loaddata methods add their requests to this
        // queue; onDestroyView stops it.
        mRequestQueue = Volley.newRequestQueue(getContext());
        pbar = v.findViewById(R.id.prograssbar_tab_tv_toprated);
        initScrollListener();
        // Only page 1 is requested here; later pages come from the scroll listener.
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
                // Page cap and one-request-at-a-time rule: count 5 passes, becomes 6 and loads
                // page 6, after which count 6 fails the check, so at most pages 2 to 6 follow page
                // 1.
                if (count <= 5 && !loading) {
                    // Fires when the last row, ad placeholder included, is fully on screen; for
                    // example, 21 rows means position 20 must be completely visible. A null
                    // manager skips the check.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == arrayList.size() - 1) {
                        // Set before the request is queued so that scroll events in the meantime
                        // do nothing; the response and error callbacks clear it.
                        loading = true;
                        count++;
                        // The incremented field is passed on as the page number.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Loads page 1, builds a fresh list and adapter, then hides the progress bar. Parse errors are
     * only printed, so the bar stays visible on them; a failed request hides it and shows a
     * message.
     */
    public void loaddata() {
        try {
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/top_rated?api_key=YOUR_TMDB_API_KEY&language=en-US&page=1");
            Log.i("url-->", url);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("results");
                        // A new list replaces the old one, so reloading page 1 drops earlier pages
                        // instead of appending to them.
                        arrayList = new ArrayList<>();
                        // Paging starts over with the new list.
                        count = 1;
                        loading = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel obj = new DataModel();
                            // The year is the part of first_air_date before the first dash, so a
                            // value in YYYY-MM-DD form gives YYYY; a missing date gives an empty
                            // string, and the title then ends in " ()".
                            String year = jsonPart.optString("first_air_date").split("-")[0];
                            obj.setId(jsonPart.getString("id"));
                            // original_name with the year in brackets is the second line of the
                            // row under the title.
                            obj.setOriginal_title(jsonPart.getString("original_name")+
                                    " ("+year+")");
                            obj.setRelease_date(jsonPart.optString("first_air_date"));
                            obj.setTitle(jsonPart.getString("name"));
                            obj.setVote_average(jsonPart.getString("vote_average"));
                            obj.setVote_count(jsonPart.getString("vote_count"));
                            // poster_path is appended to the w300 image base URL, and Glide loads
                            // the result in onBindViewHolder.
                            obj.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));
                            arrayList.add(obj);
                        }
                        // The adapter gets this same list object, and its constructor may insert
                        // the ad placeholder into it at index 5.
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
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the given page to the existing list.
     */
    public void loaddata(int count) {
        try {
            // The page parameter, not the field, goes into the URL.
            String url = Tmdb.url("https://api.themoviedb.org/3/tv/top_rated?api_key=YOUR_TMDB_API_KEY&language=en-US&page=" + count);
            Log.i("url-->", url);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Cleared before parsing so that a JSON error below still lets the next scroll
                    // request a page.
                    loading = false;
                    try {
                        JSONArray jsonArray = response.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonPart = jsonArray.getJSONObject(i);
                            DataModel obj = new DataModel();
                            String year = jsonPart.optString("first_air_date").split("-")[0];
                            obj.setId(jsonPart.getString("id"));
                            obj.setOriginal_title(jsonPart.getString("original_name")+
                                    " ("+year+")");
                            obj.setRelease_date(jsonPart.optString("first_air_date"));
                            obj.setTitle(jsonPart.getString("name"));
                            obj.setVote_average(jsonPart.getString("vote_average"));
                            obj.setVote_count(jsonPart.getString("vote_count"));
                            obj.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));
                            // New shows go after every existing row, so an inserted ad placeholder
                            // stays at position 5.
                            arrayList.add(obj);
                        }
                        // The adapter holds the same list, so a full refresh is enough to show the
                        // appended rows. This relies on page 1 having already built listAdapter.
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
                    Tab_tv_toprated.this.count = count - 1;
                    loading = false;
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
            mRequestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Adapter over the fragment's list with two row kinds: view type 1 at position 5 for the
     * native ad and type 0 for shows. It keeps a reference to the list it is given rather than a
     * copy, so the fragment's appends appear after notifyDataSetChanged.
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
            // Example: 20 results become 21 rows. The show at index 5 moves to 6, and index 5
            // holds an empty DataModel that is never bound as a show.
            if (countdata == 1) arrayList.add(5, new DataModel());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 comes only from position 5 in getItemViewType.
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.native_banner, parent, false);
                return new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
                return new MyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Type 0 rows read the DataModel at the same position, so the placeholder must occupy
            // index 5 for the shows to line up with their rows.
            if (getItemViewType(position) == 0) {
                DataModel dataModel = arrayList.get(position);
                MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.title.setText(dataModel.getTitle());
                holder.original_title.setText(dataModel.getOriginal_title());
                holder.vote_average.setText(dataModel.getVote_average());
                holder.vote_count.setText(dataModel.getVote_count());
                // The launcher icon shows while the poster loads.
                Glide.with(context).load(dataModel.getPoster_path()).placeholder(R.mipmap.ic_launcher).into(holder.poster_path);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TvshowDetailsActivity.class);
                        // The id is sent as a string under "tvshow_id" for the details screen.
                        intent.putExtra("tvshow_id", String.valueOf(dataModel.getId()));
                        startActivity(intent);
                        ((TvshowListActivity) context).showInterstitial();
                        ((TvshowListActivity) context).finish();
                    }
                });
            } else {
                // Reserve a placeholder item for the native ad slot once
                if (countdata<1) {
                    // Only reached when the constructor inserted no placeholder (five or fewer
                    // shows at first) and appended pages later made position 5 exist. The show
                    // there shifts to position 6, and the flag stops a second insert.
                    DataModel dataModel = new DataModel();
                    arrayList.add(position, dataModel);
                    countdata++;
                }
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // A new ad view is built and loaded on every bind of position 5, using the zone id
                // from Static, and the adapter's context must be an Activity for this cast.
                new AdMostView((Activity) context, Static.TabTvshowTopratedNative, new AdMostViewListener() {
                    @Override
                    public void onReady(String network, int ecpm, View adView) {
                        Log.i(TAG, "native success");
                        adViewHolder.ll_comman_native.removeAllViews();
                        // A view can belong to only one parent, so the ad view is detached from
                        // any earlier container first; addView would otherwise throw
                        // IllegalStateException.
                        if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        adViewHolder.ll_comman_native.addView(adView);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // On failure the slot is left as it was, and only the error code is
                        // logged.
                        Log.i(TAG, "native faild " + errorCode);
                    }

                    @Override
                    public void onClick(String network) {

                    }
                }, null).load();

            }
        }

        @Override
        public int getItemCount() {
            // Includes the ad placeholder when it is present.
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 5 is the ad slot whatever the list holds. With five or fewer rows no
            // position 5 exists, so no ad is shown.
            if(position==5){
                return 1;
            }else {
                return 0;
            }
        }

        /**
         * Holds the row views for one show; each field is looked up once per inflated list_row.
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
         * Wraps the native_banner layout; ll_comman_native is the container the loaded ad view is
         * added to.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_comman_native;

            public AdViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_comman_native = itemView.findViewById(R.id.ll_comman_native);
            }
        }
    }

}
