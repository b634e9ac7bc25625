/*
 * Resolves the ten child views of popup_left_to_right by id when constructed and then has no
 * per-pass work. The static id table gives each id a slot from 1 to 10. mapBindings fills an
 * eleven-slot array from the inflated tree, and the private constructor passes those slots,
 * reordered, to the parent fields before keeping the root LinearLayout from slot 0. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag word, read and written under this
 * object's lock.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for popup_left_to_right.
 * It binds no expressions: slot 0 is the root and the other views are found by id.
 */
public class PopupLeftToRightBindingImpl extends PopupLeftToRightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are indices into the array mapBindings returns; changing one means
        // changing the matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivBack, 1);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvSongTitle, 2);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivAlbumArt, 3);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvCurrentTime, 4);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.seekBar, 5);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvTotalTime, 6);
        // Mapped to slot 7, which the constructor casts to LinearLayout for ivRingsTone.
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.iv_rings_tone, 7);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ivPlayPause, 8);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.ll_download, 9);
        sViewsWithIds.put(com.fenrizo.kgkg.R.id.tvDownload, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupLeftToRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus ten ids, so the count must exceed the largest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopupLeftToRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout: slot 7 becomes the LinearLayout
        // ivRingsTone, slot 5 the SeekBar, and slot 3 the ImageView ivAlbumArt; a mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 holds the root, located by its layout tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes that tag once the root has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so this value marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields were registered with a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flag so hasPendingBindings turns false; no view is touched.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
