/*
 * Implements the ringtone list row by copying a SongList's picture, artist and title into the row,
 * with the cover rounded to a radius of 10. Dirty bit 0x1 marks a new SongList and 0x2 a full
 * refresh. The setter ORs in its bit and requests a rebind, and invalidateAll replaces the whole
 * mask with 0x2. executeBindings snapshots and clears the mask under the lock before writing any
 * view. The set-ringtone icon is exposed as a field but receives no data here.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemRingsToneListBindingImpl extends ItemRingsToneListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only ivRingsSet is found by id, at slot 4. Slots 0 to 3 come from binding tags, hence the
    // five slots requested below.
    sViewsWithIds.put(R.id.ivRingsSet, 4);
  }
  // views
  @NonNull
  private final com.hjq.shape.layout.ShapeLinearLayout mboundView0;

  public ItemRingsToneListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemRingsToneListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.ivCover.setTag(null);
    // The root is cast to ShapeLinearLayout, so the cast throws if the layout's root becomes
    // another view type.
    this.mboundView0 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvArtist.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Makes the first pass write the picture and both texts and apply the radius, even before any
    // SongList is set.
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
    // Id 10 matches the id setViewModel notifies with. Any other id returns false without touching
    // state.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.fenrizo.kgkg.data.SongList viewModel = mViewModel;
    java.lang.String viewModelArtist = null;
    int viewModelPic = 0;
    // These null defaults mean a null SongList clears both texts and passes 0 to bindImgSrc.
    java.lang.String viewModelTitle = null;

    // For example, after setViewModel alone the mask is 0x1. Both 0x3 tests pass and the 0x2 test
    // fails, so the texts and picture refresh while the radius is left as it was.
    if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read ViewModel.pic
                    viewModelPic = viewModel.getPic();
                    // read ViewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, viewModelPic);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelArtist);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
    }
    // Within a full refresh, this row sets the image first and the radius second. The other rows
    // in this package apply the radius first.
    if ((dirtyFlags & 0x2L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 10.0f);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
