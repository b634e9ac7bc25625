/*
 * Binds a SongList to the work-list row: the song cover, the song name and the artist inside a
 * ShapeLinearLayout root. No view is looked up by id, so the four-slot bindings array covers only
 * the root and the three data-bound views. setViewModel sets dirty bit 0x1 and invalidateAll sets
 * 0x2. executeBindings writes the item's picture and text and, on a full invalidation, sets the
 * cover's 10f radius.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemWorkListSongBindingImpl extends ItemWorkListSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped, so no view in this row is reachable without a binding expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public ItemWorkListSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, cover 1, song name 2, artist 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWorkListSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the lookup tags on every mapped view now that they are held in fields.
        this.ivSongCover.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArtist.setTag(null);
        this.tvSongName.setTag(null);
        setRootTag(root);
        // The first pass applies both the radius and the current item, null included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits with 0x2; the 0x3 check still rebinds image and text, and
                // the 0x2 check adds the radius.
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
        // Id 10 is the viewModel variable here; any other id returns false with nothing changed.
        if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.data.SongList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrizo.kgkg.data.SongList ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a queued full invalidation alive.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of viewModel are told first; executeBindings runs later through requestRebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock keeps bits set during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtist = null;
        int viewModelPic = 0;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the title and artist stay null and pic stays 0, and those
                // values are still written below.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivSongCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelArtist);
            // The title goes to tvSongName; the base class has no tvTitle field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, viewModelTitle);
        }
        // Skipped when only 0x1 is set, so a new item alone does not set the radius again.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivSongCover, 10.0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
