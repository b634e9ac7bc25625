/*
 * Shows a draggable now-playing bar over an activity's content area and keeps it in step with a
 * PlayViewModel's current song and playing state. show() first calls hide() to remove any earlier
 * bar, stores the activity, view model and lifecycle owner, inflates the layout, binds observers,
 * installs the touch listener and adds the view to the content root. The touch listener and the
 * click listener share isDragging, so a drag never also opens the song popup. hide() removes both
 * observers and the view and clears every reference. isShowing() reports whether a bar is
 * attached.
 */
package com.fenrizo.kgkg.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.adpater.setRadius
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.dialog.showPermissionDialogWithContent
import com.fenrizo.kgkg.dialog.showRingtoneOptionsDialog

import kotlin.math.abs

import kotlinx.coroutines.launch

import unnamed.RingtoneUtils

class GlobalBottomPlayerManager {
    /**
     * Non-null only between show() and hide(); isShowing() reads this.
     */
    private var playerView: View? = null
    /**
     * The ringtone callbacks read this when they run, not when the dialog opens, so after hide()
     * they see null.
     */
    internal var currentActivity: FragmentActivity? = null
    private var playVm: PlayViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Both observers are kept so that hide() can remove exactly these instances from the LiveData.
     */
    private var songObserver: Observer<SongList?>? = null
    private var playingObserver: Observer<Boolean>? = null

    /**
     * Raw screen position of the pointer at ACTION_DOWN or at the last applied move, so each move
     * is measured from the bar's last placed position.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var isDragging = false // 是否正在拖拽（用于区分点击和拖拽）
    /**
     * Default for show()'s margin and also the bottom limit while dragging; it is converted from
     * dp to pixels at each use.
     */
    private var MIN_BOTTOM_MARGIN = 60f // 距离底部最小距离（dp）
    /**
     * Pixel distance on either axis that turns a touch into a drag; for example, 3 px across and 4
     * px down stays a tap, but 6 px down becomes a drag.
     */
    private val DRAG_THRESHOLD = 5
    companion object {
        /**
         * Each call builds a new manager, so the caller must keep the returned object to hide that
         * same bar later.
         */
        fun getInstance(): GlobalBottomPlayerManager = GlobalBottomPlayerManager()
    }

    // 初始化并显示播放栏
    fun show(bottomMarginSize: Float = MIN_BOTTOM_MARGIN,
        activity: FragmentActivity,
        playViewModel: PlayViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        // 避免重复添加
        hide()
        // These are stored before bindData, which reads lifecycleOwner with !!.
        currentActivity = activity
        playVm = playViewModel
        this.lifecycleOwner = lifecycleOwner

        val decorView = activity.window.decorView as ViewGroup
        val rootView = decorView.findViewById<ViewGroup>(android.R.id.content) // 内容区域根布局

        // 加载播放栏布局
        val inflater = LayoutInflater.from(activity)
        // The view is not attached here so that it can be added later with the bottom-gravity
        // params built below.
        playerView = inflater.inflate(R.layout.layout_global_bottom_player, rootView, false)
        val ivCover = playerView?.findViewById<ImageView>(R.id.iv_cover)
        ivCover?.setRadius(25f)
        // 设置布局参数（底部置底）
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // 水平占满
            ViewGroup.LayoutParams.WRAP_CONTENT  // 高度自适应
        ).apply {
            gravity = Gravity.BOTTOM // 底部置底
            // For example, the default 60 dp becomes 180 px at density 3.
            bottomMargin = SizeUtils.dp2px(bottomMarginSize) // 距离底部 bottomMarginSize dp
        }
        playerView?.layoutParams = layoutParams

