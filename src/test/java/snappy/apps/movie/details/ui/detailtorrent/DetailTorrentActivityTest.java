/*
 * Drives the torrent details screen against a real engine and a local Seeder. The first test
 * checks the peer page, the piece map and the info page's folder move, in both its failing and its
 * working case. The second test points a torrent at a closed port, renames it and sets the
 * sequential flag, then checks that both survive an engine restart. TorrentEngine is a
 * process-wide instance, so each test ends with a shutdown. After that, the next getInstance call
 * starts from what was saved.
 */
package snappy.apps.movie.details.ui.detailtorrent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static snappy.apps.movie.details.ui.Screens.idle;
import static snappy.apps.movie.details.ui.Screens.text;
import static snappy.apps.movie.details.ui.Screens.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.ui.main.MainActivity;
import standin.Seeder;

@RunWith(RobolectricTestRunner.class)
public class DetailTorrentActivityTest {
    /**
     * Robolectric's application context. It supplies the files directory used for save paths and
     * is the context handed to TorrentEngine.getInstance.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private Seeder seeder;

    /**
     * The engine is shut down before the seeder is stopped. The first test stops its own seeder
     * and nulls the field, and the second test never creates one, so the null check covers both.
     */
    @After
    public void tearDown() {
        TorrentEngine.shutdown();
        if (seeder != null) {
            seeder.stop();
        }
    }

    @Test
    public void seededTorrentListsItsPeerFillsThePieceMapAndSeedsOnAfterAFailedAndADoneMove() throws Exception {
        // A fixed Random seed gives the same 200,000 bytes on every run, so the moved file can be
        // compared byte for byte at the end.
        byte[] content = new byte[200_000];
        new Random(5).nextBytes(content);
        seeder = new Seeder();
        String magnet = seeder.seed("clip.bin", Map.of("clip.bin", content));
        File dir = new File(app.getFilesDir(), "clips");
        // The returned id is kept so the details screen can be opened for exactly this torrent.
        String id = TorrentEngine.getInstance(app).addTorrent(magnet, null, dir.getPath(), false, true).id;
        DetailTorrentActivity details = open(id);
        ViewPager2 pager = details.findViewById(R.id.viewpager);

        // Page 1 holds the peer list. Passing false skips the scroll animation, and idle lets the
        // page be created before it is queried.
        pager.setCurrentItem(1, false);
        idle();
        waitFor(() -> peerRows(details) == 1);
        RecyclerView peers = details.findViewById(R.id.peer_list);
        // The only peer is the seeder on loopback, listed as address and port.
        assertEquals("127.0.0.1:" + seeder.port(), text(peers.getChildAt(0), android.R.id.text1));

        pager.setCurrentItem(2, false);
        idle();
        // "13 / 13" means every piece is present. Once that holds, the initial progress view must
        // be gone.
        waitFor(() -> text(details, R.id.pieces_count).equals("13 / 13"));
        assertEquals(View.GONE, details.findViewById(R.id.init_progress).getVisibility());

        pager.setCurrentItem(0, false);
        idle();
        // The main list is set up here and watched through listed, to show that the torrent keeps
        // seeding across both moves.
        MainActivity list = Robolectric.setupActivity(MainActivity.class);
        // blocker is a plain file, so no directory can be made under it and the move must fail
        // with a toast.
        File blocker = new File(app.getFilesDir(), "blocker");
        assertTrue(blocker.createNewFile());
        move(details, new File(blocker, "moved"));
        assertEquals("Cannot move the files", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2000); // past the end of the stopped seed's client
        waitFor(() -> listed(list).equals("clip.bin Seeding"));

        // The second move goes to a real directory. The file must arrive intact, leave the old
        // folder and show up in the save path label.
        File moved = new File(app.getFilesDir(), "moved");
        move(details, moved);
        assertArrayEquals(content, Files.readAllBytes(new File(moved, "clip.bin").toPath()));
        assertFalse(new File(dir, "clip.bin").exists());
        assertEquals(moved.getPath(), text(details, R.id.save_path));
        Thread.sleep(2000);
        waitFor(() -> listed(list).equals("clip.bin Seeding"));

        // With the seeder gone and the engine restarted, a new main screen must still list the
        // torrent as seeding from its moved files.
        seeder.stop();
        seeder = null;
        TorrentEngine.shutdown();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> listed(main).equals("clip.bin Seeding"));
    }

    @Test
    public void torrentWithoutPeersShowsTheEmptyTextAndItsRenameAndSequentialFlagSurviveARestart() throws Exception {
        // Binding to port 0 picks a free loopback port, and closing it at once leaves a port that
        // refuses connections. The x.pe peer in the magnet therefore never connects.
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        String hash = "0123456789abcdef0123456789abcdef01234567";
        String magnet = "magnet:?xt=urn:btih:" + hash + "&dn=Lonely&x.pe=127.0.0.1:" + closed;
        TorrentEngine.getInstance(app).addTorrent(magnet, null, app.getFilesDir().getPath(), false, true);
        // Here the screen is opened by the info hash itself, which the test relies on being the
        // torrent id.
        DetailTorrentActivity details = open(hash);

        ((ViewPager2) details.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // A real sleep gives the connection attempt time to fail. There is no waitFor because the
        // expected state is something staying absent.
        Thread.sleep(1500);
        idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.empty_view_peer_list).getVisibility());
        assertEquals(0, peerRows(details));
        ((ViewPager2) details.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        // Without a peer no metadata arrives, so the piece page keeps its initial progress view
        // shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.init_progress).getVisibility());

        ((ViewPager2) details.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        idle();
        // The rename dialog's EditText is the first child of the AlertDialog's custom panel.
        details.findViewById(R.id.edit_name_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        details.findViewById(R.id.sequential_download).performClick();
        idle();
        assertEquals("Renamed", text(details, R.id.name));
        assertTrue(TorrentEngine.getInstance(app).getTorrent(hash).sequentialDownload);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> listed(main).startsWith("Renamed "));

        // After a shutdown, getInstance builds a new engine. The flag and the new name must come
        // back from what was stored.
        TorrentEngine.shutdown();
        assertTrue(TorrentEngine.getInstance(app).getTorrent(hash).sequentialDownload);
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> listed(again).startsWith("Renamed "));
    }

    /**
     * setup takes the activity through its creation and resume steps, with TAG_ID naming the
     * torrent to show.
     */
    private DetailTorrentActivity open(String id) {
        Intent intent = new Intent(app, DetailTorrentActivity.class).putExtra(DetailTorrentActivity.TAG_ID, id);
        return Robolectric.buildActivity(DetailTorrentActivity.class, intent).setup().get();
    }

    /** Chooses dir with the info page's folder button. */
    private static void move(DetailTorrentActivity details, File dir) {
        details.findViewById(R.id.folder_chooser_button).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir)));
        idle();
    }

    /**
     * Counts the rows laid out in the peer RecyclerView, not the adapter's items.
     */
    private static int peerRows(Activity details) {
        return ((RecyclerView) details.findViewById(R.id.peer_list)).getChildCount();
    }

    /**
     * Returns the first row's name and state joined by a space, or "" when the list is empty, so
     * waitFor conditions can compare strings safely.
     */
    private static String listed(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.torrent_list);
        return list.getChildCount() == 0 ? ""
                : text(list.getChildAt(0), R.id.torrent_name) + " " + text(list.getChildAt(0), R.id.torrent_state);
    }
}
