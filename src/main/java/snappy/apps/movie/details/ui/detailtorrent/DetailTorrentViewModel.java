/*
 * Holds the details screen's state across configuration changes and copies it from the engine on
 * demand. load sets the id once and fills the editable name and sequential flag. update replaces
 * every bindable and LiveData value from the engine. rename and move send a change to the engine
 * first and then refresh the local copy.
 */
package snappy.apps.movie.details.ui.detailtorrent;

import android.app.Application;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.List;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.PeerInfo;
import snappy.apps.movie.details.core.model.data.entity.Torrent;

public class DetailTorrentViewModel extends AndroidViewModel {
    public final TorrentDetailsMutableParams mutableParams = new TorrentDetailsMutableParams();
    public final TorrentDetailsInfo info = new TorrentDetailsInfo();
    public final MutableLiveData<List<PeerInfo>> peers = new MutableLiveData<>();
    public final MutableLiveData<boolean[]> pieces = new MutableLiveData<>();
    private String id;

    public DetailTorrentViewModel(@NonNull Application application) {
        super(application);
    }

    private TorrentEngine engine() {
        return TorrentEngine.getInstance(getApplication());
    }

    /** Shows the torrent with this id; the box's changes go to the engine from then on. */
    void load(String id) {
        // Repeat calls, such as from a recreated activity, keep the first id and add no second
        // callback.
        if (this.id != null) {
            return;
        }
        this.id = id;
        // update must run first, because the initial name and flag come from the torrent it
        // stores.
        update();
        mutableParams.setName(info.getTorrent().name);
        mutableParams.setSequentialDownload(info.getTorrent().sequentialDownload);
        // The callback is added after the initial values are set, so loading does not write them
        // back to the engine.
        mutableParams.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the flag is forwarded here. The name reaches the engine through rename, so
                // name changes are not echoed back.
                if (propertyId == BR.sequentialDownload) {
                    engine().setSequentialDownload(DetailTorrentViewModel.this.id, mutableParams.isSequentialDownload());
                }
            }
        });
    }

    /** Reads the torrent's state from the engine again. */
    void update() {
        TorrentEngine engine = engine();
        Torrent torrent = engine.getTorrent(id);
        info.setTorrent(torrent);
        info.setMetaInfo(engine.getMetaInfo(id));
        info.setTorrentInfo(engine.getTorrentInfo(id));
        info.setDirName(torrent.downloadPath);
        // Free space is measured on the download folder's file system at every update.
        info.setStorageFreeSpace(new StatFs(torrent.downloadPath).getAvailableBytes());
        peers.setValue(engine.getPeers(id));
        pieces.setValue(engine.getPieces(id));
    }

    void rename(String name) {
        engine().renameTorrent(id, name);
        mutableParams.setName(name);
    }

    void move(String dir) throws IOException {
        // update re-reads the path so the folder name and free space reflect the new place. If
        // moveTorrent throws, update is skipped.
        engine().moveTorrent(id, dir);
        update();
    }
}
