/*
 * Builds the ordered accompaniment binding from a single mapBindings pass over the tree, hands the
 * eight views with ids to the base class and keeps the root FrameLayout. With no variables or
 * expressions, the dirty-flag cycle only sets one bit in invalidateAll, reports it through
 * hasPendingBindings and clears it in executeBindings.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_ordered_accompaniment. The eight views are found by id; nothing is
 * bound, OrderedAccompanimentActivity sets every listener itself.
 */
public class ActivityOrderedAccompanimentBindingImpl extends ActivityOrderedAccompanimentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the eight ids take slots 1 to 8.
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.llRoot, 1);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivBack, 2);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvAll, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvPending, 4);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rvOrdered, 5);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.emptyView, 6);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvRefresh, 7);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.rvRecommend, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityOrderedAccompanimentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOrderedAccompanimentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the base constructor; for example emptyView sits in slot
        // 6 but is the first argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        // Links the root to this binding so a later lookup on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just 0x1; executeBindings clears it
                // again.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so nothing is stored and any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a flag raised during a pass leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing in this layout is bound; the views are only reached through the fields.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
