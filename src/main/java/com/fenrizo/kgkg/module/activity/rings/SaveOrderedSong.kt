package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.room.MusicSongEntity

/**
 * Stores one row tagged with pendingSongType. What happens on a duplicate depends on
 * insertMusicSong.
 */
suspend fun saveOrderedSong(song: SongList, pendingSongType: String) {
    MusicRepository.musicSongDao.insertMusicSong(
        MusicSongEntity(
            musicId = song.songId,
            musicImg = song.pic.toString(),
            musicName = song.title,
            musicSinger = song.artist,
            musicLrc = song.lrc,
            musicUrl = song.url,
            songType = pendingSongType,
        ),
    )
}
