/*
 * Gives one app-wide lyric store; get returns null for absent or evicted keys.
 */
package com.fenrizo.kgkg.data

import androidx.collection.LruCache

object LrcCache {
    // 线程安全的 LRU 缓存，最多缓存 12 首歌词字符串
    private val cache = LruCache<String, String>(12)
    fun get(key: String): String? = cache.get(key)
    fun put(key: String, value: String) = cache.put(key, value)
}
