/*
 * Binds each singing skill image to a detail row through the layout's item variable. It has no
 * click targets or position logic of its own.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SingingSkillImage
import com.fenrizo.kgkg.databinding.ItemSingingSkillDetailBinding

class SingingSkillDetailAdapter : BaseQuickAdapter<SingingSkillImage, BaseDataBindingHolder<ItemSingingSkillDetailBinding>>(R.layout.item_singing_skill_detail) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemSingingSkillDetailBinding>,
        item: SingingSkillImage
    ) {
        val binding = holder.dataBinding ?: return
        binding.item = item
        // Puts the image item into the views during this bind rather than at the next frame.
        binding.executePendingBindings()
    }
}
