/*
 * Holds a skill's id, title and ordered image list; equality compares all three.
 */
package com.fenrizo.kgkg.data

data class SingingSkillDetail(
    val id: String,
    val title: String,
    val images: List<SingingSkillImage>
)
