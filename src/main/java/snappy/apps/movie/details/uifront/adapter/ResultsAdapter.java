/*
 * Shows search results as a RecyclerView list of rows with title, seeds, size and leeches, with a
 * native ad row at position 3. The constructor puts an empty placeholder item at index 3 of the
 * list it is given when that list holds more than three items. The placeholder makes getItemCount
 * include the ad slot, and getItemViewType sends position 3 to the ad layout. Tapping a result row
 * opens MainActivity with the item's url under the "mangnetlink" extra. DownloadTask fetches a
 * page with Jsoup, takes the href of the first link in the first div whose class is "download",
 * and starts MainActivity with that link under the same extra.
 */
package snappy.apps.movie.details.uifront.adapter;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.main.MainActivity;
import snappy.apps.movie.details.uifront.model.ResultsDataModel;
import snappy.apps.movie.details.uifront.utility.Static;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Written by DownloadTask on its worker thread with the last link it found; nothing else in
     * this adapter reads it.
     */
    String magnetlink;
    Context context;

    /**
     * 1 once the placeholder sits in arrayList. The constructor and the ad-row bind both check it,
     * so only one placeholder is inserted.
     */
    int countdata = 0;
    ArrayList<ResultsDataModel> arrayList;

    String TAG = ResultsAdapter.class.getSimpleName() + "-->";


    public ResultsAdapter(Context context, ArrayList<ResultsDataModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The ad slot takes a list position, so a list long enough for it gets its placeholder
        // item before it is shown.
        countdata = arrayList.size() > 3 ? 1 : 0;
        // For 10 results the placeholder goes to index 3 and the list grows to 11, shifting
        // results 3..9 to positions 4..10. With exactly 3 results nothing is added.
        if (countdata == 1) arrayList.add(3, new ResultsDataModel());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType 1 comes only from getItemViewType for position 3.
        if (viewType == 1) {
            Log.i(TAG, "view 1");
            View view = LayoutInflater.from(context).inflate(R.layout.native_banner, parent, false);
            return new AdViewHolder(view);
        } else {
            Log.i(TAG, "view 0");
            View view = LayoutInflater.from(context).inflate(R.layout.results_torrent_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder inholder, final int position) {

        if (getItemViewType(position) == 0) {

            // position counts the placeholder, so with one in place, position 4 shows the result
            // that was originally at index 3.
            final ResultsDataModel resultsDataModel = arrayList.get(position);

            Log.i(TAG, "----data--222->" + resultsDataModel.getTitle());

            MyViewHolder holder = (MyViewHolder) inholder;
            holder.title.setText(resultsDataModel.getTitle());
            holder.seeds.setText(resultsDataModel.getSeeds());
            holder.size.setText(resultsDataModel.getSize());
            holder.leeches.setText(resultsDataModel.getLeeches());

            Glide.with(context).load(R.drawable.magnet).into(holder.magnetImage);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("document -url--->", resultsDataModel.url);
                    Intent intent = new Intent(context, MainActivity.class);
                    // Uses the same extra key as DownloadTask, so MainActivity receives either
                    // kind of link under one name.
                    intent.putExtra("mangnetlink", resultsDataModel.url);
                    context.startActivity(intent);

                }
            });
        } else {

            // The ad slot takes a list position, so a placeholder item is inserted once
            if (countdata < 1) {
                ResultsDataModel model = new ResultsDataModel();
                arrayList.add(position, model);
                countdata++;
            }

            final AdViewHolder adViewHolder = (AdViewHolder) inholder;
            // A new AdMostView is built and loaded on every bind of the ad row, so scrolling the
            // row out and back in requests a fresh ad.
            AdMostView admost = new AdMostView((Activity) context, Static.ResultNative,
                    new AdMostViewListener() {
                        @Override
                        public void onReady(String adapterName, int adId, View view) {
                            Log.i(TAG, "native success");
                            adViewHolder.ll_comman_native.removeAllViews();
                            // An Android View can have only one parent, so the ad view is detached
                            // from any earlier container before it is added here; addView would
                            // throw IllegalStateException otherwise.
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

        // Only position 3 ever maps to the ad layout, whatever the list size.
        if (position == 3) {
            return 1;
        } else {
            return 0;
        }


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, seeds, leeches, size;
        ImageView magnetImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            magnetImage = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.search_title);
            seeds = itemView.findViewById(R.id.text_seeds);
            size = itemView.findViewById(R.id.text_size);
            leeches = itemView.findViewById(R.id.text_leeches);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_comman_native;

        public AdViewHolder(View itemView) {
            super(itemView);
            ll_comman_native = itemView.findViewById(R.id.ll_comman_native);
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, receiving the
     * link or null.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            Log.i("url ---22->", strings[0]);

            String url = strings[0];

            Document document = null;
            try {
                document = Jsoup.connect(url).get();

                Elements elements = document.select("div[class=download]");

                // get(0) throws IndexOutOfBoundsException when nothing matches, and the catch
                // below turns that into the null result.
                Element element = elements.get(0).select("a").get(0);

                String link = element.attr("href");
                magnetlink = link;
                Log.i("magnetUrl ---22->", magnetlink);

                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("mangnetlink", magnetlink);
                context.startActivity(i);
                return link;

            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Null when the page could not be fetched or held no link in its download section.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-null result shows nothing here, because the activity was already started in
            // doInBackground.
            if (s == null) Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();

        }
    }
}
