package com.fenrizo.kgkg.data

/**
 * Equality follows imageRes alone, so repeated resources in a list compare equal.
 */
data class SingingSkillImage(
    val imageRes: Int  // drawable 资源 ID
)
