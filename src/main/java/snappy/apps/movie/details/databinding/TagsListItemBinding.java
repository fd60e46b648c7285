/*
 * Declares the color view and name text of the tags_list_item layout for a subclass to fill. Each
 * inflate overload calls inflateInternal with that layout id, and the overloads without a
 * component argument supply DataBindingUtil's default one. bind wraps a view that was inflated
 * earlier.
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
import snappy.apps.movie.details.ui.customviews.ColorView;

/**
 * Binding for tags_list_item, exposing the tag's color and name. It has no variables, so
 * TagsAdapter fills the views itself.
 */
public abstract class TagsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorView color;

  @NonNull
  public final TextView name;

  /**
   * The subclass must pass the color view before the name, matching this parameter order.
   */
  protected TagsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorView color, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.name = name;
  }

  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagsListItemBinding>inflateInternal(inflater, R.layout.tags_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the root to a
   * container.
   */
  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TagsListItemBinding>inflateInternal(inflater, R.layout.tags_list_item, null, false, component);
  }

  /**
   * Uses the default component; the cast in the two-argument form holds only for a view inflated
   * from tags_list_item.
   */
  public static TagsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TagsListItemBinding)bind(component, view, R.layout.tags_list_item);
  }
}
