package snappy.apps.movie.details.ui.filemanager;

import java.io.Serializable;

/**
 * How the file chooser opens: in which folder, and whether it picks a folder or saves a file.
 */
public class FileManagerConfig implements Serializable {
    public static final int DIR_CHOOSER_MODE = 1;
    public static final int SAVE_FILE_MODE = 2;

    public final String path;
    public final int showMode;

    public FileManagerConfig(String path, int showMode) {
        this.path = path;
        this.showMode = showMode;
    }
}
