/*
 * Describes one singing-skill category as an id, title and cover resource integer.
 */
package com.fenrizo.kgkg.data

data class SingingSkillCategory(
    val id: String, val title: String, val coverRes: Int
)
