/*
 * Holds the views of the pieces fragment layout and the view model they show. Those views are a
 * loading progress bar, a PiecesView piece map inside a NestedScrollView, and a text view for the
 * piece count. The static inflate overloads create the view tree from
 * R.layout.fragment_detail_torrent_pieces, and the bind overloads attach to one that exists. The
 * overloads without a component use the default binding component. The view model is set through
 * the abstract setViewModel, which a subclass implements, and getViewModel returns what was
 * stored.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel;
import snappy.apps.movie.details.ui.detailtorrent.pages.pieces.PiecesView;

public abstract class FragmentDetailTorrentPiecesBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar initProgress;

  @NonNull
  public final PiecesView pieceMap;

  @NonNull
  public final NestedScrollView pieceMapScrollView;

  @NonNull
  public final TextView piecesCount;

  @Bindable
  protected DetailTorrentViewModel mViewModel;

  protected FragmentDetailTorrentPiecesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingProgressBar initProgress, PiecesView pieceMap,
      NestedScrollView pieceMapScrollView, TextView piecesCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.initProgress = initProgress;
    this.pieceMap = pieceMap;
    this.pieceMapScrollView = pieceMapScrollView;
    this.piecesCount = piecesCount;
  }

  /**
   * A subclass implements this to store the model and refresh the bound views.
   */
  public abstract void setViewModel(@Nullable DetailTorrentViewModel viewModel);

  @Nullable
  public DetailTorrentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDetailTorrentPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTorrentPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<FragmentDetailTorrentPiecesBinding>inflateInternal(inflater, R.layout.fragment_detail_torrent_pieces, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailTorrentPiecesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailTorrentPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentDetailTorrentPiecesBinding>inflateInternal(inflater, R.layout.fragment_detail_torrent_pieces, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static FragmentDetailTorrentPiecesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailTorrentPiecesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDetailTorrentPiecesBinding)bind(component, view, R.layout.fragment_detail_torrent_pieces);
  }
}
