/*
 * Binds a MusicRecordEntity to the work-record row. The only view it writes is the title, which
 * shows the record's title and artist joined by a separator. The constructor maps seven slots,
 * most of them found by id, and then calls invalidateAll. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets 0x2. Either bit makes executeBindings rebuild the joined text.
 */
package com.fenrizo.kgkg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrizo.kgkg.R;

public class ItemWorkRecordBindingImpl extends ItemWorkRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 are found by id because those views get no bound value; slot 0 is the root
        // and slot 1 is the bound title.
        sViewsWithIds.put(R.id.iv_check, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
        sViewsWithIds.put(R.id.tvDuration, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.iv_play, 6);
    }

    public ItemWorkRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: itemRoot 0, title 1, check 2, cover 3, duration 4, date 5, play 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemWorkRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the base constructor's parameters, not the slot numbers, so, for
        // example, slot 6 (play) comes before slot 5 (date).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.view.ShapeImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the two views that carry binding tags are cleared; the views found by id keep
        // theirs.
        this.itemRoot.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Ensures the title is written once, even before a record is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits with 0x2; here that bit has no extra step, so it behaves
                // like a plain rebind.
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
        // 10 is the viewModel id; a value that is not a MusicRecordEntity fails the cast here.
        if (10 == variableId) {
            setViewModel((com.fenrizo.kgkg.room.MusicRecordEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenrizo.kgkg.room.MusicRecordEntity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified, then executeBindings is scheduled rather than run now.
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
            // Reading and clearing under the lock keeps changes made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelArtist = null;
        com.fenrizo.kgkg.room.MusicRecordEntity viewModel = mViewModel;
        java.lang.String viewModelArtistViewModelTitle = null;

        // Example: title "A" and artist "B" give "A  |  B". With a null record, Java string
        // concatenation turns both nulls into "null", giving "null  |  null".
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                }


                // read (viewModel.title) + ("  |  ")
                viewModelArtistViewModelTitle = (viewModelTitle) + ("  |  ");
                // read ((viewModel.title) + ("  |  ")) + (viewModel.artist)
                viewModelArtistViewModelTitle = viewModelArtistViewModelTitle + viewModelArtist;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for either bit; the date, duration, check, cover and play views are never
            // written by this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelArtistViewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
