/*
 * Shows a SongList on a music card: the title goes to a TextView, the pic value goes to the cover
 * image through bindImgSrc, and the inner shape layout gets a fixed 10f radius. setViewModel
 * stores the model and sets dirty bit 0x1. invalidateAll sets bit 0x2. requestRebind later leads
 * to executeBindings, which takes and clears mDirtyFlags under the object's lock and then applies
 * only the groups those bits select. mapBindings finds the views and places them in a six-slot
 * array; vVinylBg and ivPlay are looked up by id into slots 4 and 5.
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

public class ItemMusicCardBindingImpl extends ItemMusicCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots for views that take part in no binding expression; slots 4
        // and 5 come after the bound views that the constructor reads from slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vVinylBg, 4);
        sViewsWithIds.put(R.id.ivPlay, 5);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView1;

    public ItemMusicCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the array size, so it must be one more than the highest slot used, which
        // is ivPlay at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMusicCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hjq.shape.view.ShapeImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // mapBindings finds bound views by their tag, so each tag is cleared once the view is held
        // in a field.
        this.clCoverContainer.setTag(null);
        this.ivCover.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvSongName.setTag(null);
        // Records this binding on the root view so that a later bind of the same view can find it.
        setRootTag(root);
        // Runs once at construction so the first pass applies the constant radius and pushes the
        // null-model defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x2 alone passes both the 0x3 test and the 0x2
                // test in executeBindings, so one full pass rebinds everything. The all-ones field
                // initializer is replaced here before any binding runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit is a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false, which tells the caller that this layout has no such variable.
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
            // ORing keeps bits that are already pending. For example, 0x2 left from the
            // constructor becomes 0x3 and still gets a full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing here is observed, so no field change ever marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setViewModel call made
            // during this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelPic = 0;
        SongList viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves title null and pic 0, and those values are still pushed
                // below, which clears the card's text and image.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
        }
        // 0x3 matches a model change (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, viewModelTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The radius is a constant, so only a full invalidate reapplies it; a plain model
            // change skips this.
            ViewBindingAdapterKt.radius(this.mboundView1, 10f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
