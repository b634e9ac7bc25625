package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the ringtone tab to a RingsToneFragment page. Two unnamed entry views get click handlers
 * that call the page's navigation methods; the view model is only stored.
 */
@SuppressWarnings("unchecked")
public class FragmentSingingBindingImpl extends FragmentSingingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 are the tagged views kept in this class, and slots 3 and 4 are the views
        // looked up by ID.
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_root, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.hot_sing_recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private Function0Impl mPageGoPerRingsPageKotlinJvmFunctionsFunction0;
    private Function0Impl1 mPageGoRankingsSongsPageKotlinJvmFunctionsFunction0;

    public FragmentSingingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indexes 0 to 4 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSingingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) is the full-invalidate flag; it passes the 0x5 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 5: page, 10: viewModel
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.module.fragment.rings.RingsToneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPage(@Nullable com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.fenrizo.kgkg.module.fragment.rings.RingsToneViewModel ViewModel) {
        // No expression reads the view model, so it is stored without a dirty flag or rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment page = mPage;
        Function0Impl pagePerRingsPage = null;
        Function0Impl1 pageRankingsSongsPage = null;

        // 0x5 covers both the page flag (0x1) and a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null page both listeners stay null.
            if (page != null) {
                // read page::goPerRingsPage
                pagePerRingsPage = (((mPageGoPerRingsPageKotlinJvmFunctionsFunction0 == null) ? (mPageGoPerRingsPageKotlinJvmFunctionsFunction0 = new Function0Impl()) : mPageGoPerRingsPageKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::goRankingsSongsPage
                pageRankingsSongsPage = (((mPageGoRankingsSongsPageKotlinJvmFunctionsFunction0 == null) ? (mPageGoRankingsSongsPageKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mPageGoRankingsSongsPageKotlinJvmFunctionsFunction0)).setValue(page);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView1, pagePerRingsPage);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView2, pageRankingsSongsPage);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment value;
        public Function0Impl setValue(com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.goPerRingsPage();
            return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment value;
        public Function0Impl1 setValue(com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.goRankingsSongsPage();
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
