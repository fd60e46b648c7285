/*
 * Both system properties are set before the activity is created, so the app's config and TMDB
 * requests go to the local servers started here. The launcher is then drained of main-looper work,
 * its visible texts are printed depth-first and its whole window is rendered into a PNG.
 */
package snappy.apps.movie.details;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.FileOutputStream;

import snappy.apps.movie.details.uifront.activity.DashboardActivity;
import snappy.apps.movie.details.uifront.utility.Tmdb;
import standin.TmdbServer;
import standin.TorrentSite;

/**
 * The start command of the README (not one of the tests): runs the launcher under Robolectric with
 * the settings pointing at the stand-ins of stubs/, prints the texts its screen shows and writes
 * the screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TorrentSite site = new TorrentSite();
        // The remote config is fetched from the site's config.json.
        System.setProperty(FirebaseRemoteConfig.URL_SETTING, site.base() + "/config.json");
        // Every TMDB, image and thumbnail host is replaced by this server's URL.
        System.setProperty(Tmdb.URL_SETTING, new TmdbServer().url());
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // Runs posted callbacks, such as delivered responses, so the screen is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/launcher.png");
    }

    /**
     * A view that is not VISIBLE, including INVISIBLE ones, is skipped with its whole subtree.
     * Empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
