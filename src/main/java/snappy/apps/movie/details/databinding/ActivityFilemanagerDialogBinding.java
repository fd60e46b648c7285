/*
 * Data-binding class for the activity_filemanager_dialog layout. It exposes the list, FAB, bottom
 * bar, file-name input, storage spinner, swipe container and toolbar as final fields, and holds
 * one bindable FileManagerViewModel. The subclass implements setViewModel and applies the model to
 * the views. The inflate and bind overloads use this layout id and the default binding component
 * when none is given.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.customviews.ThemedSwipeRefreshLayout;
import snappy.apps.movie.details.ui.filemanager.FileManagerViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityFilemanagerDialogBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextInputEditText fileName;

  @NonNull
  public final TextInputLayout layoutFileName;

  @NonNull
  public final Spinner storageSpinner;

  @NonNull
  public final ThemedSwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewModel. It stays null until a model is set, and null is
   * allowed.
   */
  @Bindable
  protected FileManagerViewModel mViewModel;

  /**
   * Views arrive already cast and in this fixed order from the subclass, which reads them out of
   * its bindings array.
   */
  protected ActivityFilemanagerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addFab, AppBarLayout appBar,
      FrameLayout bottomBar, CoordinatorLayout coordinatorLayout, RecyclerView fileList,
      TextInputEditText fileName, TextInputLayout layoutFileName, Spinner storageSpinner,
      ThemedSwipeRefreshLayout swipeContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFab = addFab;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.fileList = fileList;
    this.fileName = fileName;
    this.layoutFileName = layoutFileName;
    this.storageSpinner = storageSpinner;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model and schedule a rebind, so views update on the next binding
   * pass rather than at once.
   */
  public abstract void setViewModel(@Nullable FileManagerViewModel viewModel);

  @Nullable
  public FileManagerViewModel getViewModel() {
    // Returns null if no model has been set.
    return mViewModel;
  }

  /**
   * When attachToRoot is true the new layout is added to root. root may be null.
   */
  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes an explicit binding component.
    return ViewDataBinding.<ActivityFilemanagerDialogBinding>inflateInternal(inflater, R.layout.activity_filemanager_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent view group.
   */
  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilemanagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes null as the parent and false for attaching.
    return ViewDataBinding.<ActivityFilemanagerDialogBinding>inflateInternal(inflater, R.layout.activity_filemanager_dialog, null, false, component);
  }

  /**
   * Wraps an existing view inflated from activity_filemanager_dialog.
   */
  public static ActivityFilemanagerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilemanagerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic bind result for this layout id.
    return (ActivityFilemanagerDialogBinding)bind(component, view, R.layout.activity_filemanager_dialog);
  }
}
