/*
 * Gives typed access to the views of the dialog_select_tag layout: a TextView and an
 * EmptyRecyclerView, exposed as public final fields. Instances come from the inflate overloads,
 * which build the view tree, or from bind, which wraps a tree already built from that layout.
 * Every path passes R.layout.dialog_select_tag to a ViewDataBinding helper. No binding variable is
 * declared, so callers fill the views directly through these fields.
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

public abstract class DialogSelectTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyListView;

  @NonNull
  public final EmptyRecyclerView tagsList;

  protected DialogSelectTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyListView, EmptyRecyclerView tagsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListView = emptyListView;
    this.tagsList = tagsList;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters and
   * the caller adds the returned root view.
   */
  @NonNull
  public static DialogSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTagBinding>inflateInternal(inflater, R.layout.dialog_select_tag, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTagBinding>inflateInternal(inflater, R.layout.dialog_select_tag, null, false, component);
  }

  /**
   * Wraps an existing view; the cast holds only if that view was inflated from dialog_select_tag.
   */
  public static DialogSelectTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectTagBinding)bind(component, view, R.layout.dialog_select_tag);
  }
}
