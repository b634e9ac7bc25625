/*
 * Shows a SongList in an ordered-song row: the pic value goes to a ShapeImageView through
 * bindImgSrc with a 6f radius, and the title and artist go to two TextViews. tvGoSing is found by
 * id into slot 4 but receives no data. setSong sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings clears the flags under the object's lock, reads the three song properties when
 * either bit is set, and reapplies the radius only for 0x2.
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

public class ItemOrderedAccompanimentSongBindingImpl extends ItemOrderedAccompanimentSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvGoSing has no binding expression, so it is found by id and placed after the four bound
        // views in slots 0 to 3.
        sViewsWithIds.put(R.id.tvGoSing, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.hjq.shape.view.ShapeImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemOrderedAccompanimentSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the image, the two texts and tvGoSing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOrderedAccompanimentSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked; only tvGoSing goes to
        // the public base field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        // The root and the three bound children stay private here; callers reach them only through
        // the song variable.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.view.ShapeImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone satisfies both the 0x3 and 0x2 checks, so the next pass redoes the
                // texts, the image and the radius.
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
        // Id 8 matches the id passed to notifyPropertyChanged in setSong; unknown ids return false
        // without changing anything.
        if (8 == variableId) {
            setSong((SongList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSong(@Nullable SongList Song) {
        this.mSong = Song;
        synchronized(this) {
            // ORing preserves a pending 0x2, so a song set right after construction still yields a
            // full pass with bits 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field callbacks never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags before reading means a setSong that arrives mid-pass sets 0x1
            // again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String songTitle = null;
        int songPic = 0;
        SongList song = mSong;
        java.lang.String songArtist = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null song the title and artist stay null and pic stays 0, so the row is
                // blanked instead of keeping the previous item's data.
                if (song != null) {
                    // read song.title
                    songTitle = song.getTitle();
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.pic
                    songPic = song.getPic();
                }
        }
        // Applied whenever the song changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapterKt.bindImgSrc(this.mboundView1, songPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, songTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, songArtist);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Constant corner radius; set only on full invalidation.
            ViewBindingAdapterKt.radius(this.mboundView1, 6f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): song
        flag 1 (0x2L): null
    flag mapping end*/
}
