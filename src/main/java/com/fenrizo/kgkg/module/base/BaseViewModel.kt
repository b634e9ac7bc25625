/*
 * Gives view models a built-in song catalogue and two coroutine helpers tied to viewModelScope, so
 * their work stops when the view model is cleared. execute runs a block in the background and
 * returns a CoroutineResult at once. The caller attaches callbacks to that result, and the block's
 * outcome is delivered to them later on the main thread. loadMergedSongList hands its callback a
 * fresh list of the built-in songs on the main thread.
 */
package com.fenrizo.kgkg.module.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.room.MusicSongDao
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel: ViewModel() {

    /**
     * Public mutable list that subclasses and callers can fill; this class never reads or writes
     * it.
     */
    val allSongs = mutableListOf<SongList>()

    private val songDao: MusicSongDao = MusicRepository.musicSongDao

    /**
     * Fixed catalogue of ten entries: each has two text fields, an mp3 address, a drawable
     * resource, an .lrc file name and a string counting from 1 to 10.
     */
    val localSongList = listOf(
        SongList("青春的模样", "空抽屉", "https://cdn1.suno.ai/36e9f358-2c93-4ffd-82d2-aef82c64671a.mp3", R.drawable.ic_song_music_1, "music_1.lrc", "1"),
        SongList("夏日回忆", "南街", "https://cdn1.suno.ai/88abc7b6-19e1-4dcc-b8ea-587c3092acaf.mp3", R.drawable.ic_song_music_2, "music_2.lrc", "2"),
        SongList("夏日汽水日记", "晾衣绳", "https://cdn1.suno.ai/abd189d2-2658-4c93-abe2-204526fdf4d7.mp3", R.drawable.ic_song_music_3, "music_3.lrc", "3"),
        SongList("城市末班车", "夜行客", "https://cdn1.suno.ai/beb820a2-db96-4004-80d9-e87f9abdbb44.mp3", R.drawable.ic_song_music_4, "music_4.lrc", "4"),
        SongList("麦田里的守望者", "墨鱼卷", "https://cdn1.suno.ai/878fd833-1ca5-4bc1-9016-4f3f7a5f67de.mp3", R.drawable.ic_song_music_5, "music_5.lrc", "5"),
        SongList("晚点列车", "秋落", "https://cdn1.suno.ai/bfa02a6f-6e7f-4f7b-ab01-0c3a7f42f7f5.mp3", R.drawable.ic_song_music_6, "music_6.lrc", "6"),
        SongList("老唱片机", "后轮", "https://cdn1.suno.ai/db57925d-ae1c-43e9-b81f-5e9a46769da0.mp3", R.drawable.ic_song_music_7, "music_7.lrc", "7"),
        SongList("关东煮", "独居人", "https://cdn1.suno.ai/ab597eb5-d4e8-42e6-b099-68881af72f17.mp3", R.drawable.ic_song_music_8, "music_8.lrc", "8"),
        SongList("粉笔字", "独居人", "https://cdn1.suno.ai/29b7be07-922c-4aac-a0a6-a68acfe58d18.mp3", R.drawable.ic_song_music_9, "music_9.lrc", "9"),
        SongList("二十七楼", "独居人", "https://cdn1.suno.ai/5f10aeb8-5840-4d87-9978-ef0d511bcef0.mp3", R.drawable.ic_song_music_10, "music_10.lrc", "10")
    )

    /**
     * Runs on Dispatchers.IO unless another context is passed.
     */
    fun <T> execute(
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): CoroutineResult<T> {
        // Returned before the block finishes, so onSuccess and onError can be chained on it while
        // the block is still running.
        val coroutineResult = CoroutineResult<T>()
        viewModelScope.launch(context) {
            try {
                val result = block()
                // Callbacks run on the main thread so they can touch UI; if no success callback is
                // set, the ?. skips it and the result is only logged.
                withContext(Dispatchers.Main) {
                    LogUtils.d("executeWithPageState", result)
                    coroutineResult.successCallback?.invoke(result)
                }
            } catch (e: Exception) {
                // Any Exception thrown by the block goes to errorCallback on the main thread;
                // throwables that are not Exceptions are not caught here.
                withContext(Dispatchers.Main) {
                    coroutineResult.errorCallback?.invoke(e)
                }
            }
        }
        return coroutineResult
    }
    /**
     * 加载歌曲列表（内置音乐）
     */
    fun loadMergedSongList(callBack: (List<SongList>) -> Unit) {
        viewModelScope.launch {
            val mergedList = mutableListOf<SongList>()
            // A new list, so callers can change what they receive without altering localSongList.
            mergedList.addAll(localSongList)
            // 回到主线程回调
            withContext(Dispatchers.Main) {
              callBack(mergedList)
            }
        }
    }

}
