package com.fenrizo.kgkg.module.activity.rings

/**
 * 歌词行数据类
 */
data class LyricLineModel(
    val content: String,    // 歌词内容
    val startTimeMs: Long,  // 开始时间（毫秒）
    val endTimeMs: Long     // 结束时间（毫秒）
)
