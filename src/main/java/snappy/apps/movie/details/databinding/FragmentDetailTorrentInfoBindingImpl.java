/*
 * Binds a DetailTorrentViewModel to the torrent info screen and keeps the views in step with it. A
 * bit mask of dirty flags records which parts of the view model changed. setViewModel sets 0x4,
 * invalidateAll sets 0x400, and onFieldChange sets bits for the two observed objects:
 * mutableParams (local field 0) and info (local field 1). executeBindings takes and clears that
 * mask, reads only the values whose bits are set, re-registers observers on the current
 * mutableParams and info, and then writes texts, dates, sizes, layout visibility and the checkbox
 * state. The sequential-download checkbox also writes back: its inverse listener copies the
 * checked state into mutableParams.
 */
package snappy.apps.movie.details.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import snappy.apps.movie.details.BR;
import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.model.data.Priority;
import snappy.apps.movie.details.core.model.data.TorrentInfo;
import snappy.apps.movie.details.core.model.data.entity.Torrent;
import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;
import snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel;
import snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsInfo;
import snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsMutableParams;

/**
 * Adds the root scroll view, the dirty mask and the checkbox write-back listener to the view
 * fields that the base class holds.
 */
public class FragmentDetailTorrentInfoBindingImpl extends FragmentDetailTorrentInfoBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no bound expression to their slots in the bindings
     * array; they take slots 15 to 21, after the bound views in 0 to 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_name_button, 15);
        sViewsWithIds.put(R.id.folder_chooser_button, 16);
        sViewsWithIds.put(R.id.tags_list, 17);
        sViewsWithIds.put(R.id.layout_torrent_size_and_count, 18);
        sViewsWithIds.put(R.id.layout_torrent_added, 19);
        sViewsWithIds.put(R.id.header_comment, 20);
        sViewsWithIds.put(R.id.header_torrent_created_in_program, 21);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private InverseBindingListener sequentialDownloadandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox state changes and reads the state before anything else. It writes
        // the state only when both viewModel and viewModel.mutableParams are non-null, so a change
        // made while no view model is bound is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.mutableParams.sequentialDownload
            boolean viewModelMutableParamsSequentialDownloadJavaLangBooleanFalse = sequentialDownload.isChecked();
            //         is viewModel.mutableParams.setSequentialDownload((boolean) callbackArg_0)
            boolean viewModelMutableParamsSequentialDownloadJavaLangObjectNull = false;
            // viewModel
            DetailTorrentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mutableParams
            TorrentDetailsMutableParams viewModelMutableParams = null;
            // viewModel.mutableParams != null
            boolean viewModelMutableParamsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMutableParams = viewModel.mutableParams;

                viewModelMutableParamsJavaLangObjectNull = (viewModelMutableParams) != (null);
                if (viewModelMutableParamsJavaLangObjectNull) {




                    viewModelMutableParamsSequentialDownloadJavaLangObjectNull = true;
                }
            }
            // True only when both null checks above passed.
            if (viewModelMutableParamsSequentialDownloadJavaLangObjectNull) {
                viewModelMutableParams.setSequentialDownload(viewModelMutableParamsSequentialDownloadJavaLangBooleanFalse);
            }
        }
    };

    public FragmentDetailTorrentInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 22 slots (0 to 21), placing
        // bound views by their layout tags and id-only views through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDetailTorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, mutableParams as 0 and info as 1, which
        // updateRegistration and onFieldChange index by. Each cast slot must line up with the
        // matching base-class constructor parameter.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (snappy.apps.movie.details.ui.tag.TorrentTagsList) bindings[17]
            , (android.widget.TextView) bindings[14]
            );
        // Resets the tags that mapBindings used to find the bound views, so those views carry no
        // leftover tag values.
        this.comment.setTag(null);
        this.createDate.setTag(null);
        this.dateAdded.setTag(null);
        this.fileCount.setTag(null);
        this.freeSpace.setTag(null);
        this.hashSum.setTag(null);
        this.layoutCreateDate.setTag(null);
        this.layoutTorrentComment.setTag(null);
        this.layoutTorrentCreatedInProgram.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.savePath.setTag(null);
        this.sequentialDownload.setTag(null);
        this.size.setTag(null);
        this.torrentCreatedInProgram.setTag(null);
        // Links this binding to the root view so the root can later be resolved back to this
        // binding.
        setRootTag(root);
        // Schedules the first full bind; nothing is written into the views until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x400 alone. Every mask tested in executeBindings
                // includes 0x400, so this refreshes every view. It is also the only path that runs
                // the one-time padding and listener setup.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed; the read happens under the same lock that
        // writers use.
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
        // viewModel is the only variable this binding accepts; any other id is rejected with false.
        if (BR.viewModel == variableId) {
            // Any value that is not a DetailTorrentViewModel fails this cast with a
            // ClassCastException.
            setViewModel((snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable snappy.apps.movie.details.ui.detailtorrent.DetailTorrentViewModel ViewModel) {
        // Bit 0x4 lies in both 0x41d and 0x7e6, so the next bind rereads and re-registers both
        // mutableParams and info from the new model. A null model clears every bound view to its
        // default.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration. Returning true makes the base
        // class schedule a rebind; an unknown field returns false and causes none.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMutableParams((snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsMutableParams) object, fieldId);
            case 1 :
                return onChangeViewModelInfo((snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Maps mutableParams property ids to bits. _all sets 0x1, which both the name mask (0x40d) and
     * the checkbox mask (0x415) contain, so a whole-object change refreshes both. Other property
     * ids return false.
     */
    private boolean onChangeViewModelMutableParams(snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsMutableParams ViewModelMutableParams, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.sequentialDownload) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps info property ids to bits 0x20 to 0x200. _all sets 0x2, which every info-derived mask
     * (0x426, 0x446, 0x486, 0x506, 0x606) contains, so a whole-object change refreshes all info
     * views.
     */
    private boolean onChangeViewModelInfo(snappy.apps.movie.details.ui.detailtorrent.TorrentDetailsInfo ViewModelInfo, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dirName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.torrentInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.storageFreeSpace) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.torrent) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.metaInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Binds in two phases: first it reads the changed values into locals, then it writes them into
     * the views under the same bit tests. That way each view receives a value computed in this
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives while binding is
        // under way therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailTorrentViewModel viewModel = mViewModel;
        // The defaults below are what a view receives when viewModel or a nested object is null.
        // Texts are cleared, dates and sizes get 0, the file count reads "0", the box is
        // unchecked, and the three metaInfo layouts turn GONE.
        java.lang.String viewModelInfoTorrentId = null;
        java.lang.String viewModelInfoMetaInfoComment = null;
        boolean viewModelMutableParamsSequentialDownload = false;
        java.lang.String torrentInfoFilesLength = null;
        java.lang.String viewModelMutableParamsName = null;
        int viewModelInfoMetaInfoCommentVisibility = 0;
        java.lang.String viewModelInfoDirName = null;
        int viewModelInfoMetaInfoCreationDateVisibility = 0;
        long viewModelInfoStorageFreeSpace = 0;
        int viewModelInfoMetaInfoCreatedByVisibility = 0;
        long viewModelInfoTorrentInfoTotalBytes = 0;
        java.lang.String viewModelInfoMetaInfoCreatedBy = null;
        long viewModelInfoMetaInfoCreationDate = 0;
        long viewModelInfoTorrentDateAdded = 0;

        // 0x7ff covers bits 0 to 10, which is every flag.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x41d is 0x400|0x10|0x8|0x4|0x1, meaning any mutableParams change, a new view model,
            // or invalidate-all.
            if ((dirtyFlags & 0x41dL) != 0) {
                TorrentDetailsMutableParams viewModelMutableParams = null;
                if (viewModel != null) {
                    // read viewModel.mutableParams
                    viewModelMutableParams = viewModel.mutableParams;
                }
                // Moves the field-0 observer to the current mutableParams, or drops it when that
                // is null, so later property changes return through onFieldChange case 0.
                updateRegistration(0, viewModelMutableParams);

                // 0x40d is 0x400|0x8|0x4|0x1. For example, a change to sequentialDownload alone
                // gives 0x10, and 0x10 & 0x40d is 0, so the name is neither reread nor rewritten.
                if ((dirtyFlags & 0x40dL) != 0 && viewModelMutableParams != null) {
                    // read viewModel.mutableParams.name
                    viewModelMutableParamsName = viewModelMutableParams.getName();
                }
                if ((dirtyFlags & 0x415L) != 0 && viewModelMutableParams != null) {
                    // read viewModel.mutableParams.sequentialDownload
                    viewModelMutableParamsSequentialDownload = viewModelMutableParams.isSequentialDownload();
                }
            }
            // 0x7e6 is 0x400 plus 0x200, 0x100, 0x80, 0x40, 0x20, 0x4 and 0x2, which is every bit
            // that touches info.
            if ((dirtyFlags & 0x7e6L) != 0) {
                TorrentDetailsInfo viewModelInfo = null;
                if (viewModel != null) {
                    // read viewModel.info
                    viewModelInfo = viewModel.info;
                }
                // Moves the field-1 observer to the current info object, or drops it when that is
                // null.
                updateRegistration(1, viewModelInfo);

                if ((dirtyFlags & 0x426L) != 0 && viewModelInfo != null) {
                    // read viewModel.info.dirName
                    viewModelInfoDirName = viewModelInfo.getDirName();
                }
                // When torrentInfo is null, the size stays 0 and the count falls back to "0". A
                // priorities array of length 3 gives "3".
                if ((dirtyFlags & 0x446L) != 0) {
                    TorrentInfo viewModelInfoTorrentInfo = null;
                    Priority[] viewModelInfoTorrentInfoFilePriorities = null;
                    if (viewModelInfo != null) {
                        // read viewModel.info.torrentInfo
                        viewModelInfoTorrentInfo = viewModelInfo.getTorrentInfo();
                    }
                    if (viewModelInfoTorrentInfo != null) {
                        viewModelInfoTorrentInfoTotalBytes = viewModelInfoTorrentInfo.totalBytes;
                        viewModelInfoTorrentInfoFilePriorities = viewModelInfoTorrentInfo.filePriorities;
                    }
                    // file count is the number of file priorities
                    torrentInfoFilesLength = Integer.toString(viewModelInfoTorrentInfoFilePriorities != null ? viewModelInfoTorrentInfoFilePriorities.length : 0);
                }
                if ((dirtyFlags & 0x486L) != 0 && viewModelInfo != null) {
                    // read viewModel.info.storageFreeSpace
                    viewModelInfoStorageFreeSpace = viewModelInfo.getStorageFreeSpace();
                }
                if ((dirtyFlags & 0x506L) != 0) {
                    Torrent viewModelInfoTorrent = null;
                    if (viewModelInfo != null) {
                        // read viewModel.info.torrent
                        viewModelInfoTorrent = viewModelInfo.getTorrent();
                    }
                    if (viewModelInfoTorrent != null) {
                        // The torrent's id is what the hashSum view displays.
                        viewModelInfoTorrentId = viewModelInfoTorrent.id;
                        viewModelInfoTorrentDateAdded = viewModelInfoTorrent.dateAdded;
                    }
                }
                if ((dirtyFlags & 0x606L) != 0) {
                    TorrentMetaInfo viewModelInfoMetaInfo = null;
                    if (viewModelInfo != null) {
                        // read viewModel.info.metaInfo
                        viewModelInfoMetaInfo = viewModelInfo.getMetaInfo();
                    }
                    if (viewModelInfoMetaInfo != null) {
                        viewModelInfoMetaInfoCreationDate = viewModelInfoMetaInfo.creationDate;
                        viewModelInfoMetaInfoCreatedBy = viewModelInfoMetaInfo.createdBy;
                        viewModelInfoMetaInfoComment = viewModelInfoMetaInfo.comment;
                    }
                    // TextUtils.isEmpty is true for both null and a zero-length string, so a
                    // missing createdBy or comment hides its layout just as an empty one does.
                    boolean viewModelInfoMetaInfoCreationDateZero = viewModelInfoMetaInfoCreationDate == 0;
                    boolean viewModelInfoMetaInfoCreatedByEmpty = TextUtils.isEmpty(viewModelInfoMetaInfoCreatedBy);
                    boolean viewModelInfoMetaInfoCommentEmpty = TextUtils.isEmpty(viewModelInfoMetaInfoComment);
                    if ((dirtyFlags & 0x606L) != 0) {
                        dirtyFlags |= viewModelInfoMetaInfoCreationDateZero ? 0x4000L : 0x2000L;
                    }
                    if ((dirtyFlags & 0x606L) != 0) {
                        dirtyFlags |= viewModelInfoMetaInfoCreatedByEmpty ? 0x1000L : 0x800L;
                    }
                    if ((dirtyFlags & 0x606L) != 0) {
                        dirtyFlags |= viewModelInfoMetaInfoCommentEmpty ? 0x10000L : 0x8000L;
                    }
                    // For example, comment "" gives GONE and comment "abc" gives VISIBLE;
                    // creationDate 0 hides the creation-date layout.
                    viewModelInfoMetaInfoCommentVisibility = viewModelInfoMetaInfoCommentEmpty ? View.GONE : View.VISIBLE;
                    viewModelInfoMetaInfoCreationDateVisibility = viewModelInfoMetaInfoCreationDateZero ? View.GONE : View.VISIBLE;
                    viewModelInfoMetaInfoCreatedByVisibility = viewModelInfoMetaInfoCreatedByEmpty ? View.GONE : View.VISIBLE;
                }
            }
        }

        if ((dirtyFlags & 0x606L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, viewModelInfoMetaInfoComment);
            // The date is still formatted when creationDate is 0, but its layout is hidden by the
            // visibility set just below.
            snappy.apps.movie.details.core.utils.BindingAdapterUtils.formatDate(this.createDate, viewModelInfoMetaInfoCreationDate);
            this.layoutCreateDate.setVisibility(viewModelInfoMetaInfoCreationDateVisibility);
            this.layoutTorrentComment.setVisibility(viewModelInfoMetaInfoCommentVisibility);
            this.layoutTorrentCreatedInProgram.setVisibility(viewModelInfoMetaInfoCreatedByVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.torrentCreatedInProgram, viewModelInfoMetaInfoCreatedBy);
        }
        if ((dirtyFlags & 0x506L) != 0) {
            snappy.apps.movie.details.core.utils.BindingAdapterUtils.formatDate(this.dateAdded, viewModelInfoTorrentDateAdded);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hashSum, viewModelInfoTorrentId);
        }
        if ((dirtyFlags & 0x446L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCount, torrentInfoFilesLength);
            // Passes no extra text, unlike the free-space view below, which passes the free_space
            // string resource.
            snappy.apps.movie.details.core.utils.BindingAdapterUtils.formatFileSize(this.size, viewModelInfoTorrentInfoTotalBytes, (java.lang.String)null);
        }
        if ((dirtyFlags & 0x486L) != 0) {
            snappy.apps.movie.details.core.utils.BindingAdapterUtils.formatFileSize(this.freeSpace, viewModelInfoStorageFreeSpace, this.freeSpace.getResources().getString(R.string.free_space));
        }
        // Runs only on invalidate-all, because neither the padding nor the listener depends on
        // view-model data. For example, if fab_size resolves to 56px and fab_margin to 16px, the
        // bottom padding becomes 72px.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, (float) this.mboundView0.getResources().getDimension(R.dimen.fab_size)+(float) this.mboundView0.getResources().getDimension(R.dimen.fab_margin));
            // No plain change listener is set, only the inverse listener that writes the state
            // back to mutableParams.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sequentialDownload, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)sequentialDownloadandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x40dL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelMutableParamsName);
        }
        if ((dirtyFlags & 0x426L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savePath, viewModelInfoDirName);
        }
        if ((dirtyFlags & 0x415L) != 0) {
            // The adapter skips the call when the box already has this state. This keeps a
            // write-back from the inverse listener from bouncing back into another change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sequentialDownload, viewModelMutableParamsSequentialDownload);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mutableParams
        flag 1 (0x2L): viewModel.info
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.mutableParams.name
        flag 4 (0x10L): viewModel.mutableParams.sequentialDownload
        flag 5 (0x20L): viewModel.info.dirName
        flag 6 (0x40L): viewModel.info.torrentInfo
        flag 7 (0x80L): viewModel.info.storageFreeSpace
        flag 8 (0x100L): viewModel.info.torrent
        flag 9 (0x200L): viewModel.info.metaInfo
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
