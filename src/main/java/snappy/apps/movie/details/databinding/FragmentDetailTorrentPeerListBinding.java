/*
 * Holds the views of the peer-list fragment layout, an empty-state text view and an
 * EmptyRecyclerView, and creates that binding in two ways. The inflate overloads build the view
 * tree from R.layout.fragment_detail_torrent_peer_list, and the bind overloads attach to a view
 * that already exists. The overloads without a component use the default binding component.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.customviews.EmptyRecyclerView;

public abstract class FragmentDetailTorrentPeerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyViewPeerList;

  @NonNull
  public final EmptyRecyclerView peerList;

  /**
   * _localFieldCount tells the base class how many observed objects a subclass tracks.
   */
  protected FragmentDetailTorrentPeerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyViewPeerList, EmptyRecyclerView peerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewPeerList = emptyViewPeerList;
    this.peerList = peerList;
  }

  @NonNull
  public static FragmentDetailTorrentPeerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTorrentPeerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<FragmentDetailTorrentPeerListBinding>inflateInternal(inflater, R.layout.fragment_detail_torrent_peer_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailTorrentPeerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTorrentPeerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentDetailTorrentPeerListBinding>inflateInternal(inflater, R.layout.fragment_detail_torrent_peer_list, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static FragmentDetailTorrentPeerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailTorrentPeerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDetailTorrentPeerListBinding)bind(component, view, R.layout.fragment_detail_torrent_peer_list);
  }
}
