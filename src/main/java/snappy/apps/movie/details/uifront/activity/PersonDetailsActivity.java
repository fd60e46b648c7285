/*
 * Shows one person's profile from the TMDB person endpoint. onCreate reads the person id from the
 * launching Intent, builds the request URL and starts a DownloadTask. doInBackground fetches the
 * raw response body off the main thread, and onPostExecute parses it as JSON and fills the image
 * and text views. The progress bar and the window's not-touchable flag are shared state: the bar's
 * tap handler sets them, and onPostExecute clears them after a successful parse or a failed
 * download.
 */
package snappy.apps.movie.details.uifront.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.uifront.utility.Tmdb;

public class PersonDetailsActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate from the PERSON_ID extra and used only to build the request URL.
     */
    String person_id;
    /**
     * Intent extra key under which callers pass the person id.
     */
    public static final String PERSON_ID = "person_id";
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustumTheme);
        setContentView(R.layout.activity_person_details);

        getSupportActionBar().setTitle("Movie Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        person_id = getIntent().getStringExtra(PERSON_ID);

        pbar = findViewById(R.id.progressbar_person);
        // Tapping the progress bar shows it and sets FLAG_NOT_TOUCHABLE, so the window takes no
        // touches until the load has ended and the bar is hidden, which clears the flag.
        pbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

        Log.i("--->personid-->", person_id);
        // The id goes into the path of the TMDB person endpoint with US English results requested,
        // and the whole string is passed through Tmdb.url before use.
        String urlname = Tmdb.url("https://api.themoviedb.org/3/person/" + person_id + "?api_key=YOUR_TMDB_API_KEY&language=en-US");
        PersonDetailsActivity.DownloadTask task = new PersonDetailsActivity.DownloadTask();
        // execute runs doInBackground on a background thread and then onPostExecute on the main
        // thread, so the views are only touched from the main thread.
        task.execute(urlname);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //--- class for background task
    public class DownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Returns the full response body as text, or null on failure; the result goes straight to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            String res = "";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                // The body is built one char at a time until read returns -1 at end of stream; the
                // reader uses the platform default charset.
                int data = inputStreamReader.read();
                while (data != -1) {
                    char current = (char) data;
                    res += current;
                    data = inputStreamReader.read();
                }
                return res;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the success return as well as after either catch, so the connection
                // is released on every path.
                if (urlConnection != null) urlConnection.disconnect();
            }
            // Reached only on a bad URL or an I/O failure. The null return tells onPostExecute to
            // show a message instead of the update.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    ImageView image_person = findViewById(R.id.image_person);
                    // The image URL is the w300 image base plus profile_path, so "/x.jpg" gives
                    // ".../t/p/w300/x.jpg". The launcher icon shows until Glide has loaded the
                    // image, and fitCenter scales it inside the ImageView.
                    Glide.with(PersonDetailsActivity.this).load(Tmdb.url("https://image.tmdb.org/t/p/w300" + jsonObject.getString("profile_path"))).fitCenter().
                            placeholder(R.mipmap.ic_launcher).into(image_person);

                    TextView text_personname = findViewById(R.id.text_personname);
                    // Each getString throws JSONException on a missing key, which jumps to the
                    // catch and leaves the later views and the progress bar as they are.
                    text_personname.setText(jsonObject.getString("name"));

                    TextView t_Date_Of_birth = findViewById(R.id.textview_person_dob);
                    t_Date_Of_birth.setText(jsonObject.getString("birthday"));

                    TextView t_birth_place = findViewById(R.id.textview_person_birthplace);
                    t_birth_place.setText(jsonObject.getString("place_of_birth"));

                    TextView t_known_for = findViewById(R.id.textview_person_knowfor);
                    t_known_for.setText(jsonObject.getString("known_for_department"));

                    TextView t_biography = findViewById(R.id.textview_person_biography);
                    t_biography.setText(jsonObject.getString("biography"));

                    TextView t_imbd_link = findViewById(R.id.textview_person_imdblink);
                    // The profile link is the IMDb name-page prefix followed by imdb_id.
                    t_imbd_link.setText("https://www.imdb.com/name/" + jsonObject.getString("imdb_id"));

                    // Hiding the bar and clearing FLAG_NOT_TOUCHABLE undoes what the bar's tap
                    // handler set, so the screen takes touches again.
                    pbar.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Same reset as on success, so a failed download also lets the window take touches
                // again, followed by a short toast.
                pbar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(PersonDetailsActivity.this, "No Internet, Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
