/*
 * Concrete binding that copies a SongList's title, artist and picture resource into the card
 * views. A long dirty mask tracks pending work: 0x1 for a new model and 0x2 for a full
 * invalidation. setViewModel and invalidateAll set bits under the lock and request a rebind.
 * executeBindings then takes and clears the mask. The corner radii run only on full invalidation.
 * Texts and images run when either bit is set. The same picture resource feeds both the artist and
 * cover images.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemSongCardBindingImpl extends ItemSongCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have ids but no binding expressions, so mapBindings places them by id
        // into slots 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_bg, 5);
        sViewsWithIds.put(R.id.vVinylBg, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.ll_artist, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSongCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots. Tagged views fill 0 to 4: the root, cover, song name, artist
        // image and artist name. The id-only views fill 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSongCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[5]
            , (com.hjq.shape.view.ShapeImageView) bindings[3]
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Tags are cleared only on the views that were found by binding tag. The id-only views in
        // slots 5 to 8 are left untouched.
        this.ivArtist.setTag(null);
        this.ivCover.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvArtistName.setTag(null);
        this.tvSongName.setTag(null);
        // Associates this binding with the root so the binding can be retrieved from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass applies the radii, images and texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones mask with exactly 0x2. Both the 0x2 and
                // the 0x3 blocks match it.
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
        // 10 is the variable id of "viewModel"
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
            // OR preserves a pending 0x2, so a requested full rebind still happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock. A setViewModel arriving mid-bind sets new bits
            // for another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtist = null;
        int viewModelPic = 0;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the title and artist null and the pic 0. Both images and
                // both texts are then bound with these values.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
        }
        // Example: the radii are 18f for the artist image and 10f for the cover. A mask of 0x1
        // from setViewModel alone skips this block, since 0x1 & 0x2 is 0.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivArtist, 18.0f);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 10.0f);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both images receive viewModelPic. A change to pic therefore updates the artist
            // thumbnail and the cover together.
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivArtist, viewModelPic);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtistName, viewModelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
