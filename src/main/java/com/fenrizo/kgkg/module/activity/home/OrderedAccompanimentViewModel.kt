/*
 * Holds the ordered-song lists for OrderedAccompanimentActivity and a rotating set of three
 * recommended songs. loadOrderedSongs reads both the full list and the pending list from the
 * database. The current tab then decides which of the two is published to orderedSongs.
 */
package com.fenrizo.kgkg.module.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.module.base.BaseViewModel
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.room.MusicSongEntity
import kotlinx.coroutines.launch

class OrderedAccompanimentViewModel : BaseViewModel() {

    val orderedSongs = MutableLiveData<List<SongList>>(emptyList())
    val recommendSongs = MutableLiveData<List<SongList>>(localSongList.take(3))
    val currentTab = MutableLiveData(TAB_ALL)

    private var allOrderedSongs: List<SongList> = emptyList()
    private var pendingSongs: List<SongList> = emptyList()
    private var recommendOffset = 0

    fun loadOrderedSongs() {
        viewModelScope.launch {
            val ordered = MusicRepository.musicSongDao.getMusicSongLists() ?: emptyList()
            val pending = MusicRepository.musicSongDao.getMusicSongListsByProxySing() ?: emptyList()
            allOrderedSongs = ordered.map { it.toSongList() }
            pendingSongs = pending.map { it.toSongList() }
            updateOrderedSongs()
        }
    }

    fun selectTab(tab: Int) {
        // The tab must be stored before updateOrderedSongs runs, because that method reads it.
        currentTab.value = tab
        updateOrderedSongs()
    }

    // Moves on to the next three local songs, wrapping around the list.
    fun refreshRecommend() {
        if (localSongList.isEmpty()) {
            recommendSongs.value = emptyList()
            return
        }
        // With 7 local songs, the offsets run 0, 3, 6, 2, and the third page shows songs 6, 0 and
        // 1. With only 2 songs, offset 1 gives songs 1, 0 and 1, so entries repeat.
        recommendOffset = (recommendOffset + 3) % localSongList.size
        recommendSongs.value = List(3) { index ->
            localSongList[(recommendOffset + index) % localSongList.size]
        }
    }

    private fun updateOrderedSongs() {
        // Any tab other than TAB_PENDING, including null, shows the full list.
        orderedSongs.value = if (currentTab.value == TAB_PENDING) pendingSongs else allOrderedSongs
    }

    /**
     * A pic string that parses as an integer is used as it is; any other value becomes the app
     * icon resource.
     */
    private fun MusicSongEntity.toSongList(): SongList = SongList(
        title,
        artist,
        url,
        pic.toIntOrNull() ?: R.drawable.app_icon,
        lrc,
        songId
    )

    companion object {
        const val TAB_ALL = 0
        const val TAB_PENDING = 1
    }
}
