/*
 * Implements the history-tag binding, whose only view is the root text view. setKeyword or
 * setVariable stores the string, sets bit 0 and requests a rebind. executeBindings then copies and
 * clears the flags under the lock and writes the keyword into the root. invalidateAll sets bit 1,
 * which triggers the same text write, so a new binding shows its keyword after the first pass.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHistoryTagBindingImpl extends ItemHistoryTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView0;

    public ItemHistoryTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A one-slot array is enough, because only the root view at index 0 is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHistoryTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.hjq.shape.view.ShapeTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x2. The first pass then writes the
        // current keyword, which is null until one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 3 is accepted, matching the notifyPropertyChanged call in setKeyword. Other ids
        // return false, and a value that is not a String fails the cast.
        if (3 == variableId) {
            setKeyword((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyword(@Nullable java.lang.String Keyword) {
        this.mKeyword = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock means a setKeyword that arrives during the update sets
        // a new bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String keyword = mKeyword;

        // The write happens on bit 0 (keyword set) or bit 1 (full invalidation). A null keyword is
        // passed to the text adapter as null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, keyword);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyword
        flag 1 (0x2L): null
    flag mapping end*/
}
