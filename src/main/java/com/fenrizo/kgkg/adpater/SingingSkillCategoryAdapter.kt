/*
 * Binds singing skill categories to rows only through data binding. The layout reads the item
 * variable, and no child click ids are registered.
 */
package com.fenrizo.kgkg.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SingingSkillCategory
import com.fenrizo.kgkg.databinding.ItemSingingSkillCategoryBinding

class SingingSkillCategoryAdapter : BaseQuickAdapter<SingingSkillCategory, BaseDataBindingHolder<ItemSingingSkillCategoryBinding>>(R.layout.item_singing_skill_category) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemSingingSkillCategoryBinding>,
        item: SingingSkillCategory
    ) {
        val binding = holder.dataBinding ?: return
        binding.item = item
        // Flushes the binding at once so recycled rows don't show the previous category.
        binding.executePendingBindings()
    }
}
