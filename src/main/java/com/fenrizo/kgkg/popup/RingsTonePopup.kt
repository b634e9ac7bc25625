/*
 * Shows a full-screen player popup for one SongList. It starts that song through a shared
 * PlayViewModel, then mirrors the model's LiveData into the seek bar, time labels, spinning cover
 * and a lyric board. Each time currentSong changes, loadLrc takes the lyrics from a raw resource,
 * inline text, an LrcCache entry or an OkHttp fetch. While playback runs, updateRunnable polls
 * progress on the view handler; the isPlaying observer and syncPlayerState start and stop it, and
 * onDestroy removes it. Toolbar buttons dismiss the popup, start a cancellable download, or set
 * the song URL as a phone or alarm ringtone after checking the write-settings permission.
 */
package com.fenrizo.kgkg.popup

import android.app.Application
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.LrcCache
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.DialogDownloadingBinding
import com.fenrizo.kgkg.databinding.PopupRingsToneBinding
import com.fenrizo.kgkg.dialog.CommonBindDialog
import com.fenrizo.kgkg.dialog.showPermissionDialogWithContent
import com.fenrizo.kgkg.dialog.showRingtoneOptionsDialog
import com.fenrizo.kgkg.util.toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import unnamed.RingtoneUtils

/**
 * popContext must be a FragmentActivity, because the download, ringtone and toast paths cast it to
 * FragmentActivity or Activity.
 */
