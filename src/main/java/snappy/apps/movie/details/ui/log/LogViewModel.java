package snappy.apps.movie.details.ui.log;

import androidx.lifecycle.ViewModel;

public class LogViewModel extends ViewModel {
    public final LogMutableParams mutableParams = new LogMutableParams();
}
