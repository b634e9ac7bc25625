/*
 * Builds the three rank previews and each rank's title and full song order from one song list,
 * keyed by the type strings. These values are computed, not fetched.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.RingsRankSection
import com.fenrizo.kgkg.data.SongList

object RingsRankRepository {
    const val TYPE_RISING = "rising"
    const val TYPE_HOT = "hot"
    const val TYPE_NEW = "new"

    fun sections(songs: List<SongList>): List<RingsRankSection> {
        // The hot preview skips the first song: five songs give songs 2 to 4. A single-song list
        // falls back to that song, and the rising preview is the first three.
        val hotSongs = songs.drop(1).take(3).ifEmpty { songs.take(3) }
        val newSongs = songs.takeLast(3).ifEmpty { songs.take(3) }
        return listOf(
            RingsRankSection(TYPE_RISING, R.drawable.ic_rings_rank_icon1, R.drawable.ic_song_music_6, songs.take(3)),
            RingsRankSection(TYPE_HOT, R.drawable.ic_rings_rank_icon2, R.drawable.ic_song_music_7, hotSongs),
            RingsRankSection(TYPE_NEW, R.drawable.ic_rings_rank_icon3, R.drawable.ic_song_music_8, newSongs)
        )
    }

    fun title(type: String?) = when (type) {
        TYPE_HOT -> "热歌榜"
        TYPE_NEW -> "最新榜"
        else -> "飙升榜"
    }

    /**
     * Hot moves the first song to the end, so [a,b,c] becomes [b,c,a]. New reverses the list, and
     * null or unknown types keep it as it is.
     */
    fun detailSongs(type: String?, songs: List<SongList>) = when (type) {
        TYPE_HOT -> songs.drop(1) + songs.take(1)
        TYPE_NEW -> songs.reversed()
        else -> songs
    }
}
