/*
 * Binds one song row of a collect-playlist list. A SongList view model supplies the title, artist,
 * cover resource and a selected flag, and the binding pushes them into two text views, a cover
 * image and two icon views. Callers set the model through setViewModel or setVariable, which set
 * bit 0 of mDirtyFlags and ask the base class to rebind. The later pass runs executeBindings,
 * which copies and clears the flags under the object lock and updates only the views tied to the
 * set bits. Bit 1 is set only by invalidateAll, so the fixed cover rounding runs on the first pass
 * and after full invalidations, not on every model change.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemCollectPlaylistSongBindingImpl extends ItemCollectPlaylistSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCollectPlaylistSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the root's view tree, with the root layout in
        // slot 0 and the five bound child views in slots 1 to 5. No id map is given, so every slot
        // is found through the layout's binding markers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCollectPlaylistSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reach the base constructor by position, so reordering them would hand a view
        // to the wrong field. The 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, which
        // leaves each view's tag free for other code.
        this.cbSelect.setTag(null);
        this.ivCover.setTag(null);
        this.ivPlay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSinger.setTag(null);
        this.tvSongName.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit, and this call narrows the flags
        // to 0x2. The first executeBindings then both fills the model-driven views and applies the
        // one-time cover radius.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. A pending bit 0 is not needed, because
                // 0x2 also satisfies the 0x3 checks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the one-time 0x2. executeBindings zeroes
            // the flags, so this turns false after a rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is accepted, the same id this class reports through notifyPropertyChanged.
        // Any other id leaves the binding untouched and returns false, so the caller knows the
        // variable was not consumed. A value of another type fails the cast with
        // ClassCastException.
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
        // The model is stored before the flag is set and the rebind requested, so the coming pass
        // reads the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setViewModel that arrives while
        // the views are being updated therefore sets a fresh bit and schedules another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelPic = 0;
        java.lang.String viewModelArtist = null;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableCbSelectContextViewModelIsSelectedIcImgSelectIcImgUnSelect = null;
        boolean viewModelIsSelected = false;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableIvPlayContextViewModelIsSelectedIcPlayedItemIconIcPauseItemIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model keeps the defaults: null texts, cover resource 0 and not selected.
                // The row then gets the unselected check icon and the pause icon rather than
                // failing.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.isSelected()
                    viewModelIsSelected = viewModel.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsSelected) {
                        dirtyFlags |= 0x8L | 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L;
                }
            }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelect.getContext(), viewModel.isSelected() ? R.drawable.ic_img_select : R.drawable.ic_img_un_select)
                androidxAppCompatResourcesGetDrawableCbSelectContextViewModelIsSelectedIcImgSelectIcImgUnSelect = androidx.appcompat.content.res.AppCompatResources.getDrawable(cbSelect.getContext(), viewModelIsSelected ? R.drawable.ic_img_select : R.drawable.ic_img_un_select);
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPlay.getContext(), viewModel.isSelected() ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon)
                androidxAppCompatResourcesGetDrawableIvPlayContextViewModelIsSelectedIcPlayedItemIconIcPauseItemIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPlay.getContext(), viewModelIsSelected ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon);
        }
        // For example, after setViewModel the flags are 0x1. Since 0x1 & 0x3 is nonzero, all five
        // views update here, but 0x1 & 0x2 is zero, so the radius below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgDrawable(this.cbSelect, androidxAppCompatResourcesGetDrawableCbSelectContextViewModelIsSelectedIcImgSelectIcImgUnSelect);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgDrawable(this.ivPlay, androidxAppCompatResourcesGetDrawableIvPlayContextViewModelIsSelectedIcPlayedItemIconIcPauseItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSinger, viewModelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, viewModelTitle);
        }
        // Bit 1 comes only from invalidateAll. The 10f value is therefore passed to the radius
        // adapter on the first bind and after full invalidations only.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 10f);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered with the base class, so there is no field change
        // that could call for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.isSelected() ? R.drawable.ic_img_select : R.drawable.ic_img_un_select
        flag 3 (0x8L): viewModel.isSelected() ? R.drawable.ic_img_select : R.drawable.ic_img_un_select
        flag 4 (0x10L): viewModel.isSelected() ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon
        flag 5 (0x20L): viewModel.isSelected() ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon
    flag mapping end*/
}
