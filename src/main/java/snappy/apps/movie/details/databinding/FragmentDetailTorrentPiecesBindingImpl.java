/*
 * Binds the torrent pieces fragment: it maps a piece count text, a loading progress bar, a scroll
 * view and a pieces map view, and holds a DetailTorrentViewModel. setVariable routes the
 * BR.viewModel id to setViewModel, which stores the model, sets dirty bit 0 and requests a rebind;
 * invalidateAll sets bit 1 instead. executeBindings clears every bit, so hasPendingBindings is
 * true only between a change and the next pass.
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
 * Holds the DetailTorrentViewModel variable and binds no expressions. The views are found by
 * id.
 */
public class FragmentDetailTorrentPiecesBindingImpl extends FragmentDetailTorrentPiecesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pieces_count, 1);
        // The root takes slot 0 and these four ids take slots 1 to 4, so mapBindings is given a
        // count of 5.
        sViewsWithIds.put(R.id.init_progress, 2);
        sViewsWithIds.put(R.id.piece_map_scroll_view, 3);
        sViewsWithIds.put(R.id.piece_map, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDetailTorrentPiecesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDetailTorrentPiecesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order: progress bar (slot 2),
        // map (slot 4), scroll view (slot 3), count text (slot 1).
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (snappy.apps.movie.details.ui.detailtorrent.pages.pieces.PiecesView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the invalidate-all bit and bit 0 marks a view model change, so a fresh
                // binding has work pending even before any model is set.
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
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if a value of another type arrives under the
            // viewModel id.
            setViewModel((snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings holds while clearing, so a
            // set and a clear cannot interleave.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the viewModel property are notified first; the rebind that follows later
        // clears bit 0.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
