/*
 * Concrete binding that sets a SingingSkillImage's image resource on the single image view. A long
 * dirty mask tracks pending work: 0x1 for a new item and 0x2 for a full invalidation. setItem and
 * invalidateAll set bits under the lock and request a rebind. executeBindings takes and clears the
 * mask. Because either bit triggers the image update, it runs on the first pass and after every
 * setItem.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSingingSkillDetailBindingImpl extends ItemSingingSkillDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSingingSkillDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, and the constructor below casts slot 0 to ShapeImageView. The root
        // view is therefore the image view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSingingSkillDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[0]
            );
        // Removes the binding tag that mapBindings used to find the view.
        this.ivImage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the image even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with exactly 0x2, which the 0x3 test below
                // still matches.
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
        // 2 is the variable id of "item"
        if (2 == variableId) {
            // A non-SingingSkillImage argument fails here with a ClassCastException.
            setItem((com.fenrizo.kgkg.data.SingingSkillImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.fenrizo.kgkg.data.SingingSkillImage Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps an already pending 0x2 from being dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock lets a setItem made during binding
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemImageRes = 0;
        com.fenrizo.kgkg.data.SingingSkillImage item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemImageRes stays 0 and 0 is passed to bindImgSrc.
                if (item != null) {
                    // read item.imageRes
                    itemImageRes = item.getImageRes();
                }
        }
        // Example: a mask of 0x1 (new item) or 0x2 (invalidation) both give a non-zero result with
        // 0x3, so the image is rebound in either case.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivImage, itemImageRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
