package snappy.apps.movie.details.ui.addtorrent;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;

public class AddTorrentViewModel extends ViewModel {
    public final AddTorrentMutableParams mutableParams = new AddTorrentMutableParams();
    /** The torrent's metadata, empty until it has been fetched. */
    public final ObservableField<TorrentMetaInfo> info = new ObservableField<>();
}
