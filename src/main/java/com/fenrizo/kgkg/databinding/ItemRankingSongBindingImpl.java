/*
 * Shows a ranked song row: the song's title, artist and pic go to two TextViews and the cover, and
 * the rank String goes to its own TextView. There are three dirty bits: 0x1 for song, 0x2 for rank
 * and 0x4 for a full invalidate. executeBindings tests combined masks so that each setter updates
 * only its own views. tvGoSing is found by id into slot 5 and is never bound.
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

public class ItemRankingSongBindingImpl extends ItemRankingSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvGoSing has no binding expression, so it takes slot 5, after the bound views in slots 0
        // to 4.
        sViewsWithIds.put(R.id.tvGoSing, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemRankingSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, rank 1, cover 2, title 3, artist 4 and tvGoSing 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRankingSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.ivCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArtist.setTag(null);
        this.tvRank.setTag(null);
        this.tvSongName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With two variables the full-invalidate bit moves to 0x4; it satisfies the 0x4,
                // 0x5 and 0x6 checks, so every view is rebound.
                mDirtyFlags = 0x4L;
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
        // Id 8 selects the song and id 6 selects the rank; these match the ids the two setters
        // pass to notifyPropertyChanged.
        if (8 == variableId) {
            setSong((SongList) variable);
        }
        else if (6 == variableId) {
            setRank((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSong(@Nullable SongList Song) {
        this.mSong = Song;
        synchronized(this) {
            // Bit 0x1 marks only the song group.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setRank(@Nullable String Rank) {
        this.mRank = Rank;
        synchronized(this) {
            // Bit 0x2 marks only the rank. For example, setRank alone leaves flags at 0x2, which
            // passes the 0x6 check but not 0x5, so only tvRank is rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps a setter call made during this
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String songTitle = null;
        // Read on every pass, but applied only when the 0x6 check passes.
        java.lang.String rank = mRank;
        SongList song = mSong;
        java.lang.String songArtist = null;
        int songPic = 0;

        // 0x5 is a song change or a full invalidate; a change to rank alone skips the song reads.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null song leaves title and artist null and pic 0, which blanks those views.
                if (song != null) {
                    // read song.title
                    songTitle = song.getTitle();
                    // read song.artist
                    songArtist = song.getArtist();
                    // read song.pic
                    songPic = song.getPic();
                }
        }
        // The 7f cover radius is constant and set only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdapterKt.radius(this.ivCover, 7f);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapterKt.bindImgSrc(this.ivCover, songPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, songArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongName, songTitle);
        }
        // 0x6 is a rank change or a full invalidate; a null rank clears the text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRank, rank);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): song
        flag 1 (0x2L): rank
        flag 2 (0x4L): null
    flag mapping end*/
}
