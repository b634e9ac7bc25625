/*
 * Shows one SongList item in a row made of a cover image, a title and an artist line, held in a
 * ShapeLinearLayout root. The constructor finds the views once and then calls invalidateAll.
 * setViewModel stores the item, sets dirty bit 0x1 and asks for a rebind. executeBindings later
 * takes the dirty bits and writes the title, artist and picture into the views. A full
 * invalidation sets bit 0x2, which also applies the fixed corner radius to the cover.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrizo.kgkg.R;

public class ItemSongListBindingImpl extends ItemSongListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_goSing has no bound value, so it is found by its id and stored at slot 4 of the
        // bindings array; slots 0 to 3 hold the root and the three views that get data.
        sViewsWithIds.put(R.id.tv_goSing, 4);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public ItemSongListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: root at 0, cover at 1, title at 2, artist at 3
        // and the go-sing view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Sets the tags of the four views that get data back to null once mapBindings has found
        // them; the go-sing view keeps its tag.
        this.ivCover.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArtist.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The first pass therefore rebinds everything, including the radius, even if setViewModel
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bits rather than OR-ing them in; the 0x3 mask in
                // executeBindings still covers 0x2, so text and image are rebound along with the
                // radius.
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
        // 10 is the variable id this binding uses for viewModel; for any other id nothing is set
        // and false is returned.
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
            // OR-ing the bit in keeps a pending 0x2, so an earlier full invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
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
            // The bits are read and cleared together under the lock, so a setViewModel arriving
            // during binding sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtist = null;
        int viewModelPic = 0;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;

        // Either bit triggers the reads: after setViewModel the flags are 0x1, and 0x1 & 0x3 =
        // 0x1. With a null item the title and artist stay null and pic stays 0, and those values
        // are still written to the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
        }
        // Only a full invalidation gets here; a flags value of 0x1 from setViewModel alone skips
        // the radius.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 10.0f);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
