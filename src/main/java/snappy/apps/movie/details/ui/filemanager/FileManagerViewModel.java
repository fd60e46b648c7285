package snappy.apps.movie.details.ui.filemanager;

import androidx.lifecycle.ViewModel;

import java.io.File;

public class FileManagerViewModel extends ViewModel {
    /** Set by the screen from what it was opened with. */
    public FileManagerConfig config;
    /** The folder shown. */
    public File curDir;
}
