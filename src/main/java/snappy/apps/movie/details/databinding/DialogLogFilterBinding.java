/*
 * Declares the typed handle for the dialog_log_filter layout. It exposes five public CheckBox
 * references, one per log category, plus a LogViewModel variable that a concrete subclass binds
 * into them. Callers get an instance from one of the inflate overloads, which build the view tree,
 * or from bind, which wraps a tree already built from that layout. Every path ends in a
 * ViewDataBinding helper given R.layout.dialog_log_filter. After that, the caller supplies the
 * model through setViewModel, whose storage and rebind logic live in the subclass.
 */
package snappy.apps.movie.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.log.LogViewModel;

public abstract class DialogLogFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox dhtLog;

  @NonNull
  public final CheckBox peerLog;

  @NonNull
  public final CheckBox portmapLog;

  @NonNull
  public final CheckBox sessionLog;

  @NonNull
  public final CheckBox torrentLog;

  /**
   * Holds the model last passed to setViewModel. It is null until then, and getViewModel returns
   * it unchanged.
   */
  @Bindable
  protected LogViewModel mViewModel;

  protected DialogLogFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox dhtLog, CheckBox peerLog, CheckBox portmapLog, CheckBox sessionLog,
      CheckBox torrentLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dhtLog = dhtLog;
    this.peerLog = peerLog;
    this.portmapLog = portmapLog;
    this.sessionLog = sessionLog;
    this.torrentLog = torrentLog;
  }

  public abstract void setViewModel(@Nullable LogViewModel viewModel);

  @Nullable
  public LogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new tree is added to root; with
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static DialogLogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLogFilterBinding>inflateInternal(inflater, R.layout.dialog_log_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static DialogLogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLogFilterBinding>inflateInternal(inflater, R.layout.dialog_log_filter, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The cast holds only if that view came from
   * dialog_log_filter.
   */
  public static DialogLogFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLogFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLogFilterBinding)bind(component, view, R.layout.dialog_log_filter);
  }
}
