package snappy.apps.movie.details.ui.filemanager;

import androidx.lifecycle.ViewModel;

public class FileManagerViewModel extends ViewModel {
    /** Set by the screen from what it was opened with. */
    public FileManagerConfig config;
}
