package snappy.apps.movie.details.ui.detailtorrent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.entity.Torrent;

/**
 * The details of the torrent whose id (info-hash) is in TAG_ID.
 */
public class DetailTorrentActivity extends AppCompatActivity {
    public static final String TAG_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Torrent torrent = TorrentEngine.getInstance(this).getTorrent(getIntent().getStringExtra(TAG_ID));
        if (torrent != null) {
            setTitle(torrent.name);
        }
    }
}
