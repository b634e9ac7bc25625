/*
 * Binds ordered accompaniment song rows through data binding. It registers the go-sing text so
 * that its taps reach the child click listener rather than the row click listener.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemOrderedAccompanimentSongBinding

class OrderedAccompanimentSongAdapter :
    BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemOrderedAccompanimentSongBinding>>(
        R.layout.item_ordered_accompaniment_song
    ) {

    init {
        addChildClickViewIds(R.id.tvGoSing)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemOrderedAccompanimentSongBinding>,
        item: SongList
    ) {
        val binding = holder.dataBinding ?: return
        binding.song = item
        // Applies the new song at once, so a recycled row does not show the previous item's values
        // for a frame.
        binding.executePendingBindings()
    }
}
