/*
 * Full-screen player popup for one song. It shows the song's title and cover and mirrors
 * PlayViewModel's current song, playing state, duration and position into its views, and it sends
 * seek and play/pause back to that view model. While playing, a runnable reposts itself on the
 * view's handler to ask the view model to refresh the position, which comes back through the
 * currentPos observer to the seek bar and time labels. The ringtone button sets the song's URL as
 * phone or alarm ringtone when write-settings permission is held, and otherwise offers the
 * permission screen. The download button shows a progress dialog, runs a timed loop and then
 * stores the song in Room.
 */
package com.fenrizo.kgkg.popup

import android.app.Application
import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.databinding.DialogDownloadingBinding
import com.fenrizo.kgkg.databinding.PopupLeftToRightBinding
import com.fenrizo.kgkg.dialog.CommonBindDialog
import com.fenrizo.kgkg.dialog.setBindDialog
import com.fenrizo.kgkg.dialog.showPermissionDialogWithContent
import com.fenrizo.kgkg.dialog.showRingtoneOptionsDialog
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.room.MusicSongEntity
import com.fenrizo.kgkg.util.toast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.RingtoneUtils

class LeftToRightPopup(
    private val popContext: Context,
    val songList: SongList
) : FullScreenPopupView(popContext) {

    /**
     * The application context is used as the ViewModelStoreOwner, so every popup gets the same
     * app-wide PlayViewModel; this needs the Application to implement ViewModelStoreOwner, or the
     * cast throws.
     */
    private val playVm: PlayViewModel by lazy {
        ViewModelProvider(
            popContext.applicationContext as ViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(popContext.applicationContext as Application)
        )[PlayViewModel::class.java]
    }

    // 使用父类的 handler 定时刷新播放进度
    private val updateRunnable = object : Runnable {
        override fun run() {
            playVm.updateProgress()
            // Reposting itself makes a loop of four refreshes a second that only removeCallbacks
            // in stopUpdate ends.
            handler.postDelayed(this, 250)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_left_to_right
    /**
     * Returning the app width as the maximum lets the full-screen popup span the whole screen
     * width.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getAppWidth(context)

    /**
     * Set in onCreate; any view access before that throws.
     */
    private lateinit var binding:PopupLeftToRightBinding

    override fun onCreate() {
        super.onCreate()
        // popupImplView is inflated from getImplLayoutId by super.onCreate, so binding must come
        // after it.
        binding = PopupLeftToRightBinding.bind(popupImplView)
        // 适配状态栏
        binding.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // 设置初始位置在左侧屏幕外
        popupImplView.translationX = -(popupImplView.width.toFloat())

        // 绑定按钮和事件
        binding.ivBack.setOnClickListener { dismiss() }
        binding.ivRingsTone.setOnClickListener { showRingtoneDialog() }
        // popContext is cast to FragmentActivity here and in showRingtoneDialog, so opening the
        // popup from any other context fails on click.
        binding.llDownload.setOnClickListener { startDownload(popContext as FragmentActivity) }
        binding.ivPlayPause.setOnClickListener { playVm.togglePlay() }

        // Observers use the popup as lifecycle owner, so they stop when it is destroyed; a
        // non-null currentSong from the view model can later replace what bindSong shows.
        initSeekBar()
        initObserve()
        bindSong(songList)
    }

    private fun bindSong(song: SongList) {
        binding.tvSongTitle.text = song.title
        Glide.with(popContext)
            .load(song.pic)
            .into(binding.ivAlbumArt)
    }

    private fun initSeekBar(){
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar works in percent: with a duration of 200000 ms, progress 25 seeks to
                    // 50000 ms. Only user drags seek, so progress set by the currentPos observer
                    // does not loop back into seekTo.
                    val duration = playVm.duration.value ?: 1L
                    playVm.seekTo(duration * progress / 100)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun initObserve(){
        // 1. 监听歌曲信息变更
        playVm.currentSong.observe(this) { song ->
            song?.let {
                binding.tvSongTitle.text = it.title
                Glide.with(popContext)
                    .load(it.pic)
                    .into(binding.ivAlbumArt)
            }
        }

        // 2. 监听播放状态（从这里驱动旋转动画）
        playVm.isPlaying.observe(this) { isPlaying ->
            if (isPlaying == true) {
                // A true value starts both the refresh loop and the cover spin; false or null
                // stops both, so the loop only runs while playing.
                binding.ivPlayPause.setImageResource(R.drawable.ic_song_played_icon)
                startUpdate()

                startCoverRotation(binding.ivAlbumArt)
            } else {
                binding.ivPlayPause.setImageResource(R.drawable.ic_song_pause_icon)
                stopUpdate()

                stopCoverRotation(binding.ivAlbumArt)
            }
        }

        // 3. 监听总时长
        playVm.duration.observe(this) { duration ->
            binding.tvTotalTime.text = duration.formatTime()
        }

        // 4. 监听进度
        playVm.currentPos.observe(this) { position ->
            val total = playVm.duration.value ?: 1L
            // Position is scaled to percent to match the seek listener: 30000 of 200000 ms gives
            // 15, and a zero total gives 0 instead of dividing by zero.
            binding.seekBar.progress = if (total > 0) ((position * 100) / total).toInt() else 0
            binding.tvCurrentTime.text = position.formatTime()
        }
    }

    private fun showRingtoneDialog(){
        val activity = popContext as FragmentActivity
        activity.showRingtoneOptionsDialog(
            // 设置来电铃声
            onPhoneRingtone = {
                if (RingtoneUtils.hasWriteSettingsPermission(popContext)) {
                    // The ringtone call runs in the popup's lifecycleScope, so it is cancelled if
                    // the popup is destroyed first.
                    lifecycleScope.launch {
                        RingtoneUtils.setPhoneRingtone(
                            popContext,
                            songList.url,
                            successCallback = {
                                // 设置成功
                                activity.toast("设置电话铃声成功")
                            },
                            errorCallback = { failmsg -> activity.toast(failmsg) }
                        )
                    }
                } else {
                    // 显示权限申请弹窗
                    activity.showPermissionDialogWithContent(
                        -1,
                        "该功能需要开启修改系统设置权限",
                        "",
                        successAction = {

                            //权限跳转
                            RingtoneUtils.requestWriteSettingsPermission(popContext)
                        }
                    )
                }
            },

            // 设置闹钟铃声
            onAlarmRingtone = {
                if (RingtoneUtils.hasWriteSettingsPermission(popContext)) {
                    // Same flow as the phone ringtone, with the alarm setter and its own success
                    // text.
                    lifecycleScope.launch {
                        RingtoneUtils.setAlarmRingtone(
                            popContext,
                            songList.url,
                            successCallback = { activity.toast("设置闹钟铃声成功") },
                            errorCallback = { failmsg -> activity.toast(failmsg) }
                        )
                    }
                } else {
                    // 显示权限申请弹窗
                    activity.showPermissionDialogWithContent(
                        -1,
                        "该功能需要开启修改系统设置权限",
                        "",
                        successAction = {

                            //权限跳转
                            RingtoneUtils.requestWriteSettingsPermission(popContext)
                        }
                    )
                }
            },

            // 取消回调
            onCancel = {

            }
        )
    }

    /**
     * 模拟开始下载歌曲
     *
     * @param context 上下文第用于弹出提示
     */
    private var downloadDialog: CommonBindDialog<DialogDownloadingBinding>? = null
    private var isDowned = false
    private var downloadJob: Job? = null
    /**
     * The dialog is stored before simulateDownload starts, so the loop updates this dialog's bar;
     * its cancel button dismisses it and cancels downloadJob, which skips the Room insert.
     */
    private fun startDownload(context: FragmentActivity) {
        // 显示下载弹出框
        downloadDialog = showDownloadingDialog(
            context = context,  // 这里需要传入 Activity，不是 Fragment
            onCancelClick = {
                downloadJob?.cancel()
                context.toast("下载已取消")
            }
        )
        downloadDialog?.show(context)

        simulateDownload()
    }

    /**
     * 模拟下载过程
     */
    private fun simulateDownload() {
        // The lines after downloadSong run only if it returns normally, so the label and dismissal
        // happen only after the song is saved; destroying the popup also cancels this job.
        downloadJob = lifecycleScope.launch {
            downloadSong(downloadDialog, songList)
            isDowned = true
            binding.tvDownload.text = "已下载"
            downloadDialog?.dismiss()
        }
    }

    private fun startCoverRotation(ivCover: ImageView) {
        // A fresh animation is loaded on each start; clearAnimation in stopCoverRotation stops it.
        val rotationAnim = AnimationUtils.loadAnimation(ivCover.context, R.anim.cover_rotation)
        ivCover.startAnimation(rotationAnim)
    }

    private fun stopCoverRotation(ivCover: ImageView) {
        ivCover.clearAnimation()
    }

    private fun startUpdate() {
        // 先移除所有的回调，这一步非常关键，防止多次点击播放导致进度回调出现多倍速现象
        handler.removeCallbacks(updateRunnable)
        // post runs the first refresh at once, and the runnable then repeats every 250 ms.
        handler.post(updateRunnable)
    }

    // 确保停止更新
    private fun stopUpdate() {
        handler.removeCallbacks(updateRunnable)
    }

    /**
     * Converts milliseconds to m:ss. 125000 gives 125 s, which shows as "2:05". Negative values
     * show as "0:00", and minutes do not roll into hours, so 3725000 gives "62:05".
     */
    private fun Long.formatTime(): String {
        val totalSeconds = this.coerceAtLeast(0) / 1000
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    override fun onDestroy() {
        // Removing the runnable first leaves no pending refresh on the handler after the popup is
        // gone.
        stopUpdate()
        super.onDestroy()
    }
}

/**
 *  弹出下载窗口
 *
 * @param context 上下文用于弹出
 */
internal fun showDownloadingDialog(
    context: FragmentActivity,
    onCancelClick: (() -> Unit)? = null
) = setBindDialog<DialogDownloadingBinding> {

    setLayout(R.layout.dialog_downloading)
    setWidthScale(0.85f)

    setAction { binding, dialog ->
        binding.btnCancel.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the caller's cancel logic sees
            // it already closed.
            dialog?.dismiss()
            onCancelClick?.invoke()
        }
    }
}

/**
 * 模拟下载过程: the dialog's bar, then the song stored in Room
 */
internal suspend fun downloadSong(dialog: CommonBindDialog<DialogDownloadingBinding>?, songList: SongList) {
    // 100 steps of 60 ms take about 6 s, and the bar moves from 1 to 100. Dismissing the
    // dialog only stops the bar updates; its cancel button cancels the caller's job, and then
    // nothing is saved.
    for (progress in 0..99) {
        // Each delay is a point where cancellation can land, so a cancel ends the loop within
        // about 60 ms. The saved entity uses songId as localPath and the string form of pic.
        delay(60)
        // 更新 Dialog 中的进度
        dialog?.takeIf { it.isShowing }?.binding?.progressBar?.progress = progress + 1
    }

    // 下载完成
    MusicRepository.musicSongDao.insertMusicSongList(
        MusicSongEntity(
            localPath = songList.songId,
            title = songList.title,
            artist = songList.artist,
            url = songList.url,
            pic = songList.pic.toString(),
            lrc = songList.lrc,
            songId = songList.songId
        )
    )
}
