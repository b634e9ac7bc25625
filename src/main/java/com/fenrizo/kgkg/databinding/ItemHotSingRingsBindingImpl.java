/*
 * Fills one hot-sing-rings row from a SongList. The title goes to tvTitle and the cover resource
 * to ivCover, and a fixed corner radius is applied to the cover on the first pass. Setting the
 * model sets bit 0 of mDirtyFlags and requests a rebind. executeBindings copies and clears the
 * flags under the lock, then updates the views by bit. The two tag text views and the play icon
 * are only located and stored, never written here.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemHotSingRingsBindingImpl extends ItemHotSingRingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views have no binding markers, so they are found by resource id and placed
        // in slots 3 to 5 of the binding array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTagPrimary, 3);
        sViewsWithIds.put(R.id.tvTagSecondary, 4);
        sViewsWithIds.put(R.id.ivPlay, 5);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

    public ItemHotSingRingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root at 0, the cover at 1, the title at 2, and the
        // id-mapped views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHotSingRingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are matched to the base constructor by position: slot 1 becomes ivCover, slot
        // 5 ivPlay, slots 3 and 4 the tag text views and slot 2 tvTitle. Reordering them would
        // swap the views.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Only the marker-tagged views have their tags cleared. The views found by id keep
        // whatever tag they had.
        this.ivCover.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // After the field initializer has set all bits, this leaves only 0x2. The first pass then
        // writes the title and cover and applies the radius.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 10 is accepted, matching notifyPropertyChanged in setViewModel. Other ids return
        // false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelPic = 0;
        com.fenrizo.kgkg.data.SongList viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the title stays null and the cover resource stays 0, and both
                // are still passed on below.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.pic
                    viewModelPic = viewModel.getPic();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
        // Bit 1 is set only by invalidateAll. A setViewModel alone leaves the flags at 0x1, and
        // 0x1 & 0x2 is 0, so the 7f radius is not reapplied.
        if ((dirtyFlags & 0x2L) != 0) {

            com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 7f);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so no field change needs handling.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
