/*
 * Shows a draggable mini-player as a system overlay window and keeps it in step with a
 * PlayViewModel. If overlay permission is missing, show opens the permission screen and returns
 * without showing anything, so show must be called again after the grant. Otherwise it inflates
 * the layout, builds the window params, wires touch and clicks, starts the LiveData observers and
 * adds the view. A non-null floatingView marks the player as shown. show does nothing while it is
 * set, and hide removes the view and clears it together with the binding.
 */
package com.fenrizo.kgkg.util

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.databinding.LayoutFloatingPlayerBinding
import kotlin.math.abs

class FloatingPlayerManager(
    private val context: Context,
    private val playVm: PlayViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * All four stay null until show gets past the permission check; hide clears only floatingView
     * and binding.
     */
    private var windowManager: WindowManager? = null
    private var floatingView: View? = null
    private var binding: LayoutFloatingPlayerBinding? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * The press point in raw screen coordinates and the window offset at that moment, captured on
     * ACTION_DOWN so each move is measured from the press instead of accumulating.
     */
    private var startX = 0f
    private var startY = 0f
    private var initialX = 0
    private var initialY = 0

    fun show() {
        // Stops the same overlay from being added to the window manager twice.
        if (floatingView != null) return
        if (!checkOverlayPermission()) {
            requestOverlayPermission()
            return
        }

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val inflater = LayoutInflater.from(context)
        binding = LayoutFloatingPlayerBinding.inflate(inflater)
        floatingView = binding!!.root

        initLayoutParams()
        setupTouchListener()
        setupClickListeners()
        observePlayerState()

        windowManager?.addView(floatingView, layoutParams)
    }

    private fun checkOverlayPermission(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    private fun requestOverlayPermission() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
        // startActivity from a context that is not an Activity throws without a new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun initLayoutParams() {
        layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // From Android O on, apps must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // Not focusable, so key input and focus stay with the window beneath; LAYOUT_IN_SCREEN
            // positions it against the whole screen.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or 
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            format = PixelFormat.TRANSLUCENT
            // With bottom gravity, y is the distance from the bottom edge, so the player starts
            // 200 px above it.
            gravity = Gravity.BOTTOM or Gravity.START
            y = 200
        }
    }

    private fun setupTouchListener() {
        floatingView?.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    initialX = layoutParams?.x ?: 0
                    initialY = layoutParams?.y ?: 0
                    // Consuming the down is what makes this listener receive the later MOVE and UP
                    // events.
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Offset from the press point. Pressing at rawX 300 and moving to 350 sets x
                    // to initialX + 50. y counts up from the bottom, so moving down lowers it.
                    val dx = (event.rawX - startX).toInt()
                    val dy = (event.rawY - startY).toInt()
                    layoutParams?.x = initialX + dx
                    layoutParams?.y = initialY - dy
                    windowManager?.updateViewLayout(floatingView, layoutParams)
                    true
                }
                // The down was consumed above, so a press that barely moved is passed on as a click.
                MotionEvent.ACTION_UP -> {
                    val slop = ViewConfiguration.get(context).scaledTouchSlop
                    // performClick runs the root click listener set in setupClickListeners, so a
                    // tap on the window background hides the player.
                    if (abs(event.rawX - startX) < slop && abs(event.rawY - startY) < slop) view.performClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            ivPlay.setOnClickListener {
                playVm.togglePlay()
            }
            ivHeart.setOnClickListener {
                playVm.nextSong()
            }
            root.setOnClickListener {
                hide()
            }
        }
    }

    private fun observePlayerState() {
        // The observers follow lifecycleOwner, not show and hide. After hide, the null binding
        // makes their updates do nothing, and each later show registers another pair.
        playVm.currentSong.observe(lifecycleOwner) { song ->
            song?.let {
                // A null song leaves the previous title and artist on screen.
                binding?.tvTitle?.text = song.title
                binding?.tvArtist?.text = song.artist
            }
        }
        // A null value counts as not playing and shows ic_pause_icon.
        playVm.isPlaying.observe(lifecycleOwner) { isPlaying ->
            binding?.ivPlay?.setImageResource(
                if (isPlaying == true) R.drawable.ic_played_icon else R.drawable.ic_pause_icon
            )
        }
    }

    fun hide() {
        floatingView?.let {
            // Runs only while shown. Clearing binding here also stops the observers from touching
            // the removed views.
            windowManager?.removeView(it)
            floatingView = null
            binding = null
        }
    }

    /**
     * Uses the same bottom-start gravity as dragging, so y counts up from the bottom edge. Before
     * show, both layoutParams and windowManager are null and nothing happens.
     */
    fun updatePosition(x: Int, y: Int) {
        layoutParams?.x = x
        layoutParams?.y = y
        windowManager?.updateViewLayout(floatingView, layoutParams)
    }

    fun isVisible(): Boolean = floatingView != null
}
