/*
 * Data-binding class for the activity_log layout. It holds the root and inner layouts, the
 * empty-state text, the enable switch bar, up and down FABs and the log list as final fields, and
 * carries one bindable LogViewModel. Setting and applying the model is left to a subclass through
 * setViewModel. The static inflate and bind overloads load or wrap activity_log through
 * ViewDataBinding, using the default component when none is supplied.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.customviews.EmptyRecyclerView;
import snappy.apps.movie.details.ui.customviews.SwitchBar;
import snappy.apps.movie.details.ui.log.LogViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityLogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final TextView emptyViewLog;

  @NonNull
  public final SwitchBar enableLog;

  @NonNull
  public final FloatingActionButton fabDown;

  @NonNull
  public final FloatingActionButton fabUp;

  @NonNull
  public final EmptyRecyclerView logList;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Assigned by the subclass when setViewModel is called. It reads null before that.
   */
  @Bindable
  protected LogViewModel mViewModel;

  /**
   * Receives views already found in the layout, in this parameter order, and stores each in its
   * field. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout coordinatorLayout, TextView emptyViewLog, SwitchBar enableLog,
      FloatingActionButton fabDown, FloatingActionButton fabUp, EmptyRecyclerView logList,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyViewLog = emptyViewLog;
    this.enableLog = enableLog;
    this.fabDown = fabDown;
    this.fabUp = fabUp;
    this.logList = logList;
    this.rootLayout = rootLayout;
  }

  /**
   * The concrete binding stores the model and schedules its views to be refreshed.
   */
  public abstract void setViewModel(@Nullable LogViewModel viewModel);

  @Nullable
  public LogViewModel getViewModel() {
    // May return null when no model has been bound yet.
    return mViewModel;
  }

  /**
   * A true attachToRoot adds the inflated layout to root, which may be null.
   */
  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that takes an explicit binding component.
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, R.layout.activity_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching.
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, R.layout.activity_log, null, false, component);
  }

  /**
   * Wraps a view that already holds the activity_log layout.
   */
  public static ActivityLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast for this layout id.
    return (ActivityLogBinding)bind(component, view, R.layout.activity_log);
  }
}
