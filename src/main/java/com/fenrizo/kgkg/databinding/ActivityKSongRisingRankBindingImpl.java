/*
 * Keeps the rising-rank binding's state as a bit set of dirty flags that setters raise and
 * executeBindings consumes. The constructor maps the view tree into an array, keeps the root and
 * the back arrow, then invalidates everything so that the first pass wires the click. Setting the
 * page raises 0x1 and requests a rebind. executeBindings takes and clears the flags under the
 * lock, and when the page or full-invalidate bit is set it points the back arrow at a reused
 * Function0Impl that calls goBack on the page.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the back arrow of activity_k_song_rising_rank to page.goBack(). The view model is only
 * held; no expression reads it.
 */
public class ActivityKSongRisingRankBindingImpl extends ActivityKSongRisingRankBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 of the bindings array come from these ids; slots 0 and 1 hold the root and
        // the back arrow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.headerView, 2);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvTitle, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rvSongs, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The back arrow, the only child that an expression writes to.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private Function0Impl mPageGoBackKotlinJvmFunctionsFunction0;

    public ActivityKSongRisingRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityKSongRisingRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Bound views have their layout tags cleared once mapping has found them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The dirty field begins with every bit set; this call narrows it to 0x4 before the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. Overwriting pending bits with it loses nothing,
                // because 0x4 is part of the only mask that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. A known id given the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 5: page, 10: viewModel
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.activity.home.KSongRisingRankActivity) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.module.activity.home.RankingsSongsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.fenrizo.kgkg.module.activity.home.KSongRisingRankActivity Page) {
        this.mPage = Page;
        synchronized(this) {
            // 0x1 is the page bit, which the 0x5 mask in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.fenrizo.kgkg.module.activity.home.RankingsSongsViewModel ViewModel) {
        // No dirty bit and no notification, so a new view model never leads to a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the snapshot and the clear happen under the lock, a setter that runs during
            // this pass raises a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrizo.kgkg.module.activity.home.KSongRisingRankActivity page = mPage;
        Function0Impl pageGoBack = null;

        // 0x5 is page (0x1) plus full invalidate (0x4). Example: a setPage after the first pass
        // leaves flags at 0x1, and 0x1 & 0x5 = 1, so the listener is rebuilt for the new page.
        if ((dirtyFlags & 0x5L) != 0) {

            // One Function0Impl is cached and reused, with setValue swapping its target. A null
            // page leaves pageGoBack null, and that null is what bindClick receives.
            if (page != null) {
                // read page::goBack
                pageGoBack = (((mPageGoBackKotlinJvmFunctionsFunction0 == null) ? (mPageGoBackKotlinJvmFunctionsFunction0 = new Function0Impl()) : mPageGoBackKotlinJvmFunctionsFunction0)).setValue(page);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs under the same mask, so bindClick is called whenever the page or a full
            // invalidate changed.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView1, pageGoBack);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.activity.home.KSongRisingRankActivity value;
        /**
         * Returning null for a null page lets the caller pass no listener instead of one whose
         * invoke would reach a null page.
         */
        public Function0Impl setValue(com.fenrizo.kgkg.module.activity.home.KSongRisingRankActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Forwards to the page most recently given to setValue; the Unit result is returned as
            // null.
            this.value.goBack();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
