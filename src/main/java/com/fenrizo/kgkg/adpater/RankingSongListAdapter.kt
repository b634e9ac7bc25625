/*
 * Binds ranked song rows. It derives a two-digit rank label from the row position and gives the
 * top three a different colour. Go-sing taps go to the child click listener.
 */
package com.fenrizo.kgkg.adpater

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemRankingSongBinding

class RankingSongListAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemRankingSongBinding>>(R.layout.item_ranking_song) {

    init {
        addChildClickViewIds(R.id.tvGoSing)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemRankingSongBinding>,
        item: SongList
    ) {
        val binding = holder.dataBinding ?: return
        // The rank starts at 1. Position 0 gives 1, shown as "01", and position 11 gives 12, which
        // padStart leaves unchanged.
        val rank = holder.bindingAdapterPosition + 1
        binding.song = item
        binding.rank = rank.toString().padStart(2, '0')
        binding.tvRank.setTextColor(Color.parseColor(if (rank <= 3) "#00E07A" else "#111111"))
        binding.executePendingBindings()
    }
}
