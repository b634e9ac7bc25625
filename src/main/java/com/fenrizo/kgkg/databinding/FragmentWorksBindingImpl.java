/*
 * Changes reach the views through the mDirtyFlags bit set. setPage, setViewModel, a modeSelect
 * LiveData change and invalidateAll each set one bit and request a rebind. executeBindings then
 * takes and clears all the bits under the lock and recomputes only the groups those bits touch.
 * The 0xa group rebinds the six click listeners to the current page. The 0xd group re-registers
 * the modeSelect LiveData from the current view model and rewrites three visibilities. The
 * listener holders are created once and then reused, so a new page only re-points them.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_works to a WorksFragment page and its WorksViewModel. Six views call the page's
 * methods (管理, 取消, the two tabs, select all, delete); viewModel.modeSelect, watched as LiveData,
 * shows either the 管理 entry or the 取消 entry and the bottom select bar. The tab colours, the
 * select-all icon and the count text stay with WorksFragment.
 */
@SuppressWarnings("unchecked")
public class FragmentWorksBindingImpl extends FragmentWorksBinding  {

    /**
     * Null, so mapBindings finds no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers in the bindings array for the views that carry no expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 are the root and the tagged views with expressions; 8 to 11 are found by id.
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_root, 8);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rv_works_list, 9);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.cb_select_all, 10);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tv_selected_count, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 1: shown outside select mode, and its click calls enterSelectMode.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Slot 2: shown only in select mode, and its click calls exitSelectMode.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Slot 5: the select bar; only its visibility is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Slot 6: its click calls selectAll.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Slot 7: its click calls deleteSelected.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private Function0Impl mPageEnterSelectModeKotlinJvmFunctionsFunction0;
    /**
     * Each holder is created on first need in executeBindings and afterwards only rebound to the
     * current page, so the listener objects keep their identity across rebinds.
     */
    private Function0Impl1 mPageExitSelectModeKotlinJvmFunctionsFunction0;
    private Function0Impl2 mPageSelectAllKotlinJvmFunctionsFunction0;
    private Function0Impl3 mPageDeleteSelectedKotlinJvmFunctionsFunction0;
    private Function0Impl4 mPageSelectSongTabKotlinJvmFunctionsFunction0;
    private Function0Impl5 mPageSelectClearTabKotlinJvmFunctionsFunction0;

