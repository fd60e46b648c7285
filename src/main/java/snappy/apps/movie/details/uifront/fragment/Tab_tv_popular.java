/*
 * Lists popular TV shows from the TMDB API's tv/popular endpoint, loaded a page at a time with
 * Volley, with a native ad row fixed at position 5. onCreateView sets up the RecyclerView, a
 * request queue and a scroll listener, and starts loaddata(), which replaces the list and adapter
 * with page 1. Scrolling until the last row is fully visible triggers loaddata(int), which appends
 * the next page to the list object the adapter already shows. The fields count, loading and
 * countdata tie the scroll listener, the response callbacks and the adapter together.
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

public class Tab_tv_popular extends Fragment {

    View v;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    private RequestQueue mRequestQueue;
    ProgressBar pbar;
    /**
     * Rows on screen, including the ad placeholder once inserted. The adapter holds this same
     * object, so loaddata(int) appends here and then only notifies. loaddata() replaces both the
     * list and the adapter.
     */
    ArrayList<DataModel> arrayList = new ArrayList<>();
    JSONObject jsonPart;

    /**
     * Page most recently requested. A successful page 1 puts it back to 1, each scroll-triggered
     * request raises it by one, and a failed later page takes it back down.
     */
    int count = 1;

    /**
     * 1 once the adapter's list holds its ad placeholder. ListAdapter sets it for each new list, so
     * one placeholder is inserted per list.
     */
    int countdata = 0;
    /**
     * True while a later page is on its way, so scrolling asks for one page at a time.
     */
    boolean loading = false;
    String TAG = "Tab_tv_popular" + "-->";
    private LinearLayout adViewL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.tab_tv_popular, container, false);
        recyclerView = v.findViewById(R.id.recycleview_tab_tv_popular);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A queue per view: onDestroyView stops it, so a view built again creates a fresh one
        // here.
        mRequestQueue = Volley.newRequestQueue(getContext());

        pbar = v.findViewById(R.id.prograssbar_tab_tv_popular);

        initScrollListener();

        loaddata();

        return v;
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                int totalItemCount = 0;
                if (linearLayoutManager != null) {
                    lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // This is the adapter's list too, so the ad placeholder is counted. Twenty
                    // results plus the ad give a last index of 20.
                    totalItemCount = arrayList.size() - 1;
                }

                // Load the next page when the last item is fully visible, up to page 6
                if (count <= 5 && !loading) {
                    if (linearLayoutManager != null && lastVisibleItemPosition == totalItemCount) {
                        // Set before the request so repeated onScrolled calls during one fling
                        // don't send duplicate requests; each callback of loaddata(int) clears it.
                        loading = true;
                        // Raised first, then passed in as the page to fetch. Trace: at count 5 the
                        // check passes and page 6 is requested; at 6 it fails.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Requests page 1 and rebuilds the list. On success the paging state resets and a new adapter
     * goes in. On failure the progress bar is hidden and a toast appears.
     */
    public void loaddata() {
        try {

            String url = Tmdb.url("https://api.themoviedb.org/3/tv/popular?api_key=YOUR_TMDB_API_KEY&language=en-US&page=1");

            Log.i("url-->", "https://api.themoviedb.org/3/tv/popular?language=en-US&page=1");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONArray array = response.getJSONArray("results");

                                // A fresh object replaces the old list, discarding rows from later
                                // pages; the adapter created below is handed this object.
                                arrayList = new ArrayList<DataModel>();
                                // Paging starts over with the new list.
                                count = 1;
                                loading = false;

                                for (int i = 0; i < array.length(); i++) {


                                    jsonPart = array.getJSONObject(i);
                                    DataModel dataModel = new DataModel();

                                    // A missing first_air_date gives an empty string, whose split
                                    // returns one empty element, so the title ends in " ()". A
                                    // year-month-day value is cut to its year part.
                                    String mTextreleasedate = jsonPart.optString("first_air_date");
                                    String[] mTextreleasedate_splite = mTextreleasedate.split("-");
                                    mTextreleasedate = mTextreleasedate_splite[0];

                                    // getString throws JSONException when a key is absent, which
                                    // stops the loop, and later results are not added.
                                    dataModel.setId(jsonPart.getString("id"));

                                    dataModel.setOriginal_title(jsonPart.getString("original_name") + " (" + mTextreleasedate + ")");
                                    dataModel.setRelease_date(jsonPart.optString("first_air_date"));

                                    dataModel.setTitle(jsonPart.getString("name"));

                                    dataModel.setVote_average(jsonPart.getString("vote_average"));
                                    dataModel.setVote_count(jsonPart.getString("vote_count"));
                                    dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));

                                    arrayList.add(dataModel);


                                }

                                // Not reached if the page throws JSONException, so it shows
                                // nothing and the progress bar stays visible.
                                listAdapter = new ListAdapter(getContext(), arrayList);
                                // Replaces any earlier adapter. The constructor adds the ad
                                // placeholder when the page holds more than five results.
                                recyclerView.setAdapter(listAdapter);

                                pbar.setVisibility(View.INVISIBLE);

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress bar gives way to a message.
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
     * Requests page `count` and appends its results to the list already shown. The parameter hides
     * the field with the same name, so the error callback sets the field through
     * Tab_tv_popular.this. Success calls listAdapter.notifyDataSetChanged(), so loaddata() must
     * have built the adapter beforehand.
     */
    public void loaddata(int count) {
        try {

            String url = Tmdb.url("https://api.themoviedb.org/3/tv/popular?api_key=YOUR_TMDB_API_KEY&language=en-US&page=" + count);

            Log.i("url-->", "https://api.themoviedb.org/3/tv/popular?language=en-US&page=" + count);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cleared before parsing, so even a page that throws JSONException
                            // lets the next scroll ask for another page.
                            loading = false;
                            try {
                                JSONArray array = response.getJSONArray("results");


                                for (int i = 0; i < array.length(); i++) {


                                    jsonPart = array.getJSONObject(i);
                                    DataModel dataModel = new DataModel();

                                    String mTextreleasedate = jsonPart.optString("first_air_date");
                                    String[] mTextreleasedate_splite = mTextreleasedate.split("-");
                                    mTextreleasedate = mTextreleasedate_splite[0];

                                    dataModel.setId(jsonPart.getString("id"));

                                    dataModel.setOriginal_title(jsonPart.getString("original_name") + " (" + mTextreleasedate + ")");
                                    dataModel.setRelease_date(jsonPart.optString("first_air_date"));

                                    dataModel.setTitle(jsonPart.getString("name"));
                                    dataModel.setVote_average(jsonPart.getString("vote_average"));
                                    dataModel.setVote_count(jsonPart.getString("vote_count"));
                                    dataModel.setPoster_path(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonPart.getString("poster_path")));

                                    arrayList.add(dataModel);


                                }

                                // Rebinds the visible rows. An ad row among them creates and loads
                                // a new ad, as every bind does.
                                listAdapter.notifyDataSetChanged();


                                pbar.setVisibility(View.INVISIBLE);

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only the page counter and flag are restored; rows and progress bar are
                    // untouched. Example: page 3 fails, the field drops from 3 to 2, and the next
                    // scroll to the end raises it to 3 and retries.
                    error.printStackTrace();
                    // The failed page is asked for again by the next scroll to the end.
                    Tab_tv_popular.this.count = count - 1;
                    loading = false;
                    Toast.makeText(getContext(), "No Internet, Please try again.", Toast.LENGTH_SHORT).show();

                }
            });

            mRequestQueue.add(jsonObjectRequest);


        } catch (Exception e) {

        }

    }


    /**
     * Binds the shared list, treating position 5 as an ad row and every other position as a show.
     * The list is kept by reference, not copied, and the constructor or onBindViewHolder may add a
     * placeholder to it.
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
            // Inserting at index 5 pushes the result there and all after it down one place. Twenty
            // results become 21 entries, with the sixth show now at index 6.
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
                final DataModel dataModel = arrayList.get(position);

                final MyViewHolder holder = (MyViewHolder) inholder;
                holder.title.setText(dataModel.getTitle());
                holder.original_title.setText(dataModel.getOriginal_title());
                holder.vote_average.setText(dataModel.getVote_average());
                holder.vote_count.setText(dataModel.getVote_count());
                Glide.with(context)
                        .load(dataModel.getPoster_path())
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder.poster_path);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i = new Intent(context, TvshowDetailsActivity.class);
                        i.putExtra("tvshow_id", String.valueOf(dataModel.id));
                        // context comes from the fragment's getContext(), so the casts below throw
                        // ClassCastException unless the host is a TvshowListActivity. That
                        // activity finishes once the details screen has been started.
                        startActivity(i);

                        ((TvshowListActivity) context).showInterstitial();

                        ((TvshowListActivity) context).finish();
                    }
                });
            } else {

                // Insert a placeholder item once so the ad slot does not hide a real entry
                if (countdata < 1) {
                    // Runs only if the list held five or fewer entries when the adapter was built
                    // and a later page grew it past index 5. For example, 4 results and then 20
                    // more place the placeholder at index 5 and shift the sixth show to index 6.
                    DataModel dataModel = new DataModel();
                    arrayList.add(position, dataModel);
                    countdata++;
                }

                final AdViewHolder adViewHolder = (AdViewHolder) inholder;


                AdMostView adMostView;
                // Every bind of this row builds and loads a new AdMostView, so the ad is requested
                // again whenever position 5 is bound again.
                adMostView = new AdMostView((Activity) context, Static.TabTvshowPopularNative, new AdMostViewListener() {
                    @Override
                    public void onReady(String appId, int waterfallPriority, View view) {
                        Log.i(TAG, "native success");
                        adViewHolder.ll_comman_native.removeAllViews();


                        // addView throws if the view already has a parent, since an Android view
                        // can sit in only one container, so the ad view is detached first.
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();

                        }

                        adViewHolder.ll_comman_native.addView(view);
                    }

                    @Override
                    public void onFail(int reason) {
                        Log.i(TAG, "native faild " + reason);
                    }

                    @Override
                    public void onClick(String appId) {

                    }
                }, null);
                adMostView.load();

            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Must stay at 5 to agree with the insert index used in the constructor and in
            // onBindViewHolder. Lists with five rows or fewer have no position 5 and show no ad.
            if (position == 5) {
                return 1;
            } else {
                return 0;
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_comman_native;

            public AdViewHolder(View itemView) {
                super(itemView);

                ll_comman_native = itemView.findViewById(R.id.ll_comman_native);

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


    }

}
