/*
 * Holds bundle key strings as compile-time constants in a companion object.
 */
package com.fenrizo.kgkg.constants

class Constants{
    companion object{
        // bundle相关
        const val BUNDLE_OPEN_WITHOUT_ANIM = "open_without_animal"
        const val BUNDLE_FINISH_WITHOUT_ANIM = "finish_without_animal"
    }
}
