/*
 * Concrete binding for the popup layout. It maps the inflated tree into a twelve-slot array once
 * and passes the typed views to the parent constructor. It then applies one fixed binding, a
 * radius of 65 on the album art, when bindings execute. Dirty state is a single long guarded by
 * synchronized(this): invalidateAll sets bit 0 and requests a rebind, and executeBindings reads
 * the bit and clears it. No variables or observed fields are declared, so onFieldChange never
 * reports a change.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

@SuppressWarnings("unused")
public class PopupRingsToneBindingImpl extends PopupRingsToneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slots 0 and 1 are not
        // listed here; the constructor reads them as the root LinearLayout and the album art.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.viewDiscOuter, 4);
        sViewsWithIds.put(R.id.ivNeedle, 5);
        sViewsWithIds.put(R.id.lyricBoardView, 6);
        sViewsWithIds.put(R.id.tvCurrentTime, 7);
        sViewsWithIds.put(R.id.seekBar, 8);
        sViewsWithIds.put(R.id.tvTotalTime, 9);
        sViewsWithIds.put(R.id.iv_rings_tone, 10);
        sViewsWithIds.put(R.id.iv_download, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupRingsToneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: slots 0 through 11, where 11 is the highest slot
        // in sViewsWithIds (iv_download).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopupRingsToneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Each cast takes its view by slot, for example slot 11
        // becomes ivDownload and slot 10 becomes ivRingsTone, so these indices must stay in step
        // with sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.fenrizo.kgkg.module.activity.rings.GlowLyricBoardView) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[4]
            );
        // The two views found through tags have those tags cleared once the mapping is done.
        this.ivAlbumArt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view later.
        setRootTag(root);
        // Sets the only dirty bit, so the first executeBindings applies the radius.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed because bit 0 (ivAlbumArt.radius) is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step, so an invalidateAll that arrives
            // during binding sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Passes the fixed value 65f to the app's radius binding adapter. This runs only when
            // bit 0 was set, so later passes with no invalidation skip it.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivAlbumArt, 65f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ivAlbumArt.radius
    flag mapping end*/
}
