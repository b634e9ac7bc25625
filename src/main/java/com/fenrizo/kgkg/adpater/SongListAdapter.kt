/*
 * Binds each SongList to an item_song_list row through data binding. Taps on the tv_goSing child
 * are registered, so the adapter's child-click listener receives them.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemSongListBinding

class SongListAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemSongListBinding>>(R.layout.item_song_list) {

    init {
        addChildClickViewIds(R.id.tv_goSing)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSongListBinding>, item: SongList) {
        // A holder without a data-binding object is left unbound.
        val binding = holder.dataBinding ?: return
        
        // 设置数据到Binding变量
        binding.viewModel = item
        
        // 强制执行绑定
        binding.executePendingBindings()
    }
}
