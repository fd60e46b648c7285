package snappy.apps.movie.details.ui.addtorrent;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;
import snappy.apps.movie.details.ui.tag.TagInfo;

public class AddTorrentViewModel extends ViewModel {
    public final AddTorrentMutableParams mutableParams = new AddTorrentMutableParams();
    /** The torrent's metadata, empty until it has been fetched. */
    public final ObservableField<TorrentMetaInfo> info = new ObservableField<>();
    /** The tags chosen for the torrent, stored with it when it is added. */
    public final List<TagInfo> tags = new ArrayList<>();
}
