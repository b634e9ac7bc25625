/*
 * Binds a SongList to the today-sing row: cover image, title and artist inside a ShapeLinearLayout
 * root, plus a go-sing ShapeTextView that only gets its id looked up. setViewModel stores the
 * item, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings
 * takes the bits under the lock and writes the item's values to the views. On a full invalidation
 * it also sets a 10f corner radius on the cover.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrizo.kgkg.R;

public class ItemTodaySingListBindingImpl extends ItemTodaySingListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is filled by an id lookup because the go-sing view has no bound value.
        sViewsWithIds.put(R.id.tv_goSing, 4);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public ItemTodaySingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, cover 1, title 2, artist 3, go-sing 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTodaySingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing observable is watched; onFieldChange returns false
        // for that reason.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags that mapBindings used to locate the data-bound views are reset to null; slot 4
        // keeps its own.
        this.ivCover.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArtist.setTag(null);
        this.tvTitle.setTag(null);
        // Lets the static bind lookup find this binding from the root view.
        setRootTag(root);
        // Forces the first executeBindings to apply the radius and the current item, even if that
        // item is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment: any bits pending before are replaced by 0x2, which the 0x3
                // checks still treat as a full rebind.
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
        // Only id 10, the viewModel variable, is accepted; other ids leave state untouched and
        // return false.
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
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the viewModel property, then schedules executeBindings instead of
        // running it now.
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
            // The bits are taken and cleared in one locked step, so updates made while binding
            // start a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPic = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtist = null;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves pic at 0 and the strings null, and those values are still
                // written below, which resets the row.
                if (viewModel != null) {
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                }
        }
        // Here the image and text are written before the radius; the song-list binding applies the
        // radius first.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
        // Runs only after invalidateAll, for example on the constructor's first pass, and not
        // after a setViewModel alone.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 10.0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
