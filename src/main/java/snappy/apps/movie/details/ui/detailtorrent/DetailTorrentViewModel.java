package snappy.apps.movie.details.ui.detailtorrent;

import androidx.lifecycle.ViewModel;

public class DetailTorrentViewModel extends ViewModel {
    public final TorrentDetailsMutableParams mutableParams = new TorrentDetailsMutableParams();
    public final TorrentDetailsInfo info = new TorrentDetailsInfo();
}
