/*
 * Binds each song to a hot song card row only through data binding. The layout reads the song
 * variable, and the adapter registers no click targets and keeps no per-row state.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemHotSongCardBinding

class HotSongCardAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemHotSongCardBinding>>(R.layout.item_hot_song_card) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemHotSongCardBinding>,
        item: SongList
    ) {
        val binding = holder.dataBinding ?: return
        binding.song = item
        binding.executePendingBindings()
    }
}
