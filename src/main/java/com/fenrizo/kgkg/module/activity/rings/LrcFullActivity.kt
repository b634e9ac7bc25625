/*
 * Runs a sing-along recording screen for the song passed in the Intent. It loads that song's
 * lyrics, plays the song through PlayViewModel's player while MediaRecorder captures the
 * microphone to an MP4 file, then loads that file into the same player for preview and saving. A
 * take starts with the record button, goes through a permission check, a countdown,
 * startPlayWithRecord and startRecording; stopRecording then cuts out the sung lyrics and sets
 * isCompleteRecord, whose observer switches the UI to the completion view. One main-thread
 * runnable polls the player every 10 ms to drive lyric highlighting and the seek bar, and it ends
 * a take or a preview at the end of the track. The flags isRecording, isPauseRecording and
 * hasStartedRecord are read by the buttons, dialogs and lifecycle callbacks, so any change to the
 * MediaRecorder calls must keep them in step.
 */
package com.fenrizo.kgkg.module.activity.rings

import android.Manifest.permission.RECORD_AUDIO
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.LrcCache
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.ActivityLrcFullBinding
import com.fenrizo.kgkg.databinding.DialogDownloadingBinding
import com.fenrizo.kgkg.databinding.DialogFilePermissionBinding
import com.fenrizo.kgkg.dialog.CommonBindDialog
import com.fenrizo.kgkg.dialog.setBindDialog
import com.fenrizo.kgkg.dialog.showPermissionDialogWithContent
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.permission.PermissionExt
import com.fenrizo.kgkg.room.MusicRecordEntity
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.ExitConfirmHelper
import com.fenrizo.kgkg.util.LrcCutUtils
import com.fenrizo.kgkg.util.loadFullScreenAds
import com.fenrizo.kgkg.util.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 歌词录制页面
 */
class LrcFullActivity : BaseActivity<ActivityLrcFullBinding, LrcFullViewModel>() {

