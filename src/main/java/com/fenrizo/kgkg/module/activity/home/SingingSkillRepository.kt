/*
 * Holds fixed in-memory singing skill data. A category list feeds the list screen, and the
 * per-category details, each a title plus drawable images, feed the detail screen. Both are keyed
 * by the same four TYPE_ id strings, so a category's id selects its detail through getDetail.
 */
package com.fenrizo.kgkg.module.activity.home

import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SingingSkillCategory
import com.fenrizo.kgkg.data.SingingSkillDetail
import com.fenrizo.kgkg.data.SingingSkillImage

/**
 * Singing skill data source.
 */
object SingingSkillRepository {
    /**
     * These ids join categories to details. A new category needs a detail with the same id, or its
     * detail screen shows the breath detail instead.
     */
    const val TYPE_BREATH = "breath"
    const val TYPE_VOICE = "voice"
    const val TYPE_PITCH_RHYTHM = "pitch_rhythm"
    const val TYPE_EMOTION = "emotion"

    // 技巧列表数据
    val categories: List<SingingSkillCategory> = listOf(
        SingingSkillCategory(TYPE_BREATH, "呼吸技巧", R.drawable.ic_skill_icon1), // 呼吸技巧
        SingingSkillCategory(TYPE_VOICE, "发声技巧", R.drawable.ic_skill_icon2), // 发声技巧
        SingingSkillCategory(TYPE_PITCH_RHYTHM, "音准和节奏技巧", R.drawable.ic_skill_icon3), // 音准和节奏技巧
        SingingSkillCategory(TYPE_EMOTION, "情感表达技巧", R.drawable.ic_skill_icon4), // 情感表达技巧
    )

    // 图片数据
    private val details: List<SingingSkillDetail> = listOf(
        SingingSkillDetail(
            TYPE_BREATH,
            "呼吸技巧",
            listOf(
                SingingSkillImage(R.drawable.ic_huxi_icon1),
                SingingSkillImage(R.drawable.ic_huxi_icon2),
                SingingSkillImage(R.drawable.ic_huxi_icon3),
            )
        ),
        SingingSkillDetail(
            TYPE_VOICE,
            "发声技巧",
            listOf(
                SingingSkillImage(R.drawable.ic_fashen_icon1)
            )
        ),
        SingingSkillDetail(
            TYPE_PITCH_RHYTHM,
            "音准和节奏技巧",
            listOf(
                SingingSkillImage(R.drawable.ic_yingzhun_icon1),
                SingingSkillImage(R.drawable.ic_yingzhun_icon2)
            )
        ),
        SingingSkillDetail(
            TYPE_EMOTION,
            "情感表达技巧",
            listOf(
                SingingSkillImage(R.drawable.ic_qinggan_icon1),
                SingingSkillImage(R.drawable.ic_qinggan_icon2),
                SingingSkillImage(R.drawable.ic_qinggan_icon3),
            )
        )
    )

    /**
     * For example, "voice" returns the voice detail with one image, while null or an unknown id
     * returns the breath detail with three images. first() throws only if details is empty.
     */
    fun getDetail(id: String?): SingingSkillDetail {
        return details.firstOrNull { it.id == id } ?: details.first()
    }
}
