/*
 * Binds one ring ranking section per row. It gives the layout the section and the titles of its
 * first three songs, and taps on the see-all view reach the child click listener.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.RingsRankSection
import com.fenrizo.kgkg.databinding.ItemRingsRankSectionBinding

class RingsRankSectionAdapter :
    BaseQuickAdapter<RingsRankSection, BaseDataBindingHolder<ItemRingsRankSectionBinding>>(R.layout.item_rings_rank_section) {

    init {
        addChildClickViewIds(R.id.tvSeeAll)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemRingsRankSectionBinding>,
        item: RingsRankSection
    ) {
        val binding = holder.dataBinding ?: return
        binding.item = item
        // getOrNull plus orEmpty means a section with fewer than three songs leaves the missing
        // slots blank instead of throwing.
        binding.first = item.songs.getOrNull(0)?.title.orEmpty()
        binding.second = item.songs.getOrNull(1)?.title.orEmpty()
        binding.third = item.songs.getOrNull(2)?.title.orEmpty()
        binding.executePendingBindings()
    }
}
