/*
 * Runs a search for the movie name passed in the Intent by scraping a results page, and lists each
 * entry found. onCreate sets up the list and calls loadResults, which either shows a retry dialog
 * when Global.urlscrap1 is empty or starts a DownloadTask with the search URL. doInBackground
 * parses the rows of the page's searchResult table into ResultsDataModel items in arrayList, and
 * sets status to 1 when it finds no rows or the fetch fails. onPostExecute then gives arrayList to
 * a new ResultsAdapter and shows a closing dialog when status is 1. Because the task returns null,
 * these two fields carry its outcome.
 */
package snappy.apps.movie.details.uifront.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.adapter.ResultsAdapter;
import snappy.apps.movie.details.uifront.model.ResultsDataModel;
import snappy.apps.movie.details.uifront.utility.Global;

public class ResultsActivity extends AppCompatActivity {

    private RequestQueue mRequestQueue;
    String movieName;
    /**
     * Replaced with a fresh list by each DownloadTask run and read by onPostExecute to build the
     * adapter.
     */
    ArrayList<ResultsDataModel> arrayList=new ArrayList<>();
    ResultsDataModel resultsDataModel;
    RecyclerView recyclerView;
    ResultsAdapter resultsAdapter;
    public static final String MOVIE_NAME = "movie_name";
    ProgressBar pbar;
    /**
     * Stays 0 until a DownloadTask finds no table rows or hits an I/O error and sets it to 1;
     * nothing here sets it back to 0.
     */
    Integer status=0;
    private LinearLayout adView;
    JSONObject jsonPart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustumTheme);
        setContentView(R.layout.activity_results);

        getSupportActionBar().setTitle("Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read with the MOVIE_NAME key; the Retry button passes the same value on to the next
        // instance.
        movieName=getIntent().getStringExtra(MOVIE_NAME);
        recyclerView=findViewById(R.id.list_torrent_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        pbar=findViewById(R.id.loader);
        // This queue is stopped in onDestroy.
        mRequestQueue = Volley.newRequestQueue(this);
        loadResults();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue made in onCreate so it does no work after the activity is gone.
        mRequestQueue.stop();
    }


    //-load result data.
    public void loadResults()
    {
        try {
            // When urlscrap1 is empty, no search is made. Global.firebaseVersionChecking is called
            // only if Global.internetAvailable returns true, and the alert is shown either way.
            if (Global.urlscrap1.equals("")) {
                if (Global.internetAvailable(ResultsActivity.this)) {
                    Global.firebaseVersionChecking(ResultsActivity.this);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ResultsActivity.this);
                builder.setTitle("Alert!");
                builder.setMessage("No Internet, Please try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh copy of this activity with the same movie name and
                        // finishes this one, so onCreate and loadResults run again;
                        // overridePendingTransition(0, 0) swaps them without an animation.
                        Intent intent = new Intent(ResultsActivity.this, ResultsActivity.class);
                        intent.putExtra(MOVIE_NAME, movieName);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
                // The dialog can't be cancelled, so Retry is the only way to dismiss it.
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                // Percent-encodes the name for use in the URL, so "Star Wars" becomes
                // "Star%20Wars", which is placed between urlscrap1 and urlscrap2.
                String name = Uri.encode(movieName);

                String urlName = Global.urlscrap1 + name + Global.urlscrap2;
                DownloadTask task = new DownloadTask();
                task.execute(urlName);
            }
        }catch (Exception e){}
    }


    //--- class for background task
    public class DownloadTask extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... strings) {
            Log.i("--> in url",strings[0]);

            try {
                // Jsoup fetches and parses the page in one call; an IOException skips to the outer
                // catch, which sets status to 1.
                Document document = Jsoup.connect(strings[0]).get();
                // Collects every tr of the table whose id is searchResult; with no such table the
                // selection is empty and status becomes 1.
                Elements title = document.select("table[id=searchResult]").select("tr");

                arrayList=new ArrayList<>();
                // A table with only header rows gives a non-empty selection but no items, so
                // status stays 0 and an empty list is shown without the dialog.
                if (title.size()>0) {
                    for (Element row : title) {
                        // Skip rows without cells.. aka the header rows
                        if (row.select("td").isEmpty()) {
                            continue;
                        } else {
                            try {
                                // Expected row layout: cell 1 holds two anchors, the first with
                                // the title as its text and the second with the magnet link as its
                                // href; cells 2 and 3 hold seeders and leechers.
                                String date = row.select("td").get(0).text();
                                Element desc_and_magnet_e =  row.select("td").get(1);
                                // A row missing any of these cells or anchors throws here or
                                // below, and the inner catch drops only that row.
                                String magnet_link = desc_and_magnet_e.select("a").get(1).attr("href");

                                //--> description.
                                String name = desc_and_magnet_e.select("a").get(0).text();

                                //--> size.
                                String size_with = row.select("font").get(0).text().split(",")[1];
                                // Takes the second comma-separated part of the first font element
                                // and drops its first six chars: "Uploaded x, Size 1.2 GiB, ULed
                                // by y" gives " Size 1.2 GiB" and then "1.2 GiB". A part shorter
                                // than six chars throws, and the row is skipped.
                                String size_final = size_with.substring(6, size_with.length());

                                String seeders = row.select("td").get(2).text();
                                String leechers = row.select("td").get(3).text();

                                // A new model is made for each row; the field keeps only the most
                                // recent one.
                                resultsDataModel = new ResultsDataModel();

                                resultsDataModel.title=name;
                                resultsDataModel.size=size_final;
                                resultsDataModel.leeches=leechers;
                                resultsDataModel.seeds=seeders;
                                resultsDataModel.url=magnet_link;
                                arrayList.add(resultsDataModel);

                            } catch (Exception e) {
                            }

                        }
                    }
                }else {
                    status=1;
                }

            } catch (IOException e1) {
                Log.i("--> error",e1.getMessage());
                e1.printStackTrace();
                status=1;
            }
            // The return value is always null; the outcome reaches onPostExecute through arrayList
            // and status.
            return null;
        }
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The adapter is set even when the list is empty, and the loader is hidden in every
            // case.
            resultsAdapter=new ResultsAdapter(ResultsActivity.this,arrayList);
            recyclerView.setAdapter(resultsAdapter);
            pbar.setVisibility(View.INVISIBLE);

            try {
                if (status == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultsActivity.this);
                    builder.setTitle("Alert!");
                    builder.setMessage("No Data Found").setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // OK closes the activity, and because the dialog can't be
                                    // cancelled this is the only way out of it.
                                    finish();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }catch (Exception e){}
        }
    }

}