    /**
     * 12 slots: indexes 0 to 11, matching the casts in the private constructor.
     */
    public FragmentWorksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWorksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: viewModel.modeSelect.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags after each view is captured removes the layout's binding tags from
        // views now held in fields.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // The two tab views sit in tagged slots 3 and 4, so their tags are cleared as well.
        this.tvClearTab.setTag(null);
        this.tvSongTab.setTag(null);
        // Marks the root so that a later bind call on the same view finds this binding.
        setRootTag(root);
        // Schedules a first pass that computes every group even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with only the full-invalidate bit 0x8,
                // which lies in both the 0xa and 0xd masks, so every group runs.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means executeBindings has not run since the last change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell that the variable is not part of this
        // layout.
        boolean variableSet = true;
        // 5: page, 10: viewModel
        if (5 == variableId) {
            setPage((com.fenrizo.kgkg.module.fragment.works.WorksFragment) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.module.fragment.works.WorksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.fenrizo.kgkg.module.fragment.works.WorksFragment Page) {
        // The field is written before the flag is set, so the pending rebind reads the new page.
        this.mPage = Page;
        synchronized(this) {
            // Page bit 0x2 is tested only by the 0xa listener mask, so a new page rebinds the
            // clicks but not the visibilities.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property callbacks on this binding that variable 5, the page, changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenrizo.kgkg.module.fragment.works.WorksViewModel ViewModel) {
        // The field is written before the flag, as in setPage.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // View-model bit 0x4 is in the 0xd mask, so modeSelect is re-read and re-registered
            // from the new model and the visibilities are rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; executeBindings registers it as
        // viewModel.modeSelect.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModeSelect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModeSelect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelModeSelect, int fieldId) {
        // 0 is BR._all: a LiveData reports every change that way.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets the modeSelect bit; returning true has the base class schedule the
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so the whole pass works on a single page and a single
        // view model.
        com.fenrizo.kgkg.module.fragment.works.WorksFragment page = mPage;
        Function0Impl pageEnterSelectMode = null;
        Function0Impl1 pageExitSelectMode = null;
        Function0Impl2 pageSelectAll = null;
        Function0Impl3 pageDeleteSelected = null;
        Function0Impl4 pageSelectSongTab = null;
        Function0Impl5 pageSelectClearTab = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelModeSelect = null;
        java.lang.Boolean viewModelModeSelectGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelModeSelectGetValue = false;
        // Both start at 0, which is View.VISIBLE; they are only applied when the 0xd group has
        // assigned them.
        int viewModelModeSelectViewGONEViewVISIBLE = 0;
        int viewModelModeSelectViewVISIBLEViewGONE = 0;
        com.fenrizo.kgkg.module.fragment.works.WorksViewModel viewModel = mViewModel;

        // 0xa: page (0x2) or a full invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            // With a null page every listener stays null, and all six views get null from
            // bindClick.
            if (page != null) {
                // read page::enterSelectMode
                pageEnterSelectMode = (((mPageEnterSelectModeKotlinJvmFunctionsFunction0 == null) ? (mPageEnterSelectModeKotlinJvmFunctionsFunction0 = new Function0Impl()) : mPageEnterSelectModeKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::exitSelectMode
                pageExitSelectMode = (((mPageExitSelectModeKotlinJvmFunctionsFunction0 == null) ? (mPageExitSelectModeKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mPageExitSelectModeKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::selectAll
                pageSelectAll = (((mPageSelectAllKotlinJvmFunctionsFunction0 == null) ? (mPageSelectAllKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mPageSelectAllKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::deleteSelected
                pageDeleteSelected = (((mPageDeleteSelectedKotlinJvmFunctionsFunction0 == null) ? (mPageDeleteSelectedKotlinJvmFunctionsFunction0 = new Function0Impl3()) : mPageDeleteSelectedKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::selectSongTab
                pageSelectSongTab = (((mPageSelectSongTabKotlinJvmFunctionsFunction0 == null) ? (mPageSelectSongTabKotlinJvmFunctionsFunction0 = new Function0Impl4()) : mPageSelectSongTabKotlinJvmFunctionsFunction0)).setValue(page);
                // read page::selectClearTab
                pageSelectClearTab = (((mPageSelectClearTabKotlinJvmFunctionsFunction0 == null) ? (mPageSelectClearTabKotlinJvmFunctionsFunction0 = new Function0Impl5()) : mPageSelectClearTabKotlinJvmFunctionsFunction0)).setValue(page);
            }
        }
        // 0xd: viewModel.modeSelect (0x1), viewModel (0x4) or a full invalidate (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                // A null viewModel leaves viewModelModeSelect null; null is registered below and
                // the value unboxes to false.
                if (viewModel != null) {
                    // read viewModel.modeSelect
                    viewModelModeSelect = viewModel.getModeSelect();
                }
                // Observes the LiveData with the binding's lifecycle owner (local field 0).
                updateLiveDataRegistration(0, viewModelModeSelect);


                // getValue is null until the LiveData holds a value, and safeUnbox turns that into
                // false.
                if (viewModelModeSelect != null) {
                    // read viewModel.modeSelect.getValue()
                    viewModelModeSelectGetValue = viewModelModeSelect.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue())
                // A missing view model or value counts as false: not in select mode.
                androidxDatabindingViewDataBindingSafeUnboxViewModelModeSelectGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeSelectGetValue);
            // Records in the local copy which result the two visibility choices take: 0x20 and
            // 0x80 for select mode, or 0x10 and 0x40 otherwise.
            if((dirtyFlags & 0xdL) != 0) {
                // Example: modeSelect true sets 0x20 | 0x80 = 0xa0; false or null sets 0x10 | 0x40
                // = 0x50.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelModeSelectGetValue) {
                        dirtyFlags |= 0x20L | 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.GONE : View.VISIBLE
                viewModelModeSelectViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelModeSelectGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.VISIBLE : View.GONE
                viewModelModeSelectViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelModeSelectGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // The 0xa mask means that a view-model or modeSelect change alone leaves the click
            // bindings as they are.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView1, pageEnterSelectMode);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView2, pageExitSelectMode);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView6, pageSelectAll);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.mboundView7, pageDeleteSelected);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.tvClearTab, pageSelectClearTab);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindClick(this.tvSongTab, pageSelectSongTab);
        }
        // The visibilities are rewritten only for modeSelect, view-model or full-invalidate
        // changes, not for a new page.
        if ((dirtyFlags & 0xdL) != 0) {

            // The two entries swap: with modeSelect true, mboundView1 becomes GONE while
            // mboundView2 and the select bar become VISIBLE, and with false or null it is the
            // reverse.
            this.mboundView1.setVisibility(viewModelModeSelectViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelModeSelectViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelModeSelectViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        /**
         * Stores the page and returns this holder, or null for a null page, so bindClick receives
         * null instead of a listener with no page.
         */
        public Function0Impl setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Runs on click with the page from the most recent setValue, then returns null in
            // place of a Unit value.
            this.value.enterSelectMode();
            return null;
        }
    }
    /**
     * Same holder pattern as Function0Impl; invoke calls exitSelectMode.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        public Function0Impl1 setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.exitSelectMode();
            return null;
        }
    }
    /**
     * Same holder pattern; invoke calls selectAll, bound to the slot 6 container.
     */
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        public Function0Impl2 setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.selectAll();
            return null;
        }
    }
    /**
     * Same holder pattern; invoke calls deleteSelected, bound to slot 7.
     */
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        public Function0Impl3 setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.deleteSelected();
            return null;
        }
    }
    /**
     * Same holder pattern; invoke calls selectSongTab, bound to tvSongTab.
     */
    public static class Function0Impl4 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        public Function0Impl4 setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.selectSongTab();
            return null;
        }
    }
    /**
     * Same holder pattern; invoke calls selectClearTab, bound to tvClearTab.
     */
    public static class Function0Impl5 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private com.fenrizo.kgkg.module.fragment.works.WorksFragment value;
        public Function0Impl5 setValue(com.fenrizo.kgkg.module.fragment.works.WorksFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.selectClearTab();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.modeSelect
        flag 1 (0x2L): page
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modeSelect.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
