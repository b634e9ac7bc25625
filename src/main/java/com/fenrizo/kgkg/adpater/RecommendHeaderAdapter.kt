/*
 * Binds song cards for a header row and sets each card's width so that three fit across the
 * screen.
 */
package com.fenrizo.kgkg.adpater

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemSongCardBinding

class RecommendHeaderAdapter :
    BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemSongCardBinding>>(R.layout.item_song_card) {

    override fun convert(holder: BaseDataBindingHolder<ItemSongCardBinding>, item: SongList) {
        val binding = holder.dataBinding ?: return
        binding.viewModel = item
        // Uses integer division after reserving 15dp. On a 1080px screen at density 3, (1080 - 45)
        // / 3 = 345px per card.
        val width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f)) / 3
        binding.root.layoutParams.width = width
        binding.executePendingBindings()
    }
}
