/*
 * Implements the ranking song row by copying a SongList's picture and title into the cover and
 * title views. A two-bit mask records what changed: 0x1 for a new song and 0x2 for a full refresh.
 * invalidateAll sets 0x2, and the constructor calls invalidateAll. executeBindings takes and
 * clears the mask under the lock, then updates the views. The rounded corner radius is applied
 * only on a full refresh.
 */
package com.fenrizo.kgkg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public class ItemRingsRankSongBindingImpl extends ItemRingsRankSongBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The two tag labels and the play icon are found by id at slots 3 to 5. Slots 0 to 2 come from
    // binding tags, giving the six slots requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTagPrimary, 3);
    sViewsWithIds.put(R.id.tvTagSecondary, 4);
    sViewsWithIds.put(R.id.ivPlay, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemRingsRankSongBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemRingsRankSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tags on the views this class keeps and writes.
    this.ivCover.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not OR-ed. The value 0x2 alone passes both mask tests, so every bound view is
        // rewritten anyway.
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

  /**
   * Accepts only id 8, the same id setSong notifies with. Any other id returns false and changes
   * nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setSong((com.fenrizo.kgkg.data.SongList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSong(@Nullable com.fenrizo.kgkg.data.SongList Song) {
    this.mSong = Song;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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
    com.fenrizo.kgkg.data.SongList song = mSong;
    java.lang.String songTitle = null;
    // When song is null, the title is set to null and bindImgSrc receives 0.
    int songPic = 0;

    // Mask 0x3 covers the song bit and the full-refresh bit. For example, setSong leaves the mask
    // at 0x1, so the cover and title update but the radius is not reapplied.
    if ((dirtyFlags & 0x3L) != 0) {



                if (song != null) {
                    // read song.title
                    songTitle = song.getTitle();
                    // read song.pic
                    songPic = song.getPic();
                }
    }
    if ((dirtyFlags & 0x2L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.radius(this.ivCover, 8.0f);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.fenrizo.kgkg.adpater.ViewBindingAdapterKt.bindImgSrc(this.ivCover, songPic);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, songTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): Song
        flag 1 (0x2L): null
    flag mapping end*/
}
