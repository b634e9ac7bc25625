/*
 * Owns one ExoPlayer and exposes the playlist, current song and index, play state, position and
 * duration as LiveData for the UI. Callers set the list with setSongList and then call playSong.
 * Only one media item is loaded at a time, so moving to the next song is done in code: STATE_ENDED
 * in the player listener calls nextSong, which loads the following song through playSong. The
 * listener also syncs the current song and index on each item transition. Before each playback
 * start, a PlaybackService start is attempted, and switchAudioTrack picks the vocal or
 * accompaniment audio track of the loaded item.
 */
package com.fenrizo.kgkg.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.service.PlaybackService
import okhttp3.OkHttpClient

class PlayViewModel(application: Application) : AndroidViewModel(application) {
    // ExoPlayer实例
    val player: ExoPlayer by lazy {
        // The true argument lets ExoPlayer manage audio focus itself, and becoming-noisy handling
        // pauses playback when output is unplugged. Because init adds a listener, the lazy player
        // is in fact created during construction.
        ExoPlayer.Builder(application.applicationContext)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true
            ).setHandleAudioBecomingNoisy(true)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_OFF // 列表循环：单曲播完(STATE_ENDED)由 nextSong 切歌
            }
    }

    // 1. 歌曲列表状态
    private val _songList = MutableLiveData<List<SongList>>()
    val songList: LiveData<List<SongList>> get() = _songList

    // 2. 当前播放索引
    private val _currentIndex = MutableLiveData<Int>(-1)
    /**
     * -1 means no song from the list is current.
     */
    val currentIndex: LiveData<Int> get() = _currentIndex

    // 3. 当前播放歌曲
    private val _currentSong = MutableLiveData<SongList?>()
    val currentSong: LiveData<SongList?> get() = _currentSong

    // 4. 播放状态
    private val _isPlaying = MutableLiveData<Boolean>(false)
    val isPlaying: LiveData<Boolean> get() = _isPlaying

    // 6. 播放进度
    private val _currentPos = MutableLiveData<Long>(0)
    val currentPos: LiveData<Long> get() = _currentPos

    // 7. 歌曲总时长
    private val _duration = MutableLiveData<Long>(0)
    val duration: LiveData<Long> get() = _duration

    // OkHttp客户端
    private val okHttp = OkHttpClient()

    // 初始化播放器监听
    init {
        initPlayerListener()
    }

    private fun initPlayerListener() {
        // Songs are found by matching the media item's mediaId against songId. A transition whose
        // id is not in the current list changes nothing.
        player.addListener(object : Player.Listener {

            // 播放状态变化
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _isPlaying.postValue(isPlaying)
            }

            // 切歌时同步索引和歌曲
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                mediaItem?.let {
                    val list = _songList.value ?: return
                    val song = list.firstOrNull { s -> s.songId == it.mediaId } ?: return
                    // This marks the song selected but never clears the flag on other songs.
                    song.isSelected = true
                    val index = list.indexOf(song)
                    _currentSong.postValue(song)
                    _currentIndex.postValue(index)
                }
            }

            // 更新总时长
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    _duration.postValue(player.duration)
                }
                // 播放结束自动切歌
                if (playbackState == Player.STATE_ENDED) {
                    nextSong()
                }
            }
        })
    }

    // 设置歌曲列表
    fun setSongList(list: List<SongList>) {
        // setValue, unlike postValue, must be called on the main thread.
        _songList.value = list // 立即生效，紧接着的 playSong 才能找到索引
    }

    // 播放指定歌曲
    fun playSong(song: SongList) {
        // If the song is not in the list, index is -1, the song still plays, and currentIndex
        // keeps its old value.
        ensurePlaybackServiceStarted()
        val list = _songList.value ?: emptyList()
        val index = list.indexOfFirst { it.songId == song.songId }

        val mediaId = song.songId
        val mediaItem = MediaItem.Builder()
            .setUri(song.url)
            .setMediaId(mediaId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(song.title)
                    .setArtist(song.artist)
                    .setArtworkUri(Uri.parse("android.resource://${getApplication<Application>().packageName}/${song.pic}"))
                    .build()
            )
            .build()

        // setMediaItem replaces whatever was loaded, so the player never holds more than this one
        // item.
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()

        _currentSong.postValue(song)
        if (index >= 0) _currentIndex.postValue(index)
    }



    // 播放
    fun play() {
        ensurePlaybackServiceStarted()
        player.play()
    }

    // 暂停
    fun pause() {
        player.pause()
    }

    // 播放/暂停切换
    fun togglePlay() {
        if (player.isPlaying) pause() else play()
    }

    // 上一首
    fun preSong() {
        // Wraps backwards. With 5 songs, index 0 (or -1) becomes 5 and then 4, the last song;
        // index 3 becomes 2.
        val list = _songList.value?.takeIf { it.isNotEmpty() } ?: return
        var index = _currentIndex.value ?: -1
        if (index <= 0) index = list.size
        index--
        playSong(list[index])
    }

    // 下一首
    fun nextSong() {
        val list = _songList.value?.takeIf { it.isNotEmpty() } ?: return
        var index = _currentIndex.value ?: -1
        // With no current song, playback starts at 0. Otherwise it wraps forward: index 4 of 5
        // gives (4+1)%5 = 0.
        index = if (index < 0) 0 else (index + 1) % list.size
        playSong(list[index])
    }

    // 更新播放进度
    fun updateProgress() {
        // Only reads the player once per call; the UI has to call this repeatedly to keep
        // currentPos moving.
        _currentPos.postValue(player.currentPosition)
    }

    // 拖动进度
    fun seekTo(progress: Long) {
        // progress is a position in milliseconds within the current item.
        player.seekTo(progress)
    }

    private fun ensurePlaybackServiceStarted() {
        try {
            val app = getApplication<Application>()
            val intent = Intent(app, PlaybackService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a background start has to use startForegroundService. Any
                // exception is swallowed, so playback goes ahead even if the service cannot be
                // started.
                app.startForegroundService(intent)
            } else {
                app.startService(intent)
            }
        } catch (_: Exception) {
        }
    }


    // 释放资源
    override fun onCleared() {
        super.onCleared()
        // After release the player cannot be reused, so this ViewModel must not be used for
        // playback after it is cleared.
        player.release()
    }

    // 预设歌曲（不播放）
    fun setSong(song: SongList) {
        // Loads the item without metadata and without preparing it. startPreparePlay does the
        // prepare and play later. currentIndex is not updated here.
        val mediaItem = MediaItem.Builder()
            .setUri(song.url)
            .setMediaId(song.songId)
            .build()

        player.setMediaItem(mediaItem)
        _currentSong.postValue(song)
    }

    // 真正开始播放
    fun startPreparePlay() {
        ensurePlaybackServiceStarted()
        player.prepare()
        player.play()
    }
    fun stopPlay() {
        // stop keeps the loaded item, so startPreparePlay can prepare and play it again.
        player.stop()
    }

    fun switchAudioTrack(isAccompaniment: Boolean) {
        // Mapped track info is only reliable once the player is READY; in any other state the call
        // does nothing.
        if (player.playbackState != Player.STATE_READY) return

        val trackSelector = player.trackSelector as? DefaultTrackSelector ?: return
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return

        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups[groupIndex]
                    for (trackIndex in 0 until group.length) {
                        val format = group.getFormat(trackIndex)
                        // A track counts as accompaniment when its role flags include ALTERNATE or
                        // COMMENTARY; every other track counts as vocal.
                        val isExplicitlyMarkedAccompaniment = (format.roleFlags and C.ROLE_FLAG_ALTERNATE) != 0 ||
                            (format.roleFlags and C.ROLE_FLAG_COMMENTARY) != 0
                        val matchesSelection = if (isAccompaniment) {
                            isExplicitlyMarkedAccompaniment
                        } else {
                            !isExplicitlyMarkedAccompaniment
                        }
                        if (matchesSelection) {
                            // The first matching track over all audio renderers and groups wins.
                            // setOverrideForType replaces any earlier audio override.
                            val override = TrackSelectionOverride(group, trackIndex)
                            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                                .setOverrideForType(override)
                                .build()
                            return
                        }
                    }
                }
            }
        }
        // When no track matched, this falls back to the first audio renderer's groups and takes the first track
        // of group 1 for accompaniment or group 0 otherwise. Fewer than two groups there leaves
        // the selection unchanged.
        if (mappedTrackInfo.rendererCount > 1) {
            val audioRenderer = (0 until mappedTrackInfo.rendererCount).firstOrNull { mappedTrackInfo.getRendererType(it) == C.TRACK_TYPE_AUDIO } ?: return
            val fallbackGroup = mappedTrackInfo.getTrackGroups(audioRenderer).takeIf { it.length > 1 }?.get(if (isAccompaniment) 1 else 0) ?: return
            val override = TrackSelectionOverride(fallbackGroup, 0)
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setOverrideForType(override)
                .build()
        }
    }
}
