/*
 * Computes the rank sections once, at construction, from the inherited localSongList through
 * RingsRankRepository.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.data.RingsRankSection
import com.fenrizo.kgkg.module.base.BaseViewModel

class RingsRankViewModel : BaseViewModel() {
    val sections: List<RingsRankSection> = RingsRankRepository.sections(localSongList)
}
