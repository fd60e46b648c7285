/*
 * Checks that TorrentEngine keeps each torrent's paused or seeding state and progress across a
 * shutdown followed by getInstance. In each test a Seeder serves known bytes over a magnet link,
 * and the engine is polled until it reaches the expected state. Each restart is shutdown()
 * followed by getInstance(), so the state the tests expect after a restart must come from what the
 * engine kept, not from memory.
 */
package snappy.apps.movie.details.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import snappy.apps.movie.details.core.model.data.TorrentState;
import standin.Seeder;

@RunWith(RobolectricTestRunner.class)
public class TorrentEngineTest {
    /**
     * Set inside each test and stopped in tearDown after the engine.
     */
    private Seeder seeder;

    @After
    public void tearDown() throws Exception {
        // The engine is shut first so it stops talking to the seeder before the seeder goes away.
        TorrentEngine.shutdown();
        seeder.stop();
    }

    @Test
    public void torrentAddedPausedStaysPausedAfterRestartDownloadsWhenResumedAndKeepsItsProgressWhenPaused() throws Exception {
        // A fixed seed (3) makes the 80,000 bytes the same on every run.
        byte[] content = new byte[80_000];
        new Random(3).nextBytes(content);
        seeder = new Seeder();
        String magnet = seeder.seed("clip.bin", Map.of("clip.bin", content));
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "clips");
        TorrentEngine engine = TorrentEngine.getInstance(app);
        // Blocks up to 30 seconds until the metadata arrives, so addTorrent has it.
        engine.fetchMagnet(magnet).get(30, TimeUnit.SECONDS);
        String id = engine.addTorrent(magnet, "Clip", dir.getPath(), true, false).id;

        // After this restart the torrent must come back paused, and the file must not exist yet.
        TorrentEngine.shutdown();
        TorrentEngine restarted = TorrentEngine.getInstance(app);
        assertEquals(TorrentState.State.PAUSED, waitForState(restarted, TorrentState.State.PAUSED));
        assertFalse(new File(dir, "clip.bin").exists());

        restarted.resumeTorrent(id);
        assertEquals(TorrentState.State.SEEDING, waitForState(restarted, TorrentState.State.SEEDING));
        // Resuming downloads the whole file byte for byte before the state becomes SEEDING.
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "clip.bin").toPath()));

        restarted.pauseTorrent(id);
        TorrentEngine.shutdown();
        TorrentEngine again = TorrentEngine.getInstance(app);
        assertEquals(TorrentState.State.PAUSED, waitForState(again, TorrentState.State.PAUSED));
        // After pause and a second restart, progress is still 100 rather than reset.
        assertEquals(100, again.getTorrents().getValue().get(0).progress);
    }

    @Test
    public void seedingTorrentPausesAndResumesAgainAndAgain() throws Exception {
        seeder = new Seeder();
        // 40,000 zero bytes; the content does not matter here, only the transitions.
        String magnet = seeder.seed("song.bin", Map.of("song.bin", new byte[40_000]));
        Context app = RuntimeEnvironment.getApplication();
        TorrentEngine engine = TorrentEngine.getInstance(app);
        String id = engine.addTorrent(magnet, null, new File(app.getFilesDir(), "songs").getPath(), false, true).id;
        assertEquals(TorrentState.State.SEEDING, waitForState(engine, TorrentState.State.SEEDING));
        // Three rounds show that pause and resume keep working after the first cycle.
        for (int i = 0; i < 3; i++) {
            engine.pauseTorrent(id);
            assertEquals(TorrentState.State.PAUSED, waitForState(engine, TorrentState.State.PAUSED));
            Thread.sleep(1500); // bt-core ends a stopped seed's client within a second
            engine.resumeTorrent(id);
            assertEquals(TorrentState.State.SEEDING, waitForState(engine, TorrentState.State.SEEDING));
        }
    }

    /**
     * Polls every 100 ms for up to 300 rounds, about 30 seconds, and idles the main looper each
     * time so values posted to the LiveData arrive. It reads only the first torrent, yields null
     * while the list is empty, and returns the last state seen, so a failed assert shows the
     * actual state.
     */
    private static TorrentState.State waitForState(TorrentEngine engine, TorrentState.State expected) throws InterruptedException {
        TorrentState.State state = null;
        for (int i = 0; i < 300 && state != expected; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            state = engine.getTorrents().getValue().isEmpty() ? null : engine.getTorrents().getValue().get(0).state;
        }
        return state;
    }
}
