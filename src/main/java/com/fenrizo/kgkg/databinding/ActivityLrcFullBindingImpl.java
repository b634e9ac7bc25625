/*
 * Drives the lyric layout's two expression-bound views from a dirty set of four bits. Setting the
 * page raises 0x2, setting the view model raises 0x4, and a change reported by the watched
 * songTitle LiveData raises 0x1; setPage and setViewModel request a rebind directly, and a
 * LiveData change does so through the base class. executeBindings takes and clears the bits under
 * the lock. By mask it then rewires the sing click (0xa) and re-reads and shows the title (0xd),
 * so a title change alone never touches the click. The click goes through one reused Function0Impl
 * that forwards to the page.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_lrc_full: the top title shows viewModel.songTitle (a LiveData, watched as
 * local field 0) and the sing button calls page.startPreparePlay(). Every other view is
 * driven by LrcFullActivity through the fields.
 */
@SuppressWarnings("unchecked")
public class ActivityLrcFullBindingImpl extends ActivityLrcFullBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 28 are filled from these ids. Slots 0, 1 and 2 hold the root, the title and
        // the sing button, the views that expressions use.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivBack, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.lyricContainer, 4);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completePreview, 5);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeBottomTime, 6);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.llCountdown, 7);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvCountdown, 8);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.songCard, 9);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.record_view, 10);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.record_volume, 11);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.btnRecord, 12);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.recordPlay, 13);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivPlay, 14);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvPlay, 15);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.btnComplete, 16);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.imgFinish, 17);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvFinish, 18);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeView, 19);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeCurrentTime, 20);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeSeekBar, 21);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeTotalTime, 22);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeRecord, 23);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completePlay, 24);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.completeBtnComplete, 25);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tuningMask, 26);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tuningPanel, 27);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tuningSeekBar, 28);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The title view; no public field refers to it, so only executeBindings writes its text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private Function0Impl mPageStartPreparePlayKotlinJvmFunctionsFunction0;

    public ActivityLrcFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots, indices 0 to 28, matching the highest index cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityLrcFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which holds the songTitle
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.SeekBar) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // btnSing is a public field, so its tag is cleared through the inherited reference.
        this.btnSing.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set; this call narrows it to 0x8, which lies in
        // both masks, so the first pass runs both blocks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in 0xa and in 0xd, so overwriting pending bits with it still rebinds
                // everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any of the four bits is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false. A known id given the wrong type fails the cast.
        boolean variableSet = true;
        // 5: page, 10: viewModel
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.activity.rings.LrcFullActivity) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.module.activity.rings.LrcFullViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.fenrizo.kgkg.module.activity.rings.LrcFullActivity Page) {
        this.mPage = Page;
        synchronized(this) {
            // 0x2 lies only in mask 0xa, so a new page rewires the click and leaves the title
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.fenrizo.kgkg.module.activity.rings.LrcFullViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in mask 0xd, so the next pass reads songTitle from the new view model and
            // moves the LiveData watch in slot 0 to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                // The unchecked cast matches the type that executeBindings registered in slot 0.
                return onChangeViewModelSongTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSongTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSongTitle, int fieldId) {
        // 0 is BR._all: the LiveData reports a new value.
        if (fieldId == 0) {
            // 0x1 lies only in mask 0xd, so the pass that follows re-reads the title and leaves
            // the click unchanged.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the change matters, and the base class then
            // requests a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are taken and cleared under the lock, a change that arrives
            // mid-pass sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrizo.kgkg.module.activity.rings.LrcFullActivity page = mPage;
        Function0Impl pageStartPreparePlay = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSongTitle = null;
        java.lang.String viewModelSongTitleGetValue = null;
        com.fenrizo.kgkg.module.activity.rings.LrcFullViewModel viewModel = mViewModel;

        // 0xa is page (0x2) plus full invalidate (0x8). Example: a title change leaves flags at
        // 0x1, and 0x1 & 0xa = 0, so the listener is not touched.
        if ((dirtyFlags & 0xaL) != 0) {

            // A null page leaves the listener null, because the cached Function0Impl is only asked
            // for itself when there is a page.
            if (page != null) {
                // read page::startPreparePlay
                pageStartPreparePlay = (((mPageStartPreparePlayKotlinJvmFunctionsFunction0 == null) ? (mPageStartPreparePlayKotlinJvmFunctionsFunction0 = new Function0Impl()) : mPageStartPreparePlayKotlinJvmFunctionsFunction0)).setValue(page);
            }
        }
        // 0xd is songTitle (0x1), viewModel (0x4) and full invalidate (0x8). Example: setViewModel
        // leaves flags at 0x4, and 0x4 & 0xd = 4, so the title is read again.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.songTitle
                viewModelSongTitle = viewModel.getSongTitle();
            }
            // Watches the LiveData while a lifecycle owner is set; without one the value read
            // here is shown as it is at this pass.
            updateLiveDataRegistration(0, viewModelSongTitle);

            // With a null view model or a null LiveData the value stays null, and the title is set
            // to null.
            if (viewModelSongTitle != null) {
                // read viewModel.songTitle.getValue()
                viewModelSongTitleGetValue = viewModelSongTitle.getValue();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Called whenever the page or a full invalidate changed, including with a null
            // listener.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.btnSing, pageStartPreparePlay);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a LiveData value of Hello gives a title of Hello; TextViewBindingAdapter
            // skips the write when the view already shows the same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSongTitleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.activity.rings.LrcFullActivity value;
        public Function0Impl setValue(com.fenrizo.kgkg.module.activity.rings.LrcFullActivity value) {
            this.value = value;
            // Returning null for a null page lets the caller pass no listener instead of one whose
            // invoke would reach a null page.
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Forwards to the page most recently given to setValue; the Unit result is returned as
            // null.
            this.value.startPreparePlay();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.songTitle
        flag 1 (0x2L): page
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
