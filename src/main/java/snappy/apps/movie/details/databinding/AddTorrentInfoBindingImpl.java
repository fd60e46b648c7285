/*
 * Binds the add-torrent info layout to an AddTorrentViewModel in both directions. A new view
 * model, a change reported by its mutableParams (observable slot 0) or a new value in its info
 * ObservableField (slot 1) ORs a bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits, then updates only the views whose mask matches. The name field and
 * the three checkboxes write back to mutableParams through inverse listeners, which are attached
 * only on a pass that follows invalidateAll. Metadata from info fills text views and hides each
 * section whose value is empty or zero.
 */
package snappy.apps.movie.details.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.utils.BindingAdapterUtils;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentMutableParams;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentViewModel;

/**
 * Dirty bits: 0x1 all params, 0x2 info, 0x4 viewModel, 0x8 name, 0x10 dirName, 0x20
 * sequentialDownload, 0x40 startAfterAdd, 0x80 ignoreFreeSpace, 0x100 storageFreeSpace, 0x200 full
 * invalidation. Bits from 0x400 up exist only inside one executeBindings pass and record which
 * branch a condition took.
 */
public class AddTorrentInfoBindingImpl extends AddTorrentInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression get fixed slots 17 to 21 in the array that
     * mapBindings fills, after the bound views at 0 to 16. The constructor reads them back by
     * those indexes, for example folder_chooser_button at 18 as the ImageButton.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_name, 17);
        sViewsWithIds.put(R.id.folder_chooser_button, 18);
        sViewsWithIds.put(R.id.tags_list, 19);
        sViewsWithIds.put(R.id.header_comment, 20);
        sViewsWithIds.put(R.id.header_torrent_created_in_program, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ignoreFreeSpaceandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the ignoreFreeSpace checkbox toggles. The new state reaches mutableParams only
        // if both the view model and its mutableParams are non-null; otherwise the click is
        // dropped and the checkbox keeps a state the model never received.
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.ignoreFreeSpace
            //         is viewModel.mutableParams.setIgnoreFreeSpace(ignoreFreeSpace.isChecked())
            boolean ignoreFreeSpaceChecked = ignoreFreeSpace.isChecked();
            // viewModel
            AddTorrentViewModel viewModel = mViewModel;
            // viewModel.mutableParams
            AddTorrentMutableParams viewModelMutableParams = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {

                    viewModelMutableParams.setIgnoreFreeSpace((ignoreFreeSpaceChecked));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener sequentialDownloadandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same null-guarded write-back, for the sequentialDownload checkbox.
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.sequentialDownload
            //         is viewModel.mutableParams.setSequentialDownload(sequentialDownload.isChecked())
            boolean sequentialDownloadChecked = sequentialDownload.isChecked();
            // viewModel
            AddTorrentViewModel viewModel = mViewModel;
            // viewModel.mutableParams
            AddTorrentMutableParams viewModelMutableParams = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {

                    viewModelMutableParams.setSequentialDownload((sequentialDownloadChecked));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener startTorrentandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The startTorrent checkbox feeds the startAfterAdd property, so the view name and the
        // property name differ here.
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.startAfterAdd
            //         is viewModel.mutableParams.setStartAfterAdd(startTorrent.isChecked())
            boolean startTorrentChecked = startTorrent.isChecked();
            // viewModel
            AddTorrentViewModel viewModel = mViewModel;
            // viewModel.mutableParams
            AddTorrentMutableParams viewModelMutableParams = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {

                    viewModelMutableParams.setStartAfterAdd((startTorrentChecked));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Write-back for the name text field, guarded by the same two null checks as the checkbox
        // listeners.
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.name
            //         is viewModel.mutableParams.setName(name.getText())
            // viewModel
            AddTorrentViewModel viewModel = mViewModel;
            // viewModel.mutableParams
            AddTorrentMutableParams viewModelMutableParams = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;
            // name.getText()
            java.lang.String nameGetText = null;

            // The text is read before the null checks, so it is fetched even when there is no view
            // model; it is then discarded.
            nameGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {

                    viewModelMutableParams.setName((nameGetText));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 22 is the size of the binding array: the 17 tagged views plus the five id-only views from
     * sViewsWithIds.
     */
    public AddTorrentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AddTorrentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, 0 for mutableParams and 1 for info, matching
        // the cases in onFieldChange. Each cast must agree with the view type at that index of the
        // layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[4]
            , (snappy.apps.movie.details.ui.tag.TorrentTagsList) bindings[19]
            , (android.widget.TextView) bindings[16]
            );
        // Clearing the tags removes the binding markers the layout placed on the views, so their
        // tag property is free again.
        this.comment.setTag(null);
        this.createDate.setTag(null);
        this.fileCount.setTag(null);
        this.freeSpace.setTag(null);
        this.hashSum.setTag(null);
        this.ignoreFreeSpace.setTag(null);
        this.layoutCreateDate.setTag(null);
        this.layoutSizeAndCount.setTag(null);
        this.layoutTorrentComment.setTag(null);
        this.layoutTorrentCreatedInProgram.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.savePath.setTag(null);
        this.sequentialDownload.setTag(null);
        this.size.setTag(null);
        this.startTorrent.setTag(null);
        this.torrentCreatedInProgram.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value with 0x200 and schedules the first
        // pass, which is also the pass that attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask tested in executeBindings, so this one bit makes the
                // next pass re-read and re-apply every value.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x200 left by the constructor before
            // the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only viewModel is accepted. A false result tells the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((snappy.apps.movie.details.ui.addtorrent.AddTorrentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable snappy.apps.movie.details.ui.addtorrent.AddTorrentViewModel ViewModel) {
        // The 0x4 bit is in every mask, so the next pass re-reads params and info from the new
        // object and moves both registrations to it. The inverse listeners are not attached again;
        // they read mViewModel each time they fire.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's own properties see the new viewModel.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; fieldId
        // is the property id the observable reported.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMutableParams((snappy.apps.movie.details.ui.addtorrent.AddTorrentMutableParams) object, fieldId);
            case 1 :
                return onChangeViewModelInfo((androidx.databinding.ObservableField<snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each params field id to its dirty bit, and BR._all means every property changed. Returning
     * true marks the binding for re-execution; an unknown id returns false and causes no rebind.
     */
    private boolean onChangeViewModelMutableParams(snappy.apps.movie.details.ui.addtorrent.AddTorrentMutableParams ViewModelMutableParams, int fieldId) {
        // 0x1 is in every params mask, so BR._all refreshes all six views driven by mutableParams.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            // Example: setName reporting BR.name sets 0x8. In executeBindings that bit passes
            // 0x3fd and 0x20d only, so the name field alone is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.dirName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sequentialDownload) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.startAfterAdd) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.ignoreFreeSpace) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.storageFreeSpace) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all counts here; any other id is ignored.
     */
    private boolean onChangeViewModelInfo(androidx.databinding.ObservableField<snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo> ViewModelInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 appears only in mask 0x206, so a new info value refreshes the metadata
                    // views and leaves the params-driven views alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while this
        // pass runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        snappy.apps.movie.details.ui.addtorrent.AddTorrentViewModel viewModel = mViewModel;
        snappy.apps.movie.details.ui.addtorrent.AddTorrentMutableParams viewModelMutableParams = null;
        androidx.databinding.ObservableField<snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo> viewModelInfo = null;
        snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo viewModelInfoGet = null;
        boolean ViewModelMutableParamsStartAfterAddGet = false;
        java.lang.String viewModelMutableParamsName = null;
        boolean ViewModelMutableParamsIgnoreFreeSpaceGet = false;
        java.lang.String viewModelMutableParamsDirName = null;
        long viewModelMutableParamsStorageFreeSpace = 0;
        boolean viewModelMutableParamsSequentialDownloadGet = false;
        java.lang.String viewModelInfoCreatedBy = null;
        java.lang.String viewModelInfoSha1Hash = null;
        long viewModelInfoTorrentSize = 0;
        int viewModelInfoFileCount = 0;
        long viewModelInfoCreationDate = 0;
        java.lang.String viewModelInfoComment = null;
        boolean viewModelInfoCreatedByEmpty = false;
        boolean viewModelInfoTorrentSizeZero = false;
        java.lang.String viewModelInfoFileCountToString = null;
        boolean viewModelInfoCreationDateZero = false;
        boolean viewModelInfoCommentEmpty = false;
        int viewModelInfoCreatedByEmptyViewGONEViewVISIBLE = 0;
        int viewModelInfoCreationDateZeroViewGONEViewVISIBLE = 0;
        int viewModelInfoCommentEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelInfoFileCountZero = false;
        boolean viewModelInfoTorrentSizeZeroViewModelInfoFileCountZero = false;
        int viewModelInfoTorrentSizeZeroViewModelInfoFileCountZeroViewGONEViewVISIBLE = 0;

        // 0x3ff covers bits 0x1 through 0x200. When none of them is set, no value is read, and the
        // setter blocks below are skipped as well.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x3fd is every low bit except 0x2, so a change to info alone never touches
            // mutableParams.
            if ((dirtyFlags & 0x3fdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mutableParams
                        viewModelMutableParams = viewModel.mutableParams;
                    }
                    // Points slot 0 at the current params object, which may be null, so that
                    // onFieldChange case 0 follows whatever the view model holds now.
                    updateRegistration(0, viewModelMutableParams);


                // Each params mask is 0x200|0x4|0x1 plus that property's own bit; here that bit is
                // 0x40 for startAfterAdd, giving 0x245.
                if ((dirtyFlags & 0x245L) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.startAfterAdd
                            ViewModelMutableParamsStartAfterAddGet = viewModelMutableParams.isStartAfterAdd();
                        }
                }
                if ((dirtyFlags & 0x20dL) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.name
                            viewModelMutableParamsName = viewModelMutableParams.getName();
                        }
                }
                if ((dirtyFlags & 0x285L) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.ignoreFreeSpace
                            ViewModelMutableParamsIgnoreFreeSpaceGet = viewModelMutableParams.isIgnoreFreeSpace();
                        }
                }
                if ((dirtyFlags & 0x215L) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.dirName
                            viewModelMutableParamsDirName = viewModelMutableParams.getDirName();
                        }
                }
                // 0x100 is the storageFreeSpace bit; the same mask gates the freeSpace text
                // further down.
                if ((dirtyFlags & 0x305L) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.storageFreeSpace
                            viewModelMutableParamsStorageFreeSpace = viewModelMutableParams.getStorageFreeSpace();
                        }
                }
                if ((dirtyFlags & 0x225L) != 0) {

                        if (viewModelMutableParams != null) {
                            // read viewModel.mutableParams.sequentialDownload
                            viewModelMutableParamsSequentialDownloadGet = viewModelMutableParams.isSequentialDownload();
                        }
                }
            }


            // 0x206 means a full invalidation, a new view model or a new info value.
            if ((dirtyFlags & 0x206L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.info
                        viewModelInfo = viewModel.info;
                    }
                    // Slot 1 observes the ObservableField itself, not its content, so a set() on
                    // it arrives at onChangeViewModelInfo with field id BR._all.
                    updateRegistration(1, viewModelInfo);


                    if (viewModelInfo != null) {
                        // read viewModel.info.get()
                        viewModelInfoGet = viewModelInfo.get();
                    }


                    // With no info object every value keeps its default, null strings and zero
                    // numbers. Every metadata section below then ends up GONE, and fileCount shows
                    // "0".
                    if (viewModelInfoGet != null) {
                        // read viewModel.info.get().createdBy
                        viewModelInfoCreatedBy = viewModelInfoGet.createdBy;
                        // read viewModel.info.get().sha1Hash
                        viewModelInfoSha1Hash = viewModelInfoGet.sha1Hash;
                        // read viewModel.info.get().torrentSize
                        viewModelInfoTorrentSize = viewModelInfoGet.torrentSize;
                        // read viewModel.info.get().fileCount
                        viewModelInfoFileCount = viewModelInfoGet.fileCount;
                        // read viewModel.info.get().creationDate
                        viewModelInfoCreationDate = viewModelInfoGet.creationDate;
                        // read viewModel.info.get().comment
                        viewModelInfoComment = viewModelInfoGet.comment;
                    }


                    // read TextUtils.isEmpty(viewModel.info.get().createdBy)
                    viewModelInfoCreatedByEmpty = android.text.TextUtils.isEmpty(viewModelInfoCreatedBy);
                    // read viewModel.info.get().torrentSize == 0L
                    viewModelInfoTorrentSizeZero = (viewModelInfoTorrentSize) == (0L);
                    // read Integer.toString(viewModel.info.get().fileCount)
                    viewModelInfoFileCountToString = java.lang.Integer.toString(viewModelInfoFileCount);
                    // read viewModel.info.get().creationDate == 0L
                    viewModelInfoCreationDateZero = (viewModelInfoCreationDate) == (0L);
                    // read TextUtils.isEmpty(viewModel.info.get().comment)
                    viewModelInfoCommentEmpty = android.text.TextUtils.isEmpty(viewModelInfoComment);
                // These bits go into the local dirtyFlags only. Of them, only 0x40000 (torrent
                // size not zero) is tested again, and that test decides whether the file count is
                // evaluated.
                if((dirtyFlags & 0x206L) != 0) {
                    if(viewModelInfoCreatedByEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x206L) != 0) {
                    if(viewModelInfoTorrentSizeZero) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x206L) != 0) {
                    if(viewModelInfoCreationDateZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x206L) != 0) {
                    if(viewModelInfoCommentEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read TextUtils.isEmpty(viewModel.info.get().createdBy) ? View.GONE : View.VISIBLE
                    viewModelInfoCreatedByEmptyViewGONEViewVISIBLE = ((viewModelInfoCreatedByEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.info.get().creationDate == 0L ? View.GONE : View.VISIBLE
                    viewModelInfoCreationDateZeroViewGONEViewVISIBLE = ((viewModelInfoCreationDateZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read TextUtils.isEmpty(viewModel.info.get().comment) ? View.GONE : View.VISIBLE
                    viewModelInfoCommentEmptyViewGONEViewVISIBLE = ((viewModelInfoCommentEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // the file count is only checked when the torrent size is not zero

        if ((dirtyFlags & 0x40000L) != 0) {

                // read viewModel.info.get().fileCount == 0
                viewModelInfoFileCountZero = (viewModelInfoFileCount) == (0);
        }

        // Example: torrentSize 0 sets 0x80000, so the file count test is skipped and the ternary
        // yields true, making layoutSizeAndCount GONE. torrentSize 2048 with fileCount 0 sets
        // 0x40000, fileCountZero becomes true, and the section is still GONE. Only a non-zero size
        // and a non-zero count show it.
        if ((dirtyFlags & 0x206L) != 0) {

                // read viewModel.info.get().torrentSize == 0L ? true : viewModel.info.get().fileCount == 0
                viewModelInfoTorrentSizeZeroViewModelInfoFileCountZero = ((viewModelInfoTorrentSizeZero) ? (true) : (viewModelInfoFileCountZero));
            if((dirtyFlags & 0x206L) != 0) {
                if(viewModelInfoTorrentSizeZeroViewModelInfoFileCountZero) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read (viewModel.info.get().torrentSize == 0L ? true : viewModel.info.get().fileCount == 0) ? View.GONE : View.VISIBLE
                viewModelInfoTorrentSizeZeroViewModelInfoFileCountZeroViewGONEViewVISIBLE = ((viewModelInfoTorrentSizeZeroViewModelInfoFileCountZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // All metadata views are written together whenever 0x206 is set, even if only one of their
        // values changed.
        if ((dirtyFlags & 0x206L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, viewModelInfoComment);
            // formatDate receives the raw creationDate even when it is 0; the date row is hidden
            // in that case, but the value is still passed.
            BindingAdapterUtils.formatDate(this.createDate, viewModelInfoCreationDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCount, viewModelInfoFileCountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hashSum, viewModelInfoSha1Hash);
            this.layoutCreateDate.setVisibility(viewModelInfoCreationDateZeroViewGONEViewVISIBLE);
            this.layoutSizeAndCount.setVisibility(viewModelInfoTorrentSizeZeroViewModelInfoFileCountZeroViewGONEViewVISIBLE);
            this.layoutTorrentComment.setVisibility(viewModelInfoCommentEmptyViewGONEViewVISIBLE);
            this.layoutTorrentCreatedInProgram.setVisibility(viewModelInfoCreatedByEmptyViewGONEViewVISIBLE);
            // The third argument is null here, while the freeSpace call below passes the
            // free_space string resource.
            BindingAdapterUtils.formatFileSize(this.size, viewModelInfoTorrentSize, (java.lang.String) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.torrentCreatedInProgram, viewModelInfoCreatedBy);
        }
        if ((dirtyFlags & 0x305L) != 0) {

            // The free_space string is fetched from the view's resources on every pass in which
            // this mask matches.
            BindingAdapterUtils.formatFileSize(this.freeSpace, viewModelMutableParamsStorageFreeSpace, this.freeSpace.getResources().getString(R.string.free_space));
        }
        if ((dirtyFlags & 0x285L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ignoreFreeSpace, ViewModelMutableParamsIgnoreFreeSpaceGet);
        }
        // Only a full invalidation attaches the listeners. They are therefore set on the first
        // pass after construction and on passes after any later invalidateAll, never on a plain
        // field change.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ignoreFreeSpace, (android.widget.CompoundButton.OnCheckedChangeListener)null, ignoreFreeSpaceandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sequentialDownload, (android.widget.CompoundButton.OnCheckedChangeListener)null, sequentialDownloadandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.startTorrent, (android.widget.CompoundButton.OnCheckedChangeListener)null, startTorrentandroidCheckedAttrChanged);
        }
        // A name typed into the view goes out through nameandroidTextAttrChanged. It comes back
        // here only if mutableParams reports BR.name or BR._all, or the view model changes.
        if ((dirtyFlags & 0x20dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelMutableParamsName);
        }
        if ((dirtyFlags & 0x215L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savePath, viewModelMutableParamsDirName);
        }
        if ((dirtyFlags & 0x225L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sequentialDownload, viewModelMutableParamsSequentialDownloadGet);
        }
        // startTorrent shows startAfterAdd, bit 0x40.
        if ((dirtyFlags & 0x245L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.startTorrent, ViewModelMutableParamsStartAfterAddGet);
        }
    }
}
