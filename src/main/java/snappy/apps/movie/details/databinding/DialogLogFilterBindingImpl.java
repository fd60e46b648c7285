/*
 * Links five checkboxes in both directions to the boolean filter properties of the view model's
 * mutableParams object. Model-side changes arrive through onFieldChange or setViewModel, which set
 * bits in mDirtyFlags and request a rebind. executeBindings then snapshots those bits and updates
 * only the checkboxes whose masks intersect them. View-side changes flow back through one
 * InverseBindingListener per checkbox; these are installed on the first bind and write the checked
 * state into mutableParams. Methods read and write mDirtyFlags only inside synchronized(this).
 */
package snappy.apps.movie.details.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import snappy.apps.movie.details.BR;

public class DialogLogFilterBindingImpl extends DialogLogFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds all six views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root and returns an array of 6 slots. Index 0 is the root
     * LinearLayout and indices 1 to 5 are the checkboxes.
     */
    public DialogLogFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogLogFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by the layout, not by field order: slot 1 is sessionLog, 2 dhtLog, 3
        // peerLog, 4 portmapLog and 5 torrentLog, so each cast must stay paired with its index.
        // The local field count of 1 reserves observation slot 0 for mutableParams.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate each view,
        // so no view keeps a leftover binding tag.
        this.dhtLog.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.peerLog.setTag(null);
        this.portmapLog.setTag(null);
        this.sessionLog.setTag(null);
        this.torrentLog.setTag(null);
        // Attaches this binding to the root view so the library can recover it from that view
        // later.
        setRootTag(root);
        // Leaves only flag 7 set, so the first executeBindings reads every filter and installs the
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 alone is enough because bit 7 is part of
                // every checkbox mask tested in executeBindings, so every checkbox is refreshed
                // and the listener block, which tests only 0x80, runs again.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a lone 0x80 left by invalidateAll, means executeBindings still
        // has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id leaves state untouched and returns false. A
        // variable of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((snappy.apps.movie.details.ui.log.LogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable snappy.apps.movie.details.ui.log.LogViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks a new view model. It is in all five checkbox masks but is not 0x80, so
            // swapping the model refreshes every checkbox without reinstalling the listeners.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's own viewModel property hear about the change before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, and executeBindings always points it at
        // viewModel.mutableParams, so the cast matches what updateRegistration stored. Any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMutableParams((snappy.apps.movie.details.ui.log.LogMutableParams) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a mutableParams property id into its dirty bit and returns true, so the base
     * class requests a rebind. Unknown property ids return false and trigger nothing.
     */
    private boolean onChangeViewModelMutableParams(snappy.apps.movie.details.ui.log.LogMutableParams ViewModelMutableParams, int fieldId) {
        // Field id BR._all marks the whole params object as changed. Flag 0 is in every checkbox mask,
        // so all five checkboxes are reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.logDhtFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.logPeerFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.logPortmapFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.logSessionFilter) {
            // Session maps to bit 2 (0x4), below dht at bit 3, so the bits do not follow the order
            // of these branches.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.logTorrentFilter) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a copy of the flags taken and cleared under the lock. A change arriving
        // mid-pass therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once, so all five blocks below use the same instance.
        snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
        // These defaults stay false when the view model or mutableParams is null, so a missing
        // model unchecks every box this pass refreshes.
        boolean viewModelMutableParamsLogDhtFilter = false;
        boolean viewModelMutableParamsLogSessionFilter = false;
        boolean viewModelMutableParamsLogPeerFilter = false;
        snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
        boolean viewModelMutableParamsLogTorrentFilter = false;
        boolean viewModelMutableParamsLogPortmapFilter = false;

        // 0xff covers all eight flags; when none is set, nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each of the five blocks fetches mutableParams again because any one of them may be
            // the only block whose mask matches. 0x8b is dht's 0x8 plus the shared bits 0x1, 0x2
            // and 0x80.
            if ((dirtyFlags & 0x8bL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mutableParams
                        viewModelMutableParams = viewModel.mutableParams;
                    }
                    // Re-points observation slot 0 at the current mutableParams, which may be a
                    // new object after setViewModel. Its later property changes then reach
                    // onFieldChange as slot 0.
                    updateRegistration(0, viewModelMutableParams);
                if (viewModelMutableParams != null) {
                    // read viewModel.mutableParams.logDhtFilter
                    viewModelMutableParamsLogDhtFilter = viewModelMutableParams.isLogDhtFilter();
                }
            }
            // 0x87 is session's 0x4 plus the shared bits 0x1, 0x2 and 0x80.
            if ((dirtyFlags & 0x87L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mutableParams
                    viewModelMutableParams = viewModel.mutableParams;
                }
                updateRegistration(0, viewModelMutableParams);
                if (viewModelMutableParams != null) {
                    // read viewModel.mutableParams.logSessionFilter
                    viewModelMutableParamsLogSessionFilter = viewModelMutableParams.isLogSessionFilter();
                }
            }
            // 0x93 is peer's 0x10 plus the shared bits.
            if ((dirtyFlags & 0x93L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mutableParams
                    viewModelMutableParams = viewModel.mutableParams;
                }
                updateRegistration(0, viewModelMutableParams);
                if (viewModelMutableParams != null) {
                    // read viewModel.mutableParams.logPeerFilter
                    viewModelMutableParamsLogPeerFilter = viewModelMutableParams.isLogPeerFilter();
                }
            }
            // 0xc3 is torrent's 0x40 plus the shared bits.
            if ((dirtyFlags & 0xc3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mutableParams
                    viewModelMutableParams = viewModel.mutableParams;
                }
                updateRegistration(0, viewModelMutableParams);
                if (viewModelMutableParams != null) {
                    // read viewModel.mutableParams.logTorrentFilter
                    viewModelMutableParamsLogTorrentFilter = viewModelMutableParams.isLogTorrentFilter();
                }
            }
            // 0xa3 is portmap's 0x20 plus the shared bits.
            if ((dirtyFlags & 0xa3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mutableParams
                    viewModelMutableParams = viewModel.mutableParams;
                }
                updateRegistration(0, viewModelMutableParams);
                if (viewModelMutableParams != null) {
                    // read viewModel.mutableParams.logPortmapFilter
                    viewModelMutableParamsLogPortmapFilter = viewModelMutableParams.isLogPortmapFilter();
                }
            }
        }
        // Each view update tests the same mask as the read for that checkbox, so a box is set only
        // from a value actually read in this pass.
        if ((dirtyFlags & 0x8bL) != 0) {

            // Setting a value the box already holds does not fire its checked-change callbacks, so
            // a model change echoed back to the view does not loop through the write-back
            // listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.dhtLog, viewModelMutableParamsLogDhtFilter);
        }
        // Only bit 7, set by invalidateAll, installs listeners. Each box gets no plain
        // OnCheckedChangeListener, only its inverse listener, which routes user toggles into
        // mutableParams.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.dhtLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, dhtLogandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.peerLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, peerLogandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.portmapLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, portmapLogandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sessionLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, sessionLogandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.torrentLog, (android.widget.CompoundButton.OnCheckedChangeListener)null, torrentLogandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x93L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.peerLog, viewModelMutableParamsLogPeerFilter);
        }
        if ((dirtyFlags & 0xa3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.portmapLog, viewModelMutableParamsLogPortmapFilter);
        }
        if ((dirtyFlags & 0x87L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sessionLog, viewModelMutableParamsLogSessionFilter);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.torrentLog, viewModelMutableParamsLogTorrentFilter);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener dhtLogandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles dhtLog. If the view model or its mutableParams is null, the
        // new state is discarded, and a later pass that refreshes dhtLog resets it to unchecked.
        @Override
        public void onChange() {
            // viewModel.mutableParams.setLogDhtFilter(dhtLog.isChecked())
            boolean viewModelMutableParamsLogDhtFilter = dhtLog.isChecked();
            // viewModel
            snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParams.setLogDhtFilter(viewModelMutableParamsLogDhtFilter);
                }
            }
        }
    };
    /**
     * Writes peerLog's checked state into logPeerFilter; the toggle is dropped when there is no
     * view model or params object.
     */
    private InverseBindingListener peerLogandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.mutableParams.setLogPeerFilter(peerLog.isChecked())
            boolean viewModelMutableParamsLogPeerFilter = peerLog.isChecked();
            // viewModel
            snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParams.setLogPeerFilter(viewModelMutableParamsLogPeerFilter);
                }
            }
        }
    };
    /**
     * Writes portmapLog's checked state into logPortmapFilter, with the same null handling as the
     * other listeners.
     */
    private InverseBindingListener portmapLogandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.mutableParams.setLogPortmapFilter(portmapLog.isChecked())
            boolean viewModelMutableParamsLogPortmapFilter = portmapLog.isChecked();
            // viewModel
            snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParams.setLogPortmapFilter(viewModelMutableParamsLogPortmapFilter);
                }
            }
        }
    };
    /**
     * Writes sessionLog's checked state into logSessionFilter, dropping the toggle when the view
     * model or params is null.
     */
    private InverseBindingListener sessionLogandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.mutableParams.setLogSessionFilter(sessionLog.isChecked())
            boolean viewModelMutableParamsLogSessionFilter = sessionLog.isChecked();
            // viewModel
            snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParams.setLogSessionFilter(viewModelMutableParamsLogSessionFilter);
                }
            }
        }
    };
    /**
     * Writes torrentLog's checked state into logTorrentFilter, dropping the toggle when the view
     * model or params is null.
     */
    private InverseBindingListener torrentLogandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.mutableParams.setLogTorrentFilter(torrentLog.isChecked())
            boolean viewModelMutableParamsLogTorrentFilter = torrentLog.isChecked();
            // viewModel
            snappy.apps.movie.details.ui.log.LogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            snappy.apps.movie.details.ui.log.LogMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParams.setLogTorrentFilter(viewModelMutableParamsLogTorrentFilter);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mutableParams
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.mutableParams.logSessionFilter
        flag 3 (0x8L): viewModel.mutableParams.logDhtFilter
        flag 4 (0x10L): viewModel.mutableParams.logPeerFilter
        flag 5 (0x20L): viewModel.mutableParams.logPortmapFilter
        flag 6 (0x40L): viewModel.mutableParams.logTorrentFilter
        flag 7 (0x80L): null
    flag mapping end*/
}
