/*
 * Thin view model that forwards a rank type to RingsRankRepository, with the inherited
 * localSongList as input.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.module.base.BaseViewModel

class RingsRankDetailViewModel : BaseViewModel() {
    fun title(type: String?) = RingsRankRepository.title(type)
    fun songs(type: String?): List<SongList> = RingsRankRepository.detailSongs(type, localSongList)
}
