/*
 * Concrete binding for the file manager dialog layout. It maps the layout's views into an 11-slot
 * array, passes them to the abstract parent, and keeps a bitmask of pending changes. Setting the
 * view model marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings then takes a snapshot
 * of the mask and, from viewModel.config.showMode, sets the visibility of the add FAB and a bottom
 * frame. On a full rebind it also gives the file list bottom padding.
 */
package snappy.apps.movie.details.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.R;
import snappy.apps.movie.details.ui.customviews.ThemedSwipeRefreshLayout;
import snappy.apps.movie.details.ui.filemanager.FileManagerConfig;
import snappy.apps.movie.details.ui.filemanager.FileManagerViewModel;

public class ActivityFilemanagerDialogBindingImpl extends ActivityFilemanagerDialogBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids map to slots 4 to 10 of the bindings array. Slots 0 to 3 are filled without
        // ids, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.storage_spinner, 6);
        sViewsWithIds.put(R.id.swipe_container, 7);
        sViewsWithIds.put(R.id.bottom_bar, 8);
        sViewsWithIds.put(R.id.layout_file_name, 9);
        sViewsWithIds.put(R.id.file_name, 10);
    }
    // views
    @NonNull
    private final FrameLayout mboundView3;

    public ActivityFilemanagerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, with slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFilemanagerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field is tracked, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[2]
            , (AppBarLayout) bindings[4]
            , (FrameLayout) bindings[8]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (TextInputEditText) bindings[10]
            , (TextInputLayout) bindings[9]
            , (Spinner) bindings[6]
            , (ThemedSwipeRefreshLayout) bindings[7]
            , (Toolbar) bindings[5]
            );
        this.addFab.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.fileList.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        // The binding is attached to the root view as a tag.
        setRootTag(root);
        // Queues a first full binding pass, so the views get visibility and padding before they
        // are first shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is set to exactly 0x2, replacing the initial all-ones value. 0x2
                // satisfies both the 0x3 and 0x2 checks in executeBindings, so everything is
                // applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not handled.
        if (BR.viewModel == variableId) {
            setViewModel((FileManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FileManagerViewModel ViewModel) {
        // Sets only bit 0x1, so the visibility block runs again but the padding set under 0x2 is
        // not reapplied.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock. Changes made while this pass runs set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileManagerConfig viewModelConfig = null;
        FileManagerViewModel viewModel = mViewModel;
        int viewModelConfigShowMode = 0;
        boolean viewModelConfigShowModeEquals2 = false;
        boolean viewModelConfigShowModeEquals1 = false;
        boolean viewModelConfigShowModeEquals1OrEquals2 = false;
        int viewModelConfigShowModeEquals2ViewVISIBLEViewGONE = 0;
        int viewModelConfigShowModeEquals1OrEquals2ViewVISIBLEViewGONE = 0;

        // Either a new view model or a full rebind makes the visibility values get recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // If the view model or its config is null, showMode stays 0, so both views below
            // become GONE.
            if (viewModel != null) {
                // read viewModel.config
                viewModelConfig = viewModel.config;
            }
            if (viewModelConfig != null) {
                // read viewModel.config.showMode
                viewModelConfigShowMode = viewModelConfig.showMode;
            }

            viewModelConfigShowModeEquals2 = viewModelConfigShowMode == 2;
            viewModelConfigShowModeEquals1 = viewModelConfigShowMode == 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelConfigShowModeEquals2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelConfigShowModeEquals1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read viewModel.config.showMode == 2 ? View.VISIBLE : View.GONE
            viewModelConfigShowModeEquals2ViewVISIBLEViewGONE = ((viewModelConfigShowModeEquals2) ? (View.VISIBLE) : (View.GONE));

            // Worked cases: showMode 1 shows the FAB and hides the frame; showMode 2 shows both;
            // any other value hides both.
            viewModelConfigShowModeEquals1OrEquals2 = viewModelConfigShowModeEquals1 || viewModelConfigShowModeEquals2;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelConfigShowModeEquals1OrEquals2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read viewModel.config.showMode == 1 || viewModel.config.showMode == 2 ? View.VISIBLE : View.GONE
            viewModelConfigShowModeEquals1OrEquals2ViewVISIBLEViewGONE = ((viewModelConfigShowModeEquals1OrEquals2) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.addFab.setVisibility(viewModelConfigShowModeEquals1OrEquals2ViewVISIBLEViewGONE);
            // mboundView3 is the frame in slot 3, and it is shown only when showMode is 2.
            this.mboundView3.setVisibility(viewModelConfigShowModeEquals2ViewVISIBLEViewGONE);
        }
        // Runs only on a full rebind. The list's bottom padding is set to fab_size plus
        // fab_margin, leaving that much space below the last item.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            ViewBindingAdapter.setPaddingBottom(this.fileList, this.fileList.getResources().getDimension(R.dimen.fab_size) + this.fileList.getResources().getDimension(R.dimen.fab_margin));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
