/*
 * Forwards the category id unchanged to SingingSkillRepository, which returns the matching detail
 * or its first one.
 */
package com.fenrizo.kgkg.module.activity.home

import com.fenrizo.kgkg.data.SingingSkillDetail
import com.fenrizo.kgkg.module.base.BaseViewModel

/**
 * Singing skill detail view model.
 */
class SingingSkillDetailViewModel : BaseViewModel() {
    fun getDetail(typeId: String?): SingingSkillDetail {
        return SingingSkillRepository.getDetail(typeId)
    }
}
