/*
 * Numeric ids of the bindable properties the layouts use; the app's DataBinderMapperImpl maps each
 * back to its name.
 */
package snappy.apps.movie.details;

public class BR {
  /**
   * _all is 0, the id data binding uses to say that every property of an object changed.
   */
  public static final int _all = 0;

  public static final int dirName = 6;

  public static final int ignoreFreeSpace = 10;

  public static final int logDhtFilter = 11;

  public static final int logPeerFilter = 12;

  public static final int logPortmapFilter = 13;

  public static final int logSessionFilter = 14;

  public static final int logTorrentFilter = 15;

  public static final int metaInfo = 17;

  public static final int name = 18;

  public static final int sequentialDownload = 26;

  public static final int startAfterAdd = 28;

  public static final int storageFreeSpace = 30;

  public static final int torrent = 31;

  public static final int torrentInfo = 32;

  public static final int viewModel = 35;
}
