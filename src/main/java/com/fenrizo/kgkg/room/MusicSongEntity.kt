package com.fenrizo.kgkg.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by localPath (callers store the song id there), so each song holds one row; isPending is
 * text, defaulting to "0"; "1" marks a song still to be sung.
 */
@Entity(tableName = "music_song")
data class MusicSongEntity(
    @PrimaryKey val localPath: String = "", val title: String,
    val artist: String,
    val url: String,
    val pic: String,
    val lrc: String,
    val songId: String,
    var isPending: String = "0",
)
