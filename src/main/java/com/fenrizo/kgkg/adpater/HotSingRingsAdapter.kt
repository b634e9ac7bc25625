/*
 * Binds ring song rows: the song goes through data binding, two tag labels rotate with row
 * position, and the play icon shows the played or paused drawable from the item's selected flag.
 * Taps on the play icon go to the adapter's child click listener.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemRingsRankSongBinding

class HotSingRingsAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemRingsRankSongBinding>>(R.layout.item_rings_rank_song) {

    init {
        addChildClickViewIds(R.id.ivPlay)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemRingsRankSongBinding>,
        item: SongList
    ) {
        val binding = holder.dataBinding ?: return
        // NO_POSITION (-1) is clamped to 0. Position 5 then picks tag indices 1 and 2, and
        // position 3 picks 3 and 0.
        val position = holder.bindingAdapterPosition.coerceAtLeast(0)
        val primary = RING_TAGS[position % RING_TAGS.size]
        val secondary = RING_TAGS[(position + 1) % RING_TAGS.size]
        binding.song = item
        binding.tvTagPrimary.text = primary
        binding.tvTagSecondary.text = secondary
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