class RingsTonePopup(val popContext: Context, val songList: SongList) :
    FullScreenPopupView(popContext) {

    /**
     * onCreate binds popupImplView with PopupRingsToneBinding, so that binding must match this
     * layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_rings_tone
    }

    lateinit var binding: PopupRingsToneBinding
    /**
     * Kept in a field so the launched download job can dismiss the same dialog it was shown with.
     */
    private var downloadDialog: CommonBindDialog<DialogDownloadingBinding>? = null
    private var singType = 0
    /**
     * Holds the text last given to the lyric board: the lyric body, the raw-resource fallback, or
     * empty when the URL is blank or not HTTP, or the fetch gave nothing.
     */
    internal var fullLrcContent: String = ""
    /**
     * Reposts itself every 250 ms, as LeftToRightPopup's refresh does, so progress and lyrics
     * refresh about four times a second until stopUpdate removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            playVm.updateProgress()
            // A null position falls back to 0, so the board highlights from the start.
            binding.lyricBoardView.updateProgress(playVm.currentPos.value ?: 0L)
            handler.postDelayed(this, 250L)
        }
    }

    /**
     * Created on the first network lyric fetch and reused by later fetches from this popup.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient()
    }

    /**
     * Built against the application context's store, so every caller using that owner gets the
     * same PlayViewModel instance, and playback state lives on after this popup closes.
     */
    val playVm: PlayViewModel by lazy {
        ViewModelProvider(
            popContext.applicationContext as ViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(popContext.applicationContext as Application)
        ).get(PlayViewModel::class.java)
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupRingsToneBinding.bind(popupImplView)
        // Top padding equal to the status bar height keeps the content below the status bar in
        // full-screen mode.
        binding.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        popupImplView.translationX = -popupImplView.width.toFloat()
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.ivDownload.setOnClickListener { startDownload(popContext as FragmentActivity) }
        binding.ivRingsTone.setOnClickListener {
            // Both ringtone options run the same check. With write-settings permission, the song
            // URL goes to RingtoneUtils with a success toast and an error toast. Without it, a
            // permission dialog leads to the system settings page, and the ringtone is not set in
            // that pass.
            lifecycleScope.launch {
                (popContext as FragmentActivity).showRingtoneOptionsDialog(
                    onPhoneRingtone = {
                        lifecycleScope.launch {
                            // 检查权限，如果没有权限则显示请求权限对话框
                            if (RingtoneUtils.hasWriteSettingsPermission(popContext)) {
                                RingtoneUtils.setPhoneRingtone(popContext, songList.url, {
                                    (popContext as Activity).toast("设置电话铃声成功")
                                }, {
                                    (popContext as Activity).toast(it)
                                })
                            } else {
                                (popContext as FragmentActivity).showPermissionDialogWithContent(
                                    -1,
                                    "该功能需要开启修改系统设置权限",
                                    ""
                                ) {
                                    // 用户点击确定后，直接打开系统设置页
                                    RingtoneUtils.requestWriteSettingsPermission(popContext)
                                }
                            }
                        }
                    },
                    onAlarmRingtone = {
                        lifecycleScope.launch {
                            // 检查权限，如果没有权限则显示请求权限对话框
                            if (RingtoneUtils.hasWriteSettingsPermission(popContext)) {
                                RingtoneUtils.setAlarmRingtone(popContext, songList.url, {
                                    (popContext as Activity).toast("设置闹钟铃声成功")
                                }, {
                                    (popContext as Activity).toast(it)
                                })
                            } else {
                                (popContext as FragmentActivity).showPermissionDialogWithContent(
                                    -1,
                                    "该功能需要开启修改系统设置权限",
                                    ""
                                ) {
                                    // 用户点击确定后，直接打开系统设置页
                                    RingtoneUtils.requestWriteSettingsPermission(popContext)
                                }
                            }
                        }
                    },
                    onCancel = {
                    }
                )
            }
        }
        // Playback is requested before the observers are attached; each observer then receives
        // what its LiveData holds and any later change.
        playVm.playSong(songList)
        initObserve()
    }

    override fun getMaxWidth(): Int {
        // Maximum width is the whole app width, so the popup can fill the screen horizontally.
        return XPopupUtils.getAppWidth(context)
    }

    /**
     * Picks a lyric source from the song's lrc value and always leaves the lyric board with some
     * content. Except in the blank and non-HTTP cases, it then aligns the board to the current
     * position. Only the network path is asynchronous.
     */
    private fun loadLrc(url: String?) {
        LogUtils.d("loadLrc 被调用, url: $url")
        if (url.isNullOrBlank()) {
            LogUtils.d("LRC URL 为空，显示暂无歌词")
            binding.lyricBoardView.setLrcContent("暂无歌词")
            fullLrcContent = ""
            return
        }

        // Order matters: raw resource names, then inline lyric text, then non-HTTP rejection, then
        // cache, then network. Any non-HTTP value containing ".lrc" is taken as a raw resource
        // name.
        if (url.contains(".lrc") && !url.startsWith("http://") && !url.startsWith("https://")) {
            LogUtils.d("检测到歌词文本，直接解析")
            // Only the part before the first dot is used: "intro.lrc" gives "intro" and "a.b.lrc"
            // gives "a", which must match a raw resource name.
            val name = url.split(".")[0]
            fullLrcContent = readLrcFromRaw(name)
            binding.lyricBoardView.setLrcContent(fullLrcContent)
            updateCurrentLine()
            return
        } else if (url.contains("[") && url.contains("]") && url.contains(":")) {
            LogUtils.d("检测到歌词文本，直接解析")
            fullLrcContent = url
            binding.lyricBoardView.setLrcContent(url)
            updateCurrentLine()
            return
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            LogUtils.d("不是有效的 URL，显示暂无歌词")
            binding.lyricBoardView.setLrcContent("暂无歌词")
            fullLrcContent = ""
            return
        }

        // A cache hit skips the network and is applied synchronously.
        val cached = LrcCache.get(url)
        if (!cached.isNullOrBlank()) {
            fullLrcContent = cached
            LogUtils.d("从缓存加载歌词，长度: ${cached.length}")
            binding.lyricBoardView.setLrcContent(cached)
            updateCurrentLine()
            return
        }

        LogUtils.d("开始网络请求歌词: $url")
        // The fetch runs on the IO dispatcher. runCatching turns any thrown exception into an
        // empty result, and an unsuccessful HTTP code also yields empty, so both end in the
        // placeholder.
        lifecycleScope.launch(Dispatchers.IO) {
            val lrcText = runCatching {
                val request = Request.Builder().url(url).build()
                okHttpClient.newCall(request).execute().use { response ->
                    LogUtils.d("网络响应码: ${response.code}")
                    if (!response.isSuccessful) {
                        LogUtils.e("网络请求失败: ${response.code}")
                        return@use ""
                    }
                    val content = response.body?.string().orEmpty()
                    LogUtils.d("网络请求成功，歌词长度: ${content.length}")
                    return@use content
                }
            }.onFailure { e ->
                LogUtils.e("网络请求异常: ${e.message}")
            }.getOrDefault("")
            // Only non-blank text is cached, so a failed or empty fetch is tried again the next
            // time this URL loads.
            if (lrcText.isNotBlank()) {
                LrcCache.put(url, lrcText)
                LogUtils.d("歌词已缓存")
            }
            // View updates switch back to the main thread, and updateCurrentLine runs for both
            // outcomes.
            withContext(Dispatchers.Main) {
                if (lrcText.isBlank()) {
                    LogUtils.d("歌词内容为空，显示暂无歌词")
                    binding.lyricBoardView.setLrcContent("暂无歌词")
                    fullLrcContent = ""
                } else {
                    LogUtils.d("设置歌词内容，长度: ${lrcText.length}")
                    binding.lyricBoardView.setLrcContent(lrcText)
                    fullLrcContent = lrcText
                }
                updateCurrentLine()
            }
        }
    }

    /**
     * Pulls a fresh position from the view model instead of waiting for the next tick, so newly
     * set lyrics highlight the right line at once.
     */
    internal fun updateCurrentLine() {
        playVm.updateProgress()
        binding.lyricBoardView.updateProgress(playVm.currentPos.value ?: 0L)
    }

    private fun initObserve() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // SeekBar progress is treated as a percentage of duration: with a duration of
                    // 200000 ms, progress 25 seeks to 200000*25/100 = 50000 ms. Only user drags
                    // seek, so progress set by the currentPos observer does not feed back into
                    // seekTo.
                    playVm.seekTo((playVm.duration.value ?: 1L) * progress / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Tapping a lyric line seeks to its time and moves the board there without waiting for the
        // next position update. It also resumes playback if paused.
        binding.lyricBoardView.setOnLineClickListener { timeMs ->
            playVm.seekTo(timeMs)
            binding.lyricBoardView.updateProgress(timeMs)
            if (!playVm.player.isPlaying()) {
                playVm.player.play()
            }
        }
        // Each song change reloads the cover with Glide and picks a new lyric source; a null song
        // leaves both unchanged.
        playVm.currentSong.observe(this) {
            LogUtils.d("currentSong 变化: ${it?.title}, lrc: ${it?.lrc}")
            binding.apply {
                it?.let { it1 ->
                    Glide.with(popContext).load(it1.pic).into(ivAlbumArt)
                    loadLrc(it1.lrc)
                }
            }
        }

        playVm.duration.observe(this) {
            // Milliseconds become mm:ss: 245000 gives 245 s, shown as 04:05. Minutes are not
            // wrapped into hours, so 3725000 shows 62:05.
            binding.tvTotalTime.text = String.format(
                "%02d:%02d",
                it / 1000 / 60,
                it / 1000 % 60
            )
        }

        playVm.currentPos.observe(this) {
            val duration = playVm.duration.value ?: 1L
            // Percent of duration, multiplied before dividing to keep precision: position 50000 of
            // 200000 gives 25. A zero duration yields 0 instead of dividing by zero.
            val progress = if (duration > 0L) {
                ((it * 100) / duration).toInt()
            } else {
                0
            }
            binding.seekBar.progress = progress
            binding.tvCurrentTime.text = String.format("%02d:%02d", it / 1000 / 60, it / 1000 % 60)
            binding.lyricBoardView.updateProgress(it ?: 0L)
        }
        // Polling and cover spin follow isPlaying, and a null value counts as not playing.
        playVm.isPlaying.observe(this) { playing ->
            if (playing == true) {
                startUpdate()
                startCoverRotation(binding.ivAlbumArt)
            } else {
                stopUpdate()
                stopCoverRotation(binding.ivAlbumArt)
            }
        }
        // Runs after the observers are attached, so the update loop matches the player even if
        // isPlaying has not emitted yet.
        syncPlayerState()
    }

    /**
     * 下载歌曲, as LeftToRightPopup's 下载: the downloading dialog runs its progress, then the song is
     * stored in Room and the button reads 已下载.
     */
    private fun startDownload(context: FragmentActivity) {
        // Declared before the dialog so the dialog's cancel callback can reach the job assigned
        // below; the callback reads it only when invoked.
        var downloadJob: Job? = null
        downloadDialog = showDownloadingDialog(context) {
            downloadJob?.cancel()
            context.toast("下载已取消")
        }
        downloadDialog?.show(context)
        downloadJob = lifecycleScope.launch {
            downloadSong(downloadDialog, songList)
            (binding.ivDownload.getChildAt(0) as TextView).text = "已下载"
            downloadDialog?.dismiss()
        }
    }

    private fun startCoverRotation(ivCover: ImageView) {
        // A fresh animation is loaded and started on each play event.
        val rotateAnimation = AnimationUtils.loadAnimation(ivCover.context, R.anim.cover_rotation)
        ivCover.startAnimation(rotateAnimation)
    }

    private fun stopCoverRotation(ivCover: ImageView) {
        ivCover.clearAnimation()
    }

    private fun startUpdate() {
        // Removing first keeps repeated play events from stacking a second 250 ms loop on the
        // handler.
        handler.removeCallbacks(updateRunnable)
        handler.post(updateRunnable)
    }

    private fun stopUpdate() {
        handler.removeCallbacks(updateRunnable)
    }

    override fun onDestroy() {
        // The loop is removed before the base teardown, so no pending post runs against the
        // binding afterward.
        stopUpdate()
        super.onDestroy()
    }

    private fun syncPlayerState() {
        updateCurrentLine()
        // The loop starts if either the player or the LiveData reports playing.
        if (playVm.player.isPlaying() || playVm.isPlaying.value == true) {
            startUpdate()
        } else {
            stopUpdate()
        }
    }

    /**
     * 从raw资源中按名称读取歌词内容
     * @param rawName 资源名（不带.txt等后缀）
     * @return 歌词文本内容
     */
    fun readLrcFromRaw(rawName: String): String {
        val resId = getRawResIdByName(popContext, rawName)
        // getIdentifier returns 0 when no raw resource has this name. The placeholder text is then
        // returned, and loadLrc shows it as lyrics.
        return if (resId != 0) {
            resources.openRawResource(resId).bufferedReader().use { it.readText() }
        } else {
            "暂无歌词"
        }
    }

    /**
     * 根据资源名获取raw资源id
     */
    fun getRawResIdByName(context: Context, rawName: String): Int {
        // The lookup is by resource name within the app's own package. A name that still carries a
        // dot or extension matches no resource and gives 0.
        return context.resources.getIdentifier(rawName, "raw", context.packageName)
    }

}
