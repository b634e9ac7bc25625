/*
 * Binds ring ranking song rows with data binding. Each row gets two tag labels chosen by position
 * and a play or pause icon that follows the item's selected flag. Play-icon taps go to the child
 * click listener.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemRingsRankSongBinding

class RingsRankSongAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemRingsRankSongBinding>>(R.layout.item_rings_rank_song) {

    init {
        addChildClickViewIds(R.id.ivPlay)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemRingsRankSongBinding>,
        item: SongList
    ) {
        val binding = holder.dataBinding ?: return
        // NO_POSITION (-1) is clamped to 0 so the modulo index stays valid. For example, position
        // 6 shows tags 2 and 3, and position 7 shows 3, then wraps to 0.
        val position = holder.bindingAdapterPosition.coerceAtLeast(0)
        binding.song = item
        binding.tvTagPrimary.text = RING_TAGS[position % RING_TAGS.size]
        binding.tvTagSecondary.text = RING_TAGS[(position + 1) % RING_TAGS.size]
        binding.ivPlay.setImageResource(
            if (item.isSelected) R.drawable.ic_rings_tone_played
            else R.drawable.ic_rings_tone_pause
        )
        binding.executePendingBindings()
    }

    companion object {
        private val RING_TAGS = listOf("流行", "热门", "最新", "随机")
    }
}
