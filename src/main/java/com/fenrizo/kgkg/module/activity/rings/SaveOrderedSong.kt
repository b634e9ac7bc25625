/*
 * Inserts one music-song row built from a song through the repository's DAO, storing songId as
 * both localPath and songId and the given type string as isPending.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.room.MusicSongEntity

suspend fun saveOrderedSong(song: SongList, pendingSongType: String) {
    MusicRepository.musicSongDao.insertMusicSong(
        MusicSongEntity(
            localPath = song.songId,
            title = song.title,
            artist = song.artist,
            url = song.url,
            pic = song.pic.toString(),
            lrc = song.lrc,
            songId = song.songId,
            isPending = pendingSongType,
        ),
    )
}
