/*
 * Lets data binding build a view's binding from the tag on its root view and a layout id, and turn
 * property ids back into names. Two static tables are filled once when the class loads: tag to
 * layout id, and BR id to property name. getDataBinder checks the layout id against the first
 * table, then checks the view's tag against the same table through getLayoutId before picking the
 * binding class. collectDependencies hands the base adapters' mapper on, so it is asked as well.
 */
package snappy.apps.movie.details;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import snappy.apps.movie.details.databinding.*;

/**
 * Maps each data-bound layout, by the tag on its root view, to the binding class made for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Tag of a layout's root view (folder, name, suffix _0) to its layout id. The two
   * detail_torrent_appbar tags share one id, so that layout id has two entries.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();
  /**
   * BR id to property name, the reverse of BR; read by convertBrIdToString.
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    // Every tag the switch in getDataBinder handles must also be put here, or getLayoutId returns
    // 0 for it and the view fails with IllegalArgumentException.
    LAYOUT_IDS.put("layout/activity_add_torrent_0", R.layout.activity_add_torrent);
    LAYOUT_IDS.put("layout/activity_filemanager_dialog_0", R.layout.activity_filemanager_dialog);
    LAYOUT_IDS.put("layout/activity_log_0", R.layout.activity_log);
    LAYOUT_IDS.put("layout/add_torrent_info_0", R.layout.add_torrent_info);
    LAYOUT_IDS.put("layout/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
    // The large, landscape, no-touch variant of detail_torrent_appbar, which gets its own binding
    // class.
    LAYOUT_IDS.put("layout-large-land-notouch/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
    LAYOUT_IDS.put("layout/dialog_log_filter_0", R.layout.dialog_log_filter);
    LAYOUT_IDS.put("layout/dialog_select_tag_0", R.layout.dialog_select_tag);
    LAYOUT_IDS.put("layout/drawer_empty_tags_list_item_0", R.layout.drawer_empty_tags_list_item);
    LAYOUT_IDS.put("layout/drawer_no_tags_list_item_0", R.layout.drawer_no_tags_list_item);
    LAYOUT_IDS.put("layout/drawer_tags_list_item_0", R.layout.drawer_tags_list_item);
    LAYOUT_IDS.put("layout/fragment_detail_torrent_info_0", R.layout.fragment_detail_torrent_info);
    LAYOUT_IDS.put("layout/fragment_detail_torrent_peer_list_0", R.layout.fragment_detail_torrent_peer_list);
    LAYOUT_IDS.put("layout/fragment_detail_torrent_pieces_0", R.layout.fragment_detail_torrent_pieces);
    LAYOUT_IDS.put("layout/tags_list_item_0", R.layout.tags_list_item);

    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.dirName, "dirName");
    BR_NAMES.put(BR.ignoreFreeSpace, "ignoreFreeSpace");
    BR_NAMES.put(BR.logDhtFilter, "logDhtFilter");
    BR_NAMES.put(BR.logPeerFilter, "logPeerFilter");
    BR_NAMES.put(BR.logPortmapFilter, "logPortmapFilter");
    BR_NAMES.put(BR.logSessionFilter, "logSessionFilter");
    BR_NAMES.put(BR.logTorrentFilter, "logTorrentFilter");
    BR_NAMES.put(BR.metaInfo, "metaInfo");
    BR_NAMES.put(BR.name, "name");
    BR_NAMES.put(BR.sequentialDownload, "sequentialDownload");
    BR_NAMES.put(BR.startAfterAdd, "startAfterAdd");
    BR_NAMES.put(BR.storageFreeSpace, "storageFreeSpace");
    BR_NAMES.put(BR.torrent, "torrent");
    BR_NAMES.put(BR.torrentInfo, "torrentInfo");
    BR_NAMES.put(BR.viewModel, "viewModel");
  }

  /**
   * Returns null only for a layout id this mapper does not hold. Otherwise it either returns a
   * binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // containsValue looks through all the table's values. A null result tells the caller to ask
    // another mapper.
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    // The tag is the layout's own, set on the root view, and names both the layout and its folder
    // variant.
    final Object tag = view.getTag();
    if (tag == null) {
      // A known layout whose root has no tag can't be matched to a binding class.
      throw new RuntimeException("view must have a tag");
    }
    // A tag of another layout falls through to the error below.
    if (getLayoutId(tag.toString()) == layoutId) {
      // The layout id alone can't choose between the two appbar variants; the tag can. For
      // example, tag "layout-large-land-notouch/detail_torrent_appbar_0" with
      // R.layout.detail_torrent_appbar passes the check above and builds
      // DetailTorrentAppbarBindingLargeLandNotouchImpl.
      switch (tag.toString()) {
        case "layout/activity_add_torrent_0": return new ActivityAddTorrentBindingImpl(component, view);
        case "layout/activity_filemanager_dialog_0": return new ActivityFilemanagerDialogBindingImpl(component, view);
        case "layout/activity_log_0": return new ActivityLogBindingImpl(component, view);
        case "layout/add_torrent_info_0": return new AddTorrentInfoBindingImpl(component, view);
        case "layout/detail_torrent_appbar_0": return new DetailTorrentAppbarBindingImpl(component, view);
        case "layout-large-land-notouch/detail_torrent_appbar_0": return new DetailTorrentAppbarBindingLargeLandNotouchImpl(component, view);
        case "layout/dialog_log_filter_0": return new DialogLogFilterBindingImpl(component, view);
        case "layout/dialog_select_tag_0": return new DialogSelectTagBindingImpl(component, view);
        case "layout/drawer_empty_tags_list_item_0": return new DrawerEmptyTagsListItemBindingImpl(component, view);
        case "layout/drawer_no_tags_list_item_0": return new DrawerNoTagsListItemBindingImpl(component, view);
        case "layout/drawer_tags_list_item_0": return new DrawerTagsListItemBindingImpl(component, view);
        case "layout/fragment_detail_torrent_info_0": return new FragmentDetailTorrentInfoBindingImpl(component, view);
        case "layout/fragment_detail_torrent_peer_list_0": return new FragmentDetailTorrentPeerListBindingImpl(component, view);
        case "layout/fragment_detail_torrent_pieces_0": return new FragmentDetailTorrentPiecesBindingImpl(component, view);
        case "layout/tags_list_item_0": return new TagsListItemBindingImpl(component, view);
      }
    }
    // The message gives the layout's resource entry name and the tag that was received.
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
        + " is invalid. Received: " + tag);
  }

  /**
   * Always null, so callers that pass several root views get no binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root, so none binds several views.
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag. No layout id here is 0, so the check in getDataBinder
   * fails for such tags.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Returns null for an id not in BR, since a SparseArray gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }

  /**
   * Only one dependency: the base adapters' mapper, which also gets asked for layouts and ids.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