        // 绑定数据和事件
        bindData(playerView!!, playViewModel)
        // Both listeners are set before the view is added, so the first touch is already handled.
        setupDragListener(playerView!!) // 拖拽监听
        // 添加到页面
        rootView.addView(playerView)

    }

    // 绑定 ViewModel 数据并更新 UI
    private fun bindData(view: View, playViewModel: PlayViewModel) {
        val ivCover = view.findViewById<ImageView>(R.id.iv_cover)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvArtist = view.findViewById<TextView>(R.id.tv_artist)
        val ivPlay = view.findViewById<ImageView>(R.id.iv_play)
        // 设置铃声按钮点击事件
        val ivSetRings = view.findViewById<ImageView>(R.id.iv_set_rings)
        // 监听歌曲变化（封面、标题、歌手）
        songObserver = Observer<SongList?> { song ->
            song?.let {
                tvTitle.text = it.title
                tvArtist.text = it.artist
                Glide.with(view.context).load(it.pic).into(ivCover)
            }
        }
        // Delivery is tied to lifecycleOwner, and a null song leaves the previous title, artist
        // and cover in place.
        playViewModel.currentSong.observe(lifecycleOwner!!, songObserver!!)

        // 监听播放状态（播放/暂停按钮）
        playingObserver = Observer<Boolean> { isPlaying ->
            ivPlay.setImageResource(
                if (isPlaying) R.drawable.ic_played_icon else R.drawable.ic_pause_icon1
            )
            // Each true emission reloads and restarts the rotation animation.
            if (isPlaying){
                startCoverRotation(ivCover)
            }else{
                stopCoverRotation(ivCover)
            }
        }
        playViewModel.isPlaying.observe(lifecycleOwner!!, playingObserver!!)
        ivSetRings.setOnClickListener {
            showRingtoneDialog()  // 调用弹窗显示函数
        }
        view.setOnClickListener {
            // 点击事件：未拖拽时显示当前歌曲弹窗
            if (!isDragging) {
                // This reads the song at click time; if no song is loaded, nothing happens.
                playViewModel.currentSong.value?.let { SongList ->
                    PopUtils.showPop(view.context, SongList)
                }
            }
        }
    }

    // 全局拖拽监听（核心逻辑）
    private fun setupDragListener(view: View) {
        // Returning true for DOWN keeps MOVE and UP coming to this listener, and because the
        // events are consumed here, UP has to call performClick itself.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    isDragging = false
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Offsets since the last applied position; small moves under the threshold add
                    // up because lastRaw is not updated until dragging starts.
                    val deltaX = event.rawX - lastRawX
                    val deltaY = event.rawY - lastRawY
                    // 超过阈值则标记为拖拽（避免误判点击）
                    if (!isDragging && (abs(deltaX) > DRAG_THRESHOLD || abs(deltaY) > DRAG_THRESHOLD)) {
                        isDragging = true
                    }
                    if (isDragging) {
                        // 限制拖拽范围（不超出屏幕上下左右）
                        val parentView = v.parent as? View
                        val screenWidth = parentView?.width ?: 0
                        val screenHeight = parentView?.height ?: 0
                        val statusBarHeight = BarUtils.getStatusBarHeight()
                        // 播放栏距离底部的最小高度
                        val bottomMargin = SizeUtils.dp2px(MIN_BOTTOM_MARGIN)
                        // With a MATCH_PARENT width the range is 0..0, so the bar only moves
                        // vertically. For example, a parent height of 2000, a bar of 200 and a
                        // margin of 180 put newTop between the status bar height and 1620.
                        val newLeft = (v.left + deltaX.toInt()).coerceIn(0, screenWidth - v.width)
                        val newTop = (v.top + deltaY.toInt()).coerceIn(statusBarHeight, screenHeight - v.height - bottomMargin)
                        // 更新位置
                        v.layout(newLeft, newTop, newLeft + v.width, newTop + v.height)
                        // This happens only after the bar actually moves, so the next delta starts
                        // from where the bar now sits.
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                    }
                    true
                }

                // CANCEL resets the drag flag without firing a click.
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    // 若未拖拽，触发点击事件
                    if (!isDragging && event.action == MotionEvent.ACTION_UP) {
                        // This reaches the click listener set in bindData while isDragging is
                        // still false.
                        v.performClick()
                    }
                    // The flag is cleared so the next gesture starts as a possible tap.
                    isDragging = false
                    true
                }

                else -> false
            }
        }
    }
    /**
     * The song is captured when the dialog opens and is used by both ringtone actions.
     */
    private fun showRingtoneDialog() {
        val song = playVm?.currentSong?.value ?: return
        val activity = currentActivity ?: return

        // Both actions follow the same flow: with write-settings permission they call the setter
        // with the song URL, or an empty string if it is null, and show a toast with the result;
        // without permission they show a dialog whose confirm button requests the permission.
        activity.showRingtoneOptionsDialog(
            onPhoneRingtone = {
                // 设置手机铃声逻辑
                if (RingtoneUtils.hasWriteSettingsPermission(currentActivity!!)) {
                    // The setter runs in the activity's lifecycleScope, so the coroutine is
                    // cancelled when that activity is destroyed.
                    currentActivity?.lifecycleScope?.launch {
                        RingtoneUtils.setPhoneRingtone(
                            currentActivity!!, song.url ?: "",
                            successCallback = { currentActivity?.let { it1 -> it1.toast("设置电话铃声成功") } },
                            errorCallback = { errorMsg -> currentActivity?.let { it1 -> it1.toast(errorMsg) } }
                        )
                    }
                } else {
                    // 请求权限
                    currentActivity?.showPermissionDialogWithContent(
                        bgImageSrc = -1,
                        tvTitle = "该功能需要开启修改系统设置权限",
                        tvContent = ""
                    ) {
                        //打开修改系统设置权限
                        RingtoneUtils.requestWriteSettingsPermission(currentActivity!!) }
                }
            },
            onAlarmRingtone = {
                // 设置闹钟铃声逻辑
                if (RingtoneUtils.hasWriteSettingsPermission(currentActivity!!)) {
                    // This mirrors the phone ringtone path but sets the alarm tone.
                    currentActivity?.lifecycleScope?.launch {
                        RingtoneUtils.setAlarmRingtone(
                            currentActivity!!, song.url ?: "",
                            successCallback = { currentActivity?.let { it1 -> it1.toast("设置闹钟铃声成功") } },
                            errorCallback = { errorMsg -> currentActivity?.let { it1 -> it1.toast(errorMsg) } }
                        )
                    }
                } else {
                    // Same permission prompt as for the phone ringtone.
                    currentActivity?.showPermissionDialogWithContent(
                        bgImageSrc = -1,
                        tvTitle = "该功能需要开启修改系统设置权限",
                        tvContent = ""
                    ) {
                        //打开修改系统设置权限
                        RingtoneUtils.requestWriteSettingsPermission(currentActivity!!) }
                }
            },
            onCancel = {
    }
        )
    }

    // 移除播放栏
    fun hide() {
        // 移除监听，避免内存泄漏
        songObserver?.let { playVm?.currentSong?.removeObserver(it) }
        // The observers are removed through playVm before it is cleared below; reversing this
        // order would leave them attached.
        playingObserver?.let { playVm?.isPlaying?.removeObserver(it) }
        // 从页面移除
        playerView?.let { it.parent as? ViewGroup }?.removeView(playerView)
        // All references are cleared so isShowing() returns false and the activity and view model
        // are not kept alive.
        playerView = null
        currentActivity = null
        playVm = null
        lifecycleOwner = null
        songObserver = null
        playingObserver = null
    }

    // 判断是否显示
    fun isShowing(): Boolean = playerView != null

    // 封面旋转动画
    private fun startCoverRotation(ivCover: ImageView) {
        // 加载动画资源
        val rotateAnim = AnimationUtils.loadAnimation(ivCover.context, R.anim.cover_rotation)
        // A new Animation is loaded on each start; stopCoverRotation only clears it.
        ivCover.startAnimation(rotateAnim)
    }

    private fun stopCoverRotation(ivCover: ImageView) {
        // Clearing the animation returns the cover to its unrotated state.
        ivCover.clearAnimation()
    }

}
