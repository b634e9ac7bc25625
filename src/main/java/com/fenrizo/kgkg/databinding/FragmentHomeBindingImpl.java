/*
 * Binds the home screen layout to a HomeFragment. The page variable is turned into four click
 * callbacks, and bindClick attaches each one to one of the views at binding slots 1 to 4. Both
 * setPage and invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock; if either bit was set, it refreshes all four
 * callbacks. Each callback holder is created once and cached in a listener field, so later rebinds
 * only point it at the current page.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 5 to 8. Slots 0 to 4 hold the root and the four clickable
        // views, which are found by tag rather than by id, for 9 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_root, 5);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tv_rankings, 6);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rv_hot_songs, 7);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rv_song_list, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slots 1 to 4 each get a click callback in executeBindings, which is why they are kept as
     * fields here.
     */
    @NonNull
    private final com.hjq.shape.view.ShapeImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    private Function0Impl2 mPageGoClearSingKotlinJvmFunctionsFunction0;
    /**
     * Cached callback holders stay null until the first binding with a non-null page; after that
     * the same objects are reused on every rebind.
     */
    private Function0Impl mPageGoOrderedAccompanimentKotlinJvmFunctionsFunction0;
    private Function0Impl3 mPageGoRankingsKotlinJvmFunctionsFunction0;
    private Function0Impl1 mPageGoSingingSkillsKotlinJvmFunctionsFunction0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: mapBindings fills bindings[0..8] from the tagged views and from the
        // ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this layout observes no fields, which matches onFieldChange always returning
        // false; slots 5 to 8 go to the base class's public view fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Once mapBindings has placed each view in the array, its tag is set to null.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.view.ShapeImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks an initial binding, so listeners are attached on the first pass even before a page
        // is set; with a null page every one is bound as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending page bit is replaced; either bit
                // alone passes the 0x3 test in executeBindings, so the rebind result is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 5 (page) is accepted, and any other id returns false. A value that is
        // not a HomeFragment fails the cast.
        boolean variableSet = true;
        // 5: page
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.fragment.home.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPage(@Nullable com.fenrizo.kgkg.module.fragment.home.HomeFragment Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x1 marks the page. For example, dirty 0x1 & 0x3 = 0x1, which is non-zero, so
            // executeBindings rebuilds all four callbacks.
            mDirtyFlags |= 0x1L;
        }
        // 5 is the same id that setVariable maps to page.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means a setPage that arrives during a bind sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrizo.kgkg.module.fragment.home.HomeFragment page = mPage;
        Function0Impl2 pageClearSing = null;
        Function0Impl pageOrderedAccompaniment = null;
        Function0Impl3 pageRankings = null;
        Function0Impl1 pageSingingSkills = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null page the four locals stay null, so bindClick receives null for every
            // view.
            if (page != null) {
                // read page::goOrderedAccompaniment
                pageOrderedAccompaniment = (((mPageGoOrderedAccompanimentKotlinJvmFunctionsFunction0 == null) ? (mPageGoOrderedAccompanimentKotlinJvmFunctionsFunction0 = new Function0Impl()) : mPageGoOrderedAccompanimentKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::goSingingSkills
                pageSingingSkills = (((mPageGoSingingSkillsKotlinJvmFunctionsFunction0 == null) ? (mPageGoSingingSkillsKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mPageGoSingingSkillsKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::goClearSing
                pageClearSing = (((mPageGoClearSingKotlinJvmFunctionsFunction0 == null) ? (mPageGoClearSingKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mPageGoClearSingKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::goRankings
                pageRankings = (((mPageGoRankingsKotlinJvmFunctionsFunction0 == null) ? (mPageGoRankingsKotlinJvmFunctionsFunction0 = new Function0Impl3()) : mPageGoRankingsKotlinJvmFunctionsFunction0)).setValue(page);
            }
        }
        // Same mask as above: the click targets are rebound whenever the callbacks may have
        // changed, whether to a holder or to null.
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot 1 goes to clear-sing, 2 to ordered accompaniment, 3 to rankings and 4 to
            // singing skills.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView1, pageClearSing);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView2, pageOrderedAccompaniment);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView3, pageRankings);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView4, pageSingingSkills);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.home.HomeFragment value;
        /**
         * setValue stores the fragment and returns the holder itself, or null when the fragment is
         * null, so the caller can bind its result directly as the listener.
         */
        public Function0Impl setValue(com.fenrizo.kgkg.module.fragment.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Dereferences the stored page, which is safe to reach only because a holder is handed
            // out after setValue saw a non-null page. Returns null in place of the Kotlin Unit
            // instance.
            this.value.goOrderedAccompaniment();
            return null;
        }
    }
    /**
     * Same holder pattern as Function0Impl, dispatching to goSingingSkills.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.home.HomeFragment value;
        public Function0Impl1 setValue(com.fenrizo.kgkg.module.fragment.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.goSingingSkills();
            return null;
        }
    }
    /**
     * Same holder pattern, dispatching to goClearSing.
     */
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.home.HomeFragment value;
        public Function0Impl2 setValue(com.fenrizo.kgkg.module.fragment.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.goClearSing();
            return null;
        }
    }
    /**
     * Same holder pattern, dispatching to goRankings.
     */
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.home.HomeFragment value;
        public Function0Impl3 setValue(com.fenrizo.kgkg.module.fragment.home.HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.goRankings();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): null
    flag mapping end*/
}