    /**
     * Scoped to this activity's ViewModelStore and created on first access; its player plays the
     * song during a take and the recorded file during preview.
     */
    private val playerVm: PlayViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[PlayViewModel::class.java]
    }

    /**
     * Filled by stopRecording with the lyric lines between the start and stop positions, and
     * stored as the lrc of the saved record.
     */
    private var cutLrc = "" //截取的歌词内容
    /**
     * When 0, startDownload enforces the 30-second minimum and saveOrderedSongOnStart may save the
     * song; the value 1 skips both.
     */
    private var isClearSing = 0 //是否清唱
    private var isAccompaniment = 1 //是否伴奏
    /**
     * Absolute path of the latest take, or null before the first recording; read by preview,
     * re-record (which deletes it) and save.
     */
    private var recordOutputPath: String? = null
    /**
     * Player position, not wall-clock time, at which the take began, so durations and the lyric
     * cut are measured in song time.
     */
    private var recordStartTime: Long = 0L
    /**
     * Set only by stopRecording; startDownload and the exit confirmation compare it with
     * minRecordDurationMs.
     */
    private var recordDurationMs: Long = 0L
    /**
     * Raw lyric text kept for cutting; set to empty when no lyrics could be loaded, or to the
     * placeholder text if a raw resource is missing.
     */
    internal var fullLrcContent: String = ""

    //初始化界面
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Binds the page and ViewModel for the layout, and stops any earlier playback before this
        // screen sets its own song.
        mViewBinding.viewModel = mViewModel
        mViewBinding.page = this
        playerVm.stopPlay()

        // Must be created before loadLrc or syncPlayerState run, because both use this lateinit
        // view.
        lyricBoardView = GlowLyricBoardView(this)
        mViewBinding.lyricContainer.addView(
            lyricBoardView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Sets up exitConfirmHelper, which the touch and back overrides use, plus the button and
        // tuning-panel listeners, before song data arrives.
        initObserve()
        initRecordButton()
        initTuningPanel()

        // 从 Intent 获取歌曲数据
        val song = getSongFromIntent()

        // 保存到 ViewModel
        mViewModel.currentSong.value = song
        LogUtils.d("songFromIntent: ${song?.title}, lrc: ${song?.lrc}")

        if (song != null) {
            mViewModel.songTitle.value = song.title
            LogUtils.d("Use intent song")
            // Gives the player a list with this one song so playback cannot move on to another
            // track.
            playerVm.setSongList(listOf(song))
            playerVm.setSong(song)
            loadLrc(song.lrc)
        } else {
            LogUtils.d("No song data")
            lyricBoardView.setLrcContent("无歌词")
        }
        // Starts the polling loop only if the player is already playing, and otherwise makes sure
        // it is stopped.
        syncPlayerState()
        loadFullScreenAds(this)
    }

    //加载歌词，支持 lrc文件名、原始歌词文本、网络URL
    private fun loadLrc(url: String?) {
        LogUtils.d("loadLrc 开始加载歌词: $url")
        if (url.isNullOrBlank()) {
            LogUtils.d("Empty lrc url")
            lyricBoardView.setLrcContent("无歌词")
            fullLrcContent = ""
            return
        }

        // 1. 检查是否是本地 lrc 文件名（包含 .lrc）
        if (url.contains(".lrc") && !url.startsWith("http://") && !url.startsWith("https://")) {
            LogUtils.d("Lrc cache hit")
            // Uses the part before the first dot as the raw resource name: "song.lrc" becomes
            // "song".
            val lrcContent = readLrcFromRaw(url.split(".")[0])
            fullLrcContent = lrcContent
            lyricBoardView.setLrcContent(lrcContent)
            updateCurrentLine()
            return
        }

        // 2. 检查是否是歌词文本内容（包含 [、] 和 :）
        if (url.contains("[") && url.contains("]") && url.contains(":")) {
            LogUtils.d("Read raw lrc")
            fullLrcContent = url
            lyricBoardView.setLrcContent(url)
            updateCurrentLine()
            return
        }

        // 3. 其他情况当作网络 URL 处理
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            LogUtils.d("Invalid lrc url")
            lyricBoardView.setLrcContent("无歌词")
            fullLrcContent = ""
            return
        }

        // 先检查缓存
        val cachedLrc = LrcCache.get(url)
        if (!cachedLrc.isNullOrBlank()) {
            fullLrcContent = cachedLrc
            LogUtils.d("缓存命中，长度: ${cachedLrc.length}")
            lyricBoardView.setLrcContent(cachedLrc)
            updateCurrentLine()
            return
        }

        // 缓存未命中，后台下载
        LogUtils.d("开始下载歌词: $url")
        // Runs on IO inside lifecycleScope, so the download is cancelled with the activity; view
        // updates are moved back to Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            val lrcContent = try {
                // use closes the response; a null body or any exception yields null, which leads
                // to the placeholder text.
                okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.string()
                }
            } catch (e: Exception) {
                LogUtils.e("歌词下载失败: ${e.message}", e)
                null
            }
            withContext(Dispatchers.Main) {
                if (lrcContent.isNullOrBlank()) {
                    fullLrcContent = ""
                    lyricBoardView.setLrcContent("无歌词")
                } else {
                    fullLrcContent = lrcContent
                    lyricBoardView.setLrcContent(lrcContent)
                    updateCurrentLine()
                }
            }
        }
    }

    //更新当前歌词行
    fun updateCurrentLine() {
        // Asks playerVm to refresh currentPos before reading it; a null position is treated as 0.
        playerVm.updateProgress()
        lyricBoardView.updateProgress(playerVm.currentPos.value ?: 0L)
    }

    //更新进度条
    private fun updateSeekBar() {
        // Reads the position straight from the player and turns it into a percent: pos 45_000 with
        // duration 180_000 gives 25.
        val pos = playerVm.player.currentPosition
        val duration = playerVm.duration.value ?: 1L
        val progress = if (duration > 0) ((pos * 100) / duration).toInt() else 0

        mViewBinding.completeSeekBar.progress = progress
        mViewBinding.completeCurrentTime.text = formatTime(pos)
        mViewBinding.completeBottomTime.text = formatTime(pos)
        lyricBoardView.updateProgress(pos)
        // Applies only to preview of a finished take: within 120 ms of the end (duration 60_000,
        // pos 59_880 or later) it pins the UI to the end, pauses and stops polling, so the
        // recorded file is not left to play out on its own.
        if (mViewBinding.completeView.getVisibility() == View.VISIBLE && !isRecording && duration > 0) {
            if (pos >= duration - 120L) {
                mViewBinding.completeSeekBar.progress = 100
                mViewBinding.completeCurrentTime.text = formatTime(duration)
                mViewBinding.completeBottomTime.text = formatTime(duration)
                mViewBinding.completePlay.setImageResource(R.drawable.ic_record_pause_icon)
                playerVm.pause()
                stopUpdate()
                return
            }
        }
        // Integer division reaches 100 only once pos is at least the duration, so a take that
        // lasts to the end of the song stops itself and switches to the completion view.
        if (isRecording && progress == 100) {
            mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_pause_icon)
            stopRecording()
            mViewModel.isCompleteRecord.value = true
        }
    }

    /**
     * Set while a take is paused by the user, by the too-short check or by onPause; playRecord and
     * togglePlayRecord clear it.
     */
    private var isPauseRecording = false
    /**
     * True only between a successful MediaRecorder.start() and stopRecording.
     */
    private var isRecording = false
    /**
     * Assigned only in startPlayWithRecord, so once a take has begun it stays true; the buttons
     * use it to choose between a first start and re-record or toggle.
     */
    private var hasStartedRecord = false
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Minimum length of a take, 30 s, checked in song time by the complete button and
     * startDownload.
     */
    private val minRecordDurationMs = 30_000L
    /**
     * Number of one-second countdown steps shown before a first take.
     */
    private var countdownTime = 3
    /**
     * Created in initObserve; dispatchTouchEvent, onTouchEvent and onBackPressed all use it, so
     * initObserve must run first.
     */
    private lateinit var exitConfirmHelper: ExitConfirmHelper

    //初始化观察者
    private fun initObserve() {
        LogUtils.d("LrcFullActivity initObserve start")
        //初始化退出拦截帮助类
        exitConfirmHelper = ExitConfirmHelper(this) {
            if (isRecording) {
                showPermissionDialogWithContent(
                    R.drawable.bg_dialog_record_bg,
                    "是否退出录制",
                    "内容将不会保存"
                ) {
                    saveOrderedSongOnStart(if (recordDurationMs > minRecordDurationMs) "0" else "1")
                    finish()
                }
            } else {
                finish()
            }
        }
        LogUtils.d("LrcFullActivity initObserve complete")

        // One observer switches the whole screen between the recording and completion layouts,
        // relabelling the finish button as save or complete.
        mViewModel.isCompleteRecord.observe(this) {
            if (it) {
                showCompleteState()
                mViewBinding.tvFinish.text = "保存"
                mViewBinding.imgFinish.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_download_music_img
                    )
                )
            } else {
                showRecordState()
                mViewBinding.tvFinish.text = "完成"
                mViewBinding.imgFinish.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_record_complete
                    )
                )
            }
        }

    }

    //显示录制完成界面
    private fun showCompleteState() {
        // Besides swapping the views, loads the recorded file into the player so the completion
        // view can preview it.
        hideTuningPanel()
        mViewBinding.lyricContainer.visibility = View.GONE
        mViewBinding.completePreview.visibility = View.VISIBLE
        mViewBinding.recordView.visibility = View.GONE
        mViewBinding.completeView.visibility = View.VISIBLE
        mViewBinding.completePlay.setImageResource(R.drawable.ic_record_pause_icon)
        prepareRecordPlayback()
    }

    /**
     * Restores the lyrics view; recordView is shown by startPlayWithRecord, not here.
     */
    private fun showRecordState() {
        hideTuningPanel()
        mViewBinding.lyricContainer.visibility = View.VISIBLE
        mViewBinding.completePreview.visibility = View.GONE
        mViewBinding.completeView.visibility = View.GONE
    }

    private fun syncPlayerState() {
        updateCurrentLine()
        // Checks both the player and the LiveData flag, so polling starts if either reports
        // playback.
        if (playerVm.player.isPlaying || playerVm.isPlaying.value == true) {
            startUpdate()
        } else {
            stopUpdate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRecordButton() {
        // An open tuning panel takes the first back tap; otherwise, while recording, a
        // confirmation is shown. Unlike the exit helper, this path saves no ordered song, and
        // finish stops the recorder.
        mViewBinding.ivBack.setOnClickListener {
            if (mViewBinding.tuningPanel.isVisible) {
                hideTuningPanel()
                return@setOnClickListener
            }
            if (isRecording) {
                showPermissionDialogWithContent(
                    R.drawable.bg_dialog_record_bg,
                    "是否退出录制",
                    "内容将不会保存"
                ) {
                    finish()
                }
            } else {
                finish()
            }
        }

        // The first press runs the permission and countdown flow; later presses pause or resume
        // the take, or ask to re-record if no take is running.
        mViewBinding.recordPlay.setOnClickListener {
            if (!hasStartedRecord) {
                startRecordWithPermission()
            } else {
                togglePlayRecord()
            }
        }
        // prepareRecordPlayback sets the total to 00:00; this observer fills in the real length
        // once the player reports it.
        playerVm.duration.observe(this) { duration ->
            mViewBinding.completeTotalTime.text = formatTime(duration)
        }
        // Only the completion view's play icon follows playback state; the recording controls set
        // their own icons.
        playerVm.isPlaying.observe(this) { playing ->
            if (mViewBinding.completeView.getVisibility() == View.VISIBLE) {
                mViewBinding.completePlay.setImageResource(
                    if (playing) R.drawable.ic_record_played_icon else R.drawable.ic_record_pause_icon
                )
            }
        }
        mViewBinding.completeRecord.setOnClickListener {
            if (!hasStartedRecord) {
                toast(this, "还没开始录制")
                return@setOnClickListener
            }
            restStartRecording()
        }
        mViewBinding.completeBtnComplete.setOnClickListener {
            if (!hasStartedRecord) {
                toast(this, "还没开始录制")
                return@setOnClickListener
            }
            startDownload()
        }
        mViewBinding.completePlay.setOnClickListener {
            toggleRecordPlayback()
        }
        // While recording, measures the take in song time: started at 5_000, now at 28_000 gives
        // 23_000, under 30_000, so the take is paused and the too-short dialog shown. After a
        // finished take, the same button saves.
        mViewBinding.btnComplete.setOnClickListener {
            if (!hasStartedRecord) {
                toast(this, "还没开始录制")
                return@setOnClickListener
            }
            if (isRecording) {
                //是否录满30秒
                val duration = playerVm.player.currentPosition - recordStartTime
                if (duration < minRecordDurationMs) {
                    pauseRecord()
                    mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_pause_icon)
                    mViewBinding.tvPlay.text = "暂停"
                    showRecordTooShortDialog(this)
                    return@setOnClickListener
                }
                stopRecording()
                mViewModel.isCompleteRecord.value = true
            } else {
                startDownload()
            }
        }
        mViewBinding.btnRecord.setOnClickListener {
            if (!hasStartedRecord) {
                toast(this, "还没开始录制")
                return@setOnClickListener
            }
            restStartRecording()
        }
    }

    //初始化调音面板
    private fun initTuningPanel() {
        // Sets the seek bar from the current player volume before any listener is attached.
        syncTuningVolume()
        mViewBinding.recordVolume.setOnClickListener {
            toggleTuningPanel()
        }
        mViewBinding.tuningMask.setOnClickListener {
            hideTuningPanel()
        }
        // An empty click listener makes the panel consume its own taps.
        mViewBinding.tuningPanel.setOnClickListener { }
        mViewBinding.tuningSeekBar.setOnSeekBarChangeListener(object :
            android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: android.widget.SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Ignores changes made from code, such as syncTuningVolume, so only user drags
                // change the volume; progress 50 becomes volume 0.5.
                if (!fromUser) return
                playerVm.player.volume = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })
    }

    //切换面板
    private fun toggleTuningPanel() {
        if (mViewBinding.tuningPanel.isVisible) hideTuningPanel() else showTuningPanel()
    }

    private fun showTuningPanel() {
        syncTuningVolume()
        mViewBinding.tuningMask.visibility = View.VISIBLE
        mViewBinding.tuningPanel.visibility = View.VISIBLE
    }

    private fun hideTuningPanel() {
        mViewBinding.tuningMask.visibility = View.GONE
        mViewBinding.tuningPanel.visibility = View.GONE
    }

    private fun syncTuningVolume() {
        // Maps a 0.0–1.0 volume onto 0–100: 0.73 gives 73; coerceIn keeps out-of-range values
        // within the bar.
        mViewBinding.tuningSeekBar.progress = (playerVm.player.volume * 100).toInt().coerceIn(0, 100)
    }

    //开始录制
    private fun startRecording() {
        try {
            // Polling starts first so the lyrics follow the song from the first frame; the catch
            // stops it again if the recorder fails.
            startUpdate()
            val externalFilesDir = getExternalFilesDir(null)
            if (externalFilesDir != null && !externalFilesDir.exists()) {
                externalFilesDir.mkdirs()
            }
            // Uses the current millisecond time in the file name, so each take gets its own file
            // and earlier takes are not overwritten.
            recordOutputPath = File(
                externalFilesDir,
                "record_${System.currentTimeMillis()}.mp4"
            ).absolutePath

            // The Context constructor exists from API 31; older versions use the deprecated
            // no-argument constructor.
            mediaRecorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION") MediaRecorder()
            })
            // Held before prepare() and start(), so the catch below can release it if they throw.
            mediaRecorder?.apply {
                // MediaRecorder needs this order: source, format, encoder settings, output file,
                // then prepare and start; calling out of order throws IllegalStateException. This
                // records AAC at 128 kbps and 44.1 kHz in an MPEG-4 container.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128_000)
                setAudioSamplingRate(44_100)
                setOutputFile(recordOutputPath)
                prepare()
                start()
            }

            // Set only after start() returns, so a failed start leaves isRecording false; the
            // start position comes from the player so it lines up with the lyric timestamps.
            isRecording = true
            recordStartTime = playerVm.player.currentPosition
            toast(this, "开始录制")
            LogUtils.d("开始录音，输出路径: $recordOutputPath")
        } catch (e: Exception) {
            LogUtils.e("录音启动失败: ${e.message}", e)
            stopUpdate()
            mediaRecorder?.release()
            mediaRecorder = null
            toast(this, "录音启动失败: ${e.message}")
        }
    }

    private fun prepareRecordPlayback() {
        // Does nothing when no take exists or its file is gone, leaving the player as it is.
        val path = recordOutputPath ?: return
        val file = File(path)
        if (!file.exists()) return

        // Switches the shared player from the song to the recorded file, paused until 试听. The
        // total time shows 00:00 until the duration observer reports the new length.
        playerVm.player.stop()
        playerVm.player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
        playerVm.player.playWhenReady = false
        playerVm.player.prepare()
        // Rewinds through the ViewModel, and resets the seek bar and both time labels to zero, so
        // the preview UI starts at the start of the recording.
        playerVm.seekTo(0L)
        mViewBinding.completeSeekBar.progress = 0
        mViewBinding.completeCurrentTime.text = formatTime(0L)
        mViewBinding.completeBottomTime.text = formatTime(0L)
        mViewBinding.completeTotalTime.text = formatTime(0L)
    }

    private fun toggleRecordPlayback() {
        val path = recordOutputPath
        // With no recorded file, only the label is reset and the player is left untouched.
        if (path.isNullOrBlank() || !File(path).exists()) {
            mViewBinding.tvPlay.text = "播放"
            return
        }

        val player = playerVm.player
        if (player.isPlaying) {
            playerVm.pause()
            mViewBinding.completePlay.setImageResource(R.drawable.ic_record_pause_icon)
            stopUpdate()
        } else {
            // Loads the recording again if the player holds no media item.
            if (player.mediaItemCount == 0) {
                prepareRecordPlayback()
            }
            // A duration that is not yet known or not positive counts as 0, so no rewind happens;
            // with duration 60_000 and position 59_700 or later, playback restarts from 0 instead
            // of ending at once.
            val duration = player.duration.takeIf { it > 0L } ?: 0L
            if (duration > 0L && player.currentPosition >= duration - 300L) {
                playerVm.seekTo(0L)
            }
            mViewBinding.completePlay.setImageResource(R.drawable.ic_record_played_icon)
            playerVm.play()
            startUpdate()
        }
    }

    //播放录制
    private fun playRecord() {
        // Has effect only during a take; resumes the song and the recorder together so they stay
        // in sync.
        if (isRecording) {
            playerVm.play()
            mediaRecorder?.resume()
            isPauseRecording = false
        }
    }

    //暂停录制
    private fun pauseRecord() {
        // Pauses the song and the recorder together, so the song-time duration and the audio stay
        // aligned.
        if (isRecording) {
            isPauseRecording = true
            playerVm.pause()
            mediaRecorder?.pause()
        }
    }

    //暂停/播放录制
    private fun togglePlayRecord() {
        // The label and icon show the state just entered: pausing shows the pause icon and "暂停".
        // Player calls are guarded by isPlaying to avoid redundant calls, and if no take is
        // running the press asks to re-record instead.
        try {
            if (isRecording) {
                if (!isPauseRecording) {
                    mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_pause_icon)
                    mViewBinding.tvPlay.text = "暂停"
                    isPauseRecording = true
                    if (playerVm.player.isPlaying) playerVm.pause()
                    mediaRecorder?.pause()
                } else {
                    mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_played_icon)
                    mViewBinding.tvPlay.text = "播放"
                    isPauseRecording = false
                    if (!playerVm.player.isPlaying) playerVm.play()
                    mediaRecorder?.resume()
                }
            } else {
                restStartRecording()
            }
        } catch (e: Exception) {
            LogUtils.e("录制暂停/恢复操作失败: ${e.message}", e)
            toast(this, "录制暂停失败")
        }
    }

    //停止录制
    private fun stopRecording() {
        try {
            // The position is read before stopPlay, so duration and lyric cut use where the song
            // was when the take ended.
            val stopPosition = playerVm.player.currentPosition
            stopUpdate()
            playerVm.stopPlay()

            // MediaRecorder.stop() throws if no audio was captured; finally still releases the
            // recorder and clears the flags, and the outer catch then skips the duration and lyric
            // cut below.
            mediaRecorder?.apply {
                try {
                    stop()
                } finally {
                    release()
                    mediaRecorder = null
                    isRecording = false
                }
            }
            mediaRecorder = null
            isRecording = false

            recordOutputPath?.let {
                // Example: start 10_000, stop 70_500 gives 60_500 ms; a stop before the start,
                // such as after a rewind, clamps to 0.
                recordDurationMs = (stopPosition - recordStartTime).coerceAtLeast(0L)
                cutLrc = LrcCutUtils.cutRecordLrcFull(fullLrcContent, recordStartTime, stopPosition);
                LogUtils.d("录音完成")
                LogUtils.d(
                    "录音时长: ${formatTime(recordDurationMs)}"
                )
                LogUtils.d("录音文件路径: $it")
                LogUtils.d("截取歌词:\n$cutLrc")
                LogUtils.d("录音总时长: ${formatTime(recordDurationMs)}")
            }
        } catch (e: Exception) {
            LogUtils.e("停止录音失败: ${e.message}", e)
            toast(this, "Stop recording failed")
        }
    }

    /**
     * 格式化时间
     *
     * @param millis 时间戳
     * @return 格式化后的时间字符串
     */
    private fun formatTime(millis: Long): String {
        // Truncates to whole seconds: 125_999 ms gives 125 s, shown as "02:05"; minutes are not
        // capped at 59.
        val seconds = millis / 1000
        val min = seconds / 60
        val sec = seconds % 60
        return String.format("%02d:%02d", min, sec)
    }

    /**显示录制时间太短对话框
     *
     * @param activity 上下文
     */
    private fun showRecordTooShortDialog(activity: FragmentActivity) {

        // Cancel leaves a paused take paused; confirm resumes it if still recording, otherwise
        // starts a new take without a countdown.
        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)

            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->

                binding.llBgImg.setBackgroundResource(R.drawable.bg_dialog_record_bg)
                binding.tvTitle.text = "录制时长低于30秒"
                binding.tvContent.text = "歌曲保存需要至少录制30秒，是否继续录制？"
                binding.btnCancel.text = "取消"
                binding.btnConfirm.text = "继续录制"

                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                // 继续
                binding.btnConfirm.setOnClickListener {
                    dialog?.dismiss()
                    if (isRecording) {
                        playRecord()
                        mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_played_icon)
                        mViewBinding.tvPlay.text = "播放"
                    } else {
                        restartRecordWithPermission()
                    }
                }
            }
        }.show(activity)
    }

    /**显示录制对话框
     *
     * @param activity 上下文
     */
    private fun showRecordDialog(activity: FragmentActivity) {

        // Cancel resumes the paused take and restores the playing icon; confirm ends the take and
        // switches to the completion view.
        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)

            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->

                binding.llBgImg.setBackgroundResource(R.drawable.bg_dialog_record_bg)
                binding.tvTitle.text = "歌曲还未录完"
                binding.tvContent.text = "是否完成录制"
                binding.btnConfirm.text = "完成"
                binding.btnCancel.text = "继续录制"

                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                    playRecord()
                    mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_played_icon)
                    mViewBinding.tvPlay.text = "播放"
                }
                binding.btnConfirm.setOnClickListener {
                    dialog?.dismiss()
                    stopRecording()
                    mViewModel.isCompleteRecord.value = true
                }
            }
        }.show(activity)
    }

    /**显示权限对话框
     *
     * @param activity 上下文
     * @param onSuccess 权限获取成功回调
     */
    private fun showPermissionDialog(activity: FragmentActivity, onSuccess: () -> Unit) {

        // Explains the need for the permission before the system prompt; only confirm calls
        // onSuccess, which makes the real request, and cancel simply closes.
        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)

            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->

                binding.llBgImg.setBackgroundResource(R.drawable.ic_record_permission_bg)
                binding.tvTitle.text = "需要权限"
                binding.tvContent.text = "请允许录音权限以继续使用"
                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                binding.btnConfirm.setOnClickListener {
                    dialog?.dismiss()
                    onSuccess()
                }
            }
        }.show(activity)
    }

    //重新开始录制
    private fun restStartRecording() {
        // Nothing happens until the user confirms. Then the current take is stopped and its file
        // deleted, the song is rewound and the lyric board reset, and a new take starts straight
        // away, without the countdown.
        hideTuningPanel()

        showPermissionDialogWithContent(
            R.drawable.bg_dialog_record_bg,
            "你要重唱这首歌吗？",
            ""
        ) {
            try {
                stopRecording()
                recordOutputPath?.let { File(it).delete() }

                playerVm.seekTo(0L)
                lyricBoardView.reset()
                mViewBinding.completeSeekBar.progress = 0

                restartRecordWithPermission()
            } catch (e: Exception) {
                LogUtils.e("重新开始录音失败: ${e.message}", e)
            }
        }
    }

    /**
     * 显示下载中对话框
     * @param context 上下文
     * @param onCancelClick 取消下载回调
     */
    fun showDownloadingDialog(
        context: FragmentActivity,
        onCancelClick: (() -> Unit)? = null
    ): CommonBindDialog<DialogDownloadingBinding> {
        // Builds the dialog without showing it; the caller shows it. Cancel dismisses first and
        // then runs the callback.
        return setBindDialog<DialogDownloadingBinding> {
            setLayout(R.layout.dialog_downloading)
            setWidthScale(0.85f)

            setAction { binding, dialog ->
                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                    onCancelClick?.invoke()
                }
            }
        }
    }

    /**
     * 显示保存文件对话框
     *
     * @param defaultName 默认文件名
     * @param onConfirm 确认回调
     */
    private fun showSaveFileDialog(defaultName: String, onConfirm: (String) -> Unit) {
        // Reuses the permission layout, hiding its text and showing the name field with the cursor
        // at the end; a blank or all-space name leaves the dialog open.
        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)
            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->
                binding.tvTitle.text = "文件名"
                binding.tvContent.isVisible = false
                binding.etFileName.isVisible = true
                binding.etFileName.setText(defaultName)
                binding.etFileName.setSelection(binding.etFileName.text?.length ?: 0)
                binding.btnCancel.text = "取消"
                binding.btnConfirm.text = "确定"
                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                binding.btnConfirm.setOnClickListener {
                    val fileName = binding.etFileName.text?.toString()?.trim().orEmpty()
                    if (fileName.isBlank()) {
                        toast(this@setBindDialog, "Please enter a file name")
                        return@setOnClickListener
                    }
                    dialog?.dismiss()
                    onConfirm(fileName)
                }
            }
        }.show(this)
    }

    //开始下载
    fun startDownload() {

        //是否清唱
        if (isClearSing == 0) {
            //是否录制成功
            if (recordDurationMs < minRecordDurationMs) {
                // Uses the duration saved by the last stopRecording, so a take under 30 s shows
                // the too-short dialog instead of the name prompt.
                showRecordTooShortDialog(this)
                return
            }
        }
        // Suggests the song title as file name, or an empty field if no song was passed.
        showSaveFileDialog(getSongFromIntent()?.title ?: "") { fileName ->
            saveRecord(fileName)
        }
    }

    private fun saveOrderedSongOnStart(isPendingSongType: String) {
        // Saves nothing when no song was passed, in clear-sing mode or when songId is blank; the
        // suspend call runs in lifecycleScope.
        val song = getSongFromIntent() ?: return
        if (isClearSing != 1 && song.songId.isNotBlank()) {
            lifecycleScope.launch {
                //保存点唱歌曲
                saveOrderedSong(song, isPendingSongType)
            }
        }
    }

    //保存录制
    private fun saveRecord(fileName: String) {
        // Declared before the dialog so its cancel callback can cancel the job; cancelling stops
        // at the next delay, before the repository is called.
        var saveJob: Job? = null
        val dialog = showDownloadingDialog(this) {
            saveJob?.cancel()
            toast(this, "下载已取消")
        }
        dialog?.show(this)
        val song = getSongFromIntent()
        saveJob = lifecycleScope.launch {
            // Thirty 100 ms steps, about 3 s, with bar values 0, 3, 6 … 96, after which the record
            // is written.
            for (progress in 0 until 30) {
                delay(100)
                if (dialog != null && dialog.isShowing) {
                    dialog.binding?.progressBar?.progress = progress * 100 / 30
                }
            }
            toast(this@LrcFullActivity, "下载完成")

            val time = System.currentTimeMillis()
            // The entity takes the local file path, the cut lyrics and the song-time duration of
            // the last take, with one timestamp used for both time fields.
            MusicRepository.addMusicList(
                MusicRecordEntity(
                    localPath = recordOutputPath!!,
                    title = fileName,
                    artist = song?.artist ?: "",
                    url = song?.url ?: "",
                    pic = song?.pic.toString(),
                    lrc = cutLrc,
                    songId = song?.songId ?: "",
                    downloadTime = time,
                    saveTimeMs = time,
                    recordDurationMs = recordDurationMs,
                    isClearSing = isClearSing,
                    isAccompaniment = isAccompaniment
                )
            )
            dialog?.dismiss()
        }
    }

    //读歌词
    fun readLrcFromRaw(rawName: String): String {
        // getIdentifier returns 0 when there is no match, which gives the placeholder text instead
        // of throwing.
        val rawFileId = getRawResIdByName(this, rawName)
        return if (rawFileId != 0) {
            resources.openRawResource(rawFileId)
                .bufferedReader(charset = Charsets.UTF_8).use { it.readText() }
        } else {
            "无歌词"
        }
    }


    //加载文件
    fun getRawResIdByName(context: Context, rawName: String): Int {
        // Looks up the name among this package's raw resources; the result is 0 when none matches.
        return context.resources.getIdentifier(
            rawName,
            "raw",
            context.packageName
        )
    }


    /** 录音前等待时间
     *
     */
    private fun startCountdown() {
        // Counts 3, 2, 1 at one-second intervals in lifecycleScope, so it is cancelled with the
        // activity; the visible llCountdown also blocks startRecordWithPermission from starting a
        // second countdown.
        mViewBinding.llCountdown.visibility = View.VISIBLE
        lifecycleScope.launch {
            for (i in countdownTime downTo 1) {
                // 更新数字
                mViewBinding.tvCountdown.text = i.toString()
                // 数字变化动画
                animateNumberChange()
                delay(1000L)
            }
            startPlayWithRecord()
        }
    }

    //播放动画
    private fun animateNumberChange() {
        // Each new number shrinks from 1.2× to normal size over 300 ms, slowing as it goes.
        val scaleX = ObjectAnimator.ofFloat(mViewBinding.tvCountdown, "scaleX", 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(mViewBinding.tvCountdown, "scaleY", 1.2f, 1.0f)

        scaleX.duration = 300
        scaleY.duration = 300
        scaleX.interpolator = DecelerateInterpolator()
        scaleY.interpolator = DecelerateInterpolator()

        scaleX.start()
        scaleY.start()
    }

    //开始播放并且录制
    private fun startPlayWithRecord() {
        // Resets the UI and flags for a fresh take and marks hasStartedRecord, which unlocks the
        // complete and re-record buttons.
        hideTuningPanel()

        //初始化播放按钮
        mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_played_icon)
        mViewBinding.tvPlay.text = "播放"
        mViewBinding.llCountdown.visibility = View.GONE //隐藏倒计时
        mViewModel.isCompleteRecord.value = false
        mViewBinding.btnSing.visibility = View.GONE
        mViewBinding.recordView.visibility = View.VISIBLE
        mViewBinding.completeView.visibility = View.GONE
        hasStartedRecord = true
        isPauseRecording = false

        // Sets the song on the player again before playback, since after a preview the player may
        // still hold the recorded file.
        mViewModel.currentSong.value?.let { song ->
            playerVm.setSong(song)
        }
        //保存点唱歌曲
        saveOrderedSongOnStart("0")
        // 启动播放器
        playerVm.startPreparePlay()
        // Runs after playback has been started, so recordStartTime is read from the player's
        // position for this take.
        startRecording()

    }

    private fun getSongFromIntent(): SongList? {
        // A missing extra, or one of another type, gives null through the safe cast.
        return intent.getSerializableExtra(KEY_SONG_LIST) as? SongList
    }

    //开始录制并且获取权限
    private fun startRecordWithPermission() {
        // Shows the countdown only if the permission is held or once the request is granted.
        if (mViewBinding.llCountdown.isVisible) return
        if (PermissionExt.hasPermission(this, RECORD_AUDIO)) {
            startCountdown()
        } else {
            showPermissionDialog(this) {
                PermissionExt.requestPermissionWithNoDescription(
                    this, RECORD_AUDIO, "需要录音权限才能录制歌曲"
                ) {
                    startCountdown()
                }
            }
        }
    }

    private fun restartRecordWithPermission() {
        // Same permission flow as the first start, but goes straight into a take without the
        // countdown.
        if (PermissionExt.hasPermission(this, RECORD_AUDIO)) {
            startPlayWithRecord()
        } else {
            showPermissionDialog(this) {
                PermissionExt.requestPermissionWithNoDescription(
                    this, RECORD_AUDIO, "需要录音权限才能录制歌曲"
                ) {
                    startPlayWithRecord()
                }
            }
        }
    }

    //显示录制界面
    fun startPreparePlay() {
        // Shows the recording controls in place of the sing button and song card, without starting
        // playback or recording.
        hideTuningPanel()
        mViewBinding.btnSing.visibility = View.GONE
        mViewBinding.songCard.visibility = View.GONE
        mViewBinding.recordView.visibility = View.VISIBLE
        mViewBinding.completeView.visibility = View.GONE

    }

    override fun isNeedTop(): Boolean {
        return true
    }


    /**
     * Assigned in onActivityCreated before any method reads it.
     */
    lateinit var lyricBoardView: GlowLyricBoardView

    /**
     * One client per activity, made on the first lyric download.
     */
    internal val okHttpClient by lazy { OkHttpClient() }

    companion object {

        private const val KEY_SONG_LIST = "song_list"

        /**
         * The song may be null, in which case the screen shows the placeholder lyrics and no song
         * is played.
         */
        fun startActivity(content: FragmentActivity, song: SongList? = null) {
            ActivityStarter.create(content)
                .withData(KEY_SONG_LIST, song)
                .startActivity(LrcFullActivity::class.java)
        }
    }

    /**
     * Runs on the main looper so the runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 10 ms until stopUpdate removes it, refreshing the lyric line and then
     * the seek bar, which also handles the end of a take or preview.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            //更新当前歌词行
            playerVm.updateProgress()
            lyricBoardView.updateProgress(playerVm.currentPos.value ?: 0L)
            //更新进度条
            updateSeekBar()
            handler.postDelayed(this, 10) // 每 10ms 更新一次
        }
    }

    private fun startUpdate() {
        // Removes any pending run first, so calling this twice never runs two chains at double
        // rate.
        handler.removeCallbacks(updateRunnable)
        handler.post(updateRunnable)
    }

    private fun stopUpdate() {
        handler.removeCallbacks(updateRunnable)
    }

    override fun finish() {
        // Stops an active take so the file is finished and the recorder released, and removes the
        // runnable so it cannot outlive the screen.
        hideTuningPanel()
        if (isRecording) stopRecording()
        stopUpdate()
        super.finish()
    }

// ====================== 拦截/分发事件 ======================
// ── 触摸分发 ────────────────────────────────────────────
    /**
     * 触摸事件分发
     */
    @SuppressLint("GestureBackNavigation")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The helper sees every touch but never consumes it here; normal dispatch always follows.
        exitConfirmHelper.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    // ── 手势 ─────────────────────────────────────────────────
    @SuppressLint("GestureBackNavigation")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The helper can consume touches that reach the activity itself before the default
        // handling.
        if (exitConfirmHelper.onTouchEvent(event)) return true
        return super.onTouchEvent(event)
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        // The helper handles back first; if it returns true the default back action is skipped.
        if (exitConfirmHelper.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // A take is paused, not stopped, when the activity leaves the foreground; the UI shows the
        // paused state so the user can resume with the record button.
        if (isRecording) {
            isPauseRecording = true
            mViewBinding.ivPlay.setImageResource(R.drawable.ic_record_pause_icon)
            mViewBinding.tvPlay.text = "暂停"
            pauseRecord()
        }
    }


}
