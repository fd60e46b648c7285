/*
 * Gives typed access to the drawer_empty_tags_list_item layout through an ImageView and a TextView
 * field. Callers obtain it from an inflate overload, which creates the tree, or from bind, which
 * wraps a tree already inflated from that layout. Every path hands
 * R.layout.drawer_empty_tags_list_item to a ViewDataBinding helper. No binding variables exist, so
 * the icon and text are set directly through the fields.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.R;

public abstract class DrawerEmptyTagsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  protected DrawerEmptyTagsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Defaults the binding component. attachToRoot decides whether the new tree joins root or only
   * takes its layout parameters.
   */
  @NonNull
  public static DrawerEmptyTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerEmptyTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DrawerEmptyTagsListItemBinding>inflateInternal(inflater, R.layout.drawer_empty_tags_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerEmptyTagsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerEmptyTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrawerEmptyTagsListItemBinding>inflateInternal(inflater, R.layout.drawer_empty_tags_list_item, null, false, component);
  }

  /**
   * Wraps an existing view; the cast is valid only when that view was inflated from
   * drawer_empty_tags_list_item.
   */
  public static DrawerEmptyTagsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerEmptyTagsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DrawerEmptyTagsListItemBinding)bind(component, view, R.layout.drawer_empty_tags_list_item);
  }
}
