/*
 * Plays music in the background as a media session service around the player held by a shared
 * PlayViewModel, and keeps a foreground notification with previous, play/pause and next buttons in
 * step with it. onCreate creates the channel, fetches the view model, builds the session and
 * registers a player listener. That listener rebuilds the notification on each play-state or track
 * change, loading cover art off the main thread before calling startForeground. Notification
 * buttons send intents back to this service, and onStartCommand maps their action strings onto
 * view-model calls.
 */
package com.fenrizo.kgkg.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.bumptech.glide.Glide
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.app.PlayViewModel
import com.fenrizo.kgkg.data.SongList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackService : MediaSessionService() {
    private var viewModel: PlayViewModel? = null
    private var mediaSession: MediaSession? = null
    private var playerListener: Player.Listener? = null
    private var notificationJob: Job? = null
     val CHANNEL_ID = "MUSIC_PLAYER"
     val NOTIFICATION_ID = 100

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        val factory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        // Getting the view model through the application as ViewModelStoreOwner gives the service
        // the same PlayViewModel that other callers using that owner see, so the player is shared
        // rather than created here.
        viewModel = ViewModelProvider(getApplication() as ViewModelStoreOwner, factory).get(
            PlayViewModel::class.java
        )

        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Tapping the session from system media controls opens the app's launch activity.
        mediaSession = MediaSession.Builder(this, viewModel!!.player).setSessionActivity(pendingIntent).build()

        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updateNotification()
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                updateNotification()
            }
        }
        // Kept so onDestroy can remove this exact listener object from the player.
        playerListener = listener
        viewModel!!.player.addListener(listener)

        // Posts a first notification at once so the service enters the foreground before any
        // player event arrives.
        updateNotification()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "音乐播放",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(false)
                enableVibration(false)
                enableLights(false)
            }
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun updateNotification() {
        // Song and play state are read once and captured by the lambda, so the notification shows
        // state as of this call even though it is built later.
        val song = viewModel?.currentSong?.value
        val isPlaying = viewModel?.player?.isPlaying ?: false

        // Takes the bitmap as a parameter so the same setup can run after the async cover load; a
        // null bitmap leaves the large icon unset.
        val builder = { bitmap: Bitmap? ->
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(song?.title ?: "播放中")
                .setContentText(song?.artist ?: "全民K歌")
                .addAction(android.R.drawable.ic_media_previous, "上一首", getActionIntent("PREV", 1))
                .addAction(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                    if (isPlaying) "暂停" else "播放", getActionIntent(if (isPlaying) "PAUSE" else "PLAY", 2))
                .addAction(android.R.drawable.ic_media_next, "下一首", getActionIntent("NEXT", 3))
                .setLargeIcon(bitmap)
                .setContentIntent(
                    packageManager.getLaunchIntentForPackage(packageName)?.let {
                        PendingIntent.getActivity(
                            this@PlaybackService, 0, it,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    }
                )
                .setOngoing(true)
                .setShowWhen(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        // 在 IO 线程用 Glide 加载封面图，加载失败时不显示大图标
        // 通知在主线程构建并启动前台服务
        notificationJob?.cancel()
        // Cancelling the earlier job first means a quick run of track changes leaves only the
        // newest load to post; GlobalScope binds the job to no lifecycle, so onDestroy cancels it
        // explicitly.
        notificationJob = GlobalScope.launch(Dispatchers.IO) {
            val bitmap = try {
                // get() blocks this IO thread until the image is decoded at 256 by 256; any failed
                // load throws and lands in the catch.
                Glide.with(this@PlaybackService)
                    .asBitmap()
                    .load(song?.pic)
                    .submit(256, 256)
                    .get() 
            } catch (e: Exception) {
                null
            }

            withContext(Dispatchers.Main) {
                val notification = builder(bitmap).build()
                // Reusing NOTIFICATION_ID makes each call replace the existing notification
                // instead of adding another.
                startForeground(NOTIFICATION_ID, notification)
            }
        }
    }    
    /**
     * Each button has its own request code and action, so the three PendingIntents stay distinct;
     * play and pause share code 2 and differ only by action.
     */
    private fun getActionIntent(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(this, PlaybackService::class.java).setAction(action)
        return PendingIntent.getService(
            this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent or unknown action matches no branch, so only the super call takes effect.
        when (intent?.action) {
            "PLAY" -> viewModel?.play()
            "PAUSE" -> viewModel?.pause()
            "NEXT" -> viewModel?.nextSong()
            "PREV" -> viewModel?.preSong()
        }
        // START_STICKY asks the system to recreate the service after it is killed, redelivering a
        // null intent that the when above ignores.
        return START_STICKY
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    override fun onDestroy() {
        // The listener is removed and the job cancelled before release, so no rebuild can call
        // startForeground after the notification is removed below.
        playerListener?.let { viewModel?.player?.removeListener(it) }
        playerListener = null
        notificationJob?.cancel()
        mediaSession?.release()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}
