/*
 * Exposes the repository's fixed category list, read once when the view model is constructed.
 */
package com.fenrizo.kgkg.module.activity.home

import com.fenrizo.kgkg.data.SingingSkillCategory
import com.fenrizo.kgkg.module.base.BaseViewModel

/**
 * Singing skill list view model.
 */
class SingingSkillListViewModel : BaseViewModel() {
    val categories: List<SingingSkillCategory> = SingingSkillRepository.categories
}
