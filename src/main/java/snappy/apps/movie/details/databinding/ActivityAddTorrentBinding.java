/*
 * Data-binding class for the activity_add_torrent layout: it holds the app bar, coordinator,
 * progress bar, tabs, toolbar and pager as final fields. The static inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or bind with this layout id, using the default binding
 * component when none is passed. It has no bindable variable.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import snappy.apps.movie.details.R;

@SuppressWarnings("unchecked")
public abstract class ActivityAddTorrentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Instances come from inflate or bind, which pass in views already located in the inflated
   * layout. _localFieldCount is passed on unchanged to ViewDataBinding.
   */
  protected ActivityAddTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, ProgressBar progress,
      TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.progress = progress;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  /**
   * attachToRoot has the usual LayoutInflater meaning: when true, the inflated layout is added to
   * root. root may be null.
   */
  @NonNull
  public static ActivityAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed on as the binding component, and this variant is
    // deprecated.
    return ViewDataBinding.<ActivityAddTorrentBinding>inflateInternal(inflater, R.layout.activity_add_torrent, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout is not attached anywhere.
   */
  @NonNull
  public static ActivityAddTorrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddTorrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddTorrentBinding>inflateInternal(inflater, R.layout.activity_add_torrent, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from activity_add_torrent instead of inflating a new
   * one.
   */
  public static ActivityAddTorrentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTorrentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this class for this layout id.
    return (ActivityAddTorrentBinding)bind(component, view, R.layout.activity_add_torrent);
  }
}
