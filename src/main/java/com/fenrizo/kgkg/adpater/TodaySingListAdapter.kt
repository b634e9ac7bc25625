/*
 * Binds each SongList to an item_today_sing_list row by setting it as the binding's viewModel and
 * flushing it at once.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ItemTodaySingListBinding

class TodaySingListAdapter : BaseQuickAdapter<SongList, BaseDataBindingHolder<ItemTodaySingListBinding>>(R.layout.item_today_sing_list) {

    init {
        // Registering tv_goSing lets a child-click listener set on this adapter receive its taps.
        addChildClickViewIds(R.id.tv_goSing)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemTodaySingListBinding>, item: SongList) {
        // If the holder has no binding, convert returns before touching the row.
        val binding = holder.dataBinding ?: return
        
        // 设置数据到Binding变量
        binding.viewModel = item
        
        // 强制执行绑定
        binding.executePendingBindings()
    }
}
