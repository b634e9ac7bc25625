package com.fenrizo.kgkg.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Describe: 录制的音频记录
 **/
@Entity(tableName = "music_record")
data class MusicRecordEntity(
    @PrimaryKey
    val localPath: String,
    val title: String,
    val artist: String,
    val url: String,
    val pic: String,
    val lrc: String,
    var songId: String,
    val downloadTime: Long = System.currentTimeMillis(), // 可选，记录存入时间
    val saveTimeMs: Long = System.currentTimeMillis(),
    val recordDurationMs: Long = 0L,
    val isClearSing: Int = 0,
    val isAccompaniment: Int = 0,
)
