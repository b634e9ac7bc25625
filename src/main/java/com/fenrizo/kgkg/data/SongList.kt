/*
 * Describes one song for listing and playback; Serializable lets it travel through Java
 * serialization.
 */
package com.fenrizo.kgkg.data

import java.io.Serializable

data class SongList (
    val title: String,
    val artist: String,
    val url: String,
    val pic: Int,
    val lrc: String,
    val songId: String = System.currentTimeMillis().toString(), // 歌曲唯一标识
    val localPath: String = "", // 歌曲本地路径
    var isSelected:Boolean = false
): Serializable
