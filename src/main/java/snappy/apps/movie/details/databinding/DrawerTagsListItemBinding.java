/*
 * Gives typed access to the drawer_tags_list_item layout: a ColorView, an ImageButton and a
 * TextView, held in public final fields. An instance comes from an inflate overload, which builds
 * the tree, or from bind, which wraps a tree already inflated from that layout. Every overload
 * passes R.layout.drawer_tags_list_item to a ViewDataBinding helper. The class declares no binding
 * variables, so whoever holds it fills the color, name and menu views through these fields.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.customviews.ColorView;

public abstract class DrawerTagsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorView color;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView name;

  protected DrawerTagsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorView color, ImageButton menu, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.menu = menu;
    this.name = name;
  }

  /**
   * Defaults the binding component. attachToRoot chooses between adding the new tree to root and
   * only using root for layout parameters.
   */
  @NonNull
  public static DrawerTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DrawerTagsListItemBinding>inflateInternal(inflater, R.layout.drawer_tags_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerTagsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerTagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrawerTagsListItemBinding>inflateInternal(inflater, R.layout.drawer_tags_list_item, null, false, component);
  }

  /**
   * Wraps an existing view; the cast holds only if that view came from drawer_tags_list_item.
   */
  public static DrawerTagsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerTagsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DrawerTagsListItemBinding)bind(component, view, R.layout.drawer_tags_list_item);
  }
}
