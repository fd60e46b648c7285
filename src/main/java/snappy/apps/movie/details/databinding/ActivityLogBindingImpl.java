/*
 * Maps the log screen's root and six views into a seven-slot array and holds a LogViewModel
 * reference. Setting the model, through setVariable or setViewModel, raises flag bit 0, tells
 * listeners of BR.viewModel and schedules a rebind; invalidateAll raises bit 1 instead. Because no
 * view reads the model, executeBindings only clears the flags, so hasPendingBindings is false
 * after each pass.
 */
package snappy.apps.movie.details.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.R;

/**
 * Holds the LogViewModel variable and binds no expressions. The root layout is found by its
 * layout tag and the other views by id.
 */
public class ActivityLogBindingImpl extends ActivityLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are the slots mapBindings fills; slot 0 is the root RelativeLayout, which the
        // constructor passes last.
        sViewsWithIds.put(R.id.enable_log, 1);
        sViewsWithIds.put(R.id.coordinator_layout, 2);
        sViewsWithIds.put(R.id.log_list, 3);
        sViewsWithIds.put(R.id.empty_view_log, 4);
        sViewsWithIds.put(R.id.fab_up, 5);
        sViewsWithIds.put(R.id.fab_down, 6);
    }

    public ActivityLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (snappy.apps.movie.details.ui.customviews.SwitchBar) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (snappy.apps.movie.details.ui.customviews.EmptyRecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root's layout tag is cleared once mapped, and setRootTag stores this binding on the
        // root for later lookups.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites a pending viewModel bit, but either bit alone makes
                // hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((snappy.apps.movie.details.ui.log.LogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable snappy.apps.movie.details.ui.log.LogViewModel ViewModel) {
        // The field is written before the flag is raised, so the pass that requestRebind schedules
        // sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to anything observing this binding's viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the constructor passes a local field count of 0,
        // so this never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout binds no expression of the view model, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
