/*
 * Declares the binding for the detail_torrent_appbar layout and exposes its TabLayout and Toolbar
 * as fields that concrete subclasses fill from the inflated views. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.detail_torrent_appbar. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import snappy.apps.movie.details.R;

public abstract class DetailTorrentAppbarBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding; both subclasses pass 0 because they observe
   * nothing.
   */
  protected DetailTorrentAppbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.detail_torrent_appbar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<DetailTorrentAppbarBinding>inflateInternal(inflater, R.layout.detail_torrent_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.detail_torrent_appbar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DetailTorrentAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the new root view is not attached anywhere.
    return ViewDataBinding.<DetailTorrentAppbarBinding>inflateInternal(inflater, R.layout.detail_torrent_appbar, null, false, component);
  }

  public static DetailTorrentAppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DetailTorrentAppbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from detail_torrent_appbar.
    return (DetailTorrentAppbarBinding)bind(component, view, R.layout.detail_torrent_appbar);
  }
}
