package com.fenrizo.kgkg.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by localPath, so each path holds one row; isPending is text, defaulting to "0".
 */
@Entity(tableName = "music_records")
data class MusicSongEntity(
    @PrimaryKey val localPath: String = "", val title: String,
    val artist: String,
    val url: String,
    val pic: String,
    val lrc: String,
    val songId: String,
    var isPending: String = "0",
)
