/*
 * Shows a SongList as a playlist row: the title and artist go to text views, the pic value goes to
 * the cover with an 8f radius, and the play icon's drawable depends on isSelected. setViewModel
 * sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings clears the flags under the
 * object's lock, reads the model and resolves the icon drawable when either bit is set, then
 * pushes all four views, and reapplies the radius only for 0x2. All five views carry bindings, so
 * there is no id table.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.adpater.ViewBindingAdapterKt;
import com.fenrizo.kgkg.data.SongList;

public class ItemPlaylistSongBindingImpl extends ItemPlaylistSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because every view in the five slots has a binding expression, so none needs to be
        // looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPlaylistSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlaylistSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout: root 0, cover 1, title 2, artist 3, play icon 4.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[4]
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared once it is held in a field.
        this.ivPlay.setTag(null);
        this.ivSongCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArtist.setTag(null);
        this.tvSongName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full pass: 0x2 passes both checks in executeBindings, so the icon, cover,
                // texts and radius are all applied.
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
        // Id 10 is the id that setViewModel reports through notifyPropertyChanged.
        if (10 == variableId) {
            setViewModel((SongList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SongList ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps any pending full invalidate bit, so a model set right after construction
            // gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that a concurrent setViewModel is rebound in a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPic = 0;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableIvPlayAndroidContent = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsSelected = false;
        SongList viewModel = mViewModel;
        java.lang.String viewModelArtist = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model counts as not selected, so the row gets the ic_pause_item_icon
                // drawable along with a null title, a null artist and pic 0.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelected();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPlay.getContext(), viewModelIsSelected ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon)
                androidxAppcompatResourcesGetDrawableIvPlayAndroidContent = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPlay.getContext(), viewModelIsSelected ? R.drawable.ic_played_item_icon : R.drawable.ic_pause_item_icon);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable was resolved from ivPlay's context: ic_played_item_icon when selected,
            // otherwise ic_pause_item_icon.
            ViewBindingAdapterKt.bindImgDrawable(this.ivPlay, androidxAppcompatResourcesGetDrawableIvPlayAndroidContent);
            ViewBindingAdapterKt.bindImgSrc(this.ivSongCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, viewModelTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The cover's radius is constant and is set only when everything is invalidated.
            ViewBindingAdapterKt.radius(this.ivSongCover, 8f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
