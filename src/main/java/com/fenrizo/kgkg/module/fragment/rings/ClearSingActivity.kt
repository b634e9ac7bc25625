/*
 * Records microphone audio into an AAC/MPEG-4 file in the app's external files directory, with
 * pause, resume, restart and a save step that stores the take through MusicRepository. Taps on the
 * record icon go through toggleRecordState, which picks start, pause or resume from three flags:
 * isRecording, isPauseRecording and hasRecorded. Elapsed time is measured with
 * SystemClock.elapsedRealtime. Each running stretch is added to accumulatedRecordDurationMs on
 * pause or stop, and a main-looper Handler refreshes the on-screen timer every 500 ms while
 * recording. Completing stops the recorder, asks for a name, then inserts an entity and finishes
 * the activity.
 */
package com.fenrizo.kgkg.module.fragment.rings

import android.Manifest
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.databinding.ActivityClearSingBinding
import com.fenrizo.kgkg.databinding.DialogFilePermissionBinding
import com.fenrizo.kgkg.dialog.setBindDialog
import com.fenrizo.kgkg.module.base.BaseActivity
import com.fenrizo.kgkg.permission.PermissionExt
import com.fenrizo.kgkg.room.MusicRecordEntity
import com.fenrizo.kgkg.room.MusicRepository
import com.fenrizo.kgkg.util.ActivityStarter
import com.fenrizo.kgkg.util.toast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClearSingActivity : BaseActivity<ActivityClearSingBinding, ClearSingViewModel>() {

    /**
     * Created fresh in startRecording and set back to null after stop or release, so it is
     * non-null only while a session is open.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * True from a successful start until stop or release; isPauseRecording is only acted on while
     * this is true.
     */
    private var isRecording: Boolean = false
    private var isPauseRecording: Boolean = false
    /**
     * Set on start and cleared only by restartRecord; it separates the first tap from later taps.
     */
    private var hasRecorded: Boolean = false
    private var recordOutputPath: String? = null
    /**
     * elapsedRealtime at the start of the current running stretch; it is reset on start and resume
     * so that paused time is not counted.
     */
    private var recordStartElapsed: Long = 0L
    /**
     * Total frozen at pause or stop; saveRecord writes it into the entity.
     */
    private var recordDurationMs: Long = 0L
    /**
     * Sum of finished running stretches. Example: run 3000 ms, pause, run 2000 ms, stop gives
     * 5000.
     */
    private var accumulatedRecordDurationMs: Long = 0L
    private val recordTimeHandler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself every 500 ms on the main thread until stopRecordTimeUpdate removes it.
     */
    private val recordTimeRunnable = object : Runnable {
        override fun run() {
            updateRecordTime()
            recordTimeHandler.postDelayed(this, 500)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mViewBinding.llRoot.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        initClicks()
    }

    private fun initClicks() {
        mViewBinding.apply {
            ivBack.setOnClickListener {
                finish()
            }
            ivRecord.setOnClickListener {
                toggleRecordState()
            }
            btnRestart.setOnClickListener {
                restartRecord()
            }
            btnComplete.setOnClickListener {
                completeRecord()
            }
        }
    }

    /**
     * Branches are checked in order and the first match wins; before any take exists, a tap always
     * goes to the permission-checked start.
     */
    private fun toggleRecordState() {
        when {
            !hasRecorded -> startRecordWithPermission()
            isRecording && !isPauseRecording -> pauseRecording()
            isRecording && isPauseRecording -> resumeRecording()
            else -> startRecordWithPermission()
        }
    }

    /**
     * Starts at once if RECORD_AUDIO is already granted. Otherwise an explanation dialog comes
     * first, and the system request is made only from its confirm button; recording starts in the
     * grant callback, and onDeny is null, so a denial does nothing here.
     */
    private fun startRecordWithPermission() {
        if (isRecording) {
            toast(this, "正在录制")
            return
        }

        if (PermissionExt.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            startRecording()
            return
        }

        showPermissionDialog(this) {
            PermissionExt.requestPermissionWithNoDescription(
                activity = this,
                permission = Manifest.permission.RECORD_AUDIO,
                rationale = "需要录音权限才能录制歌曲",
                onDeny = null
            ) {
                startRecording()
            }
        }
    }

    /**
     * Any exception from setup, prepare or start is caught and passed to releaseRecorder, which
     * leaves the flags false and the UI back at idle.
     */
    private fun startRecording() {
        try {
            // Removes the previous take's file, if any, before a new path is made.
            deleteRecordFile()

            val outputDir = getExternalFilesDir(null)
            // getExternalFilesDir can return null, and that case skips mkdirs.
            if (outputDir != null && !outputDir.exists()) {
                outputDir.mkdirs()
            }

            // A millisecond timestamp in the name keeps successive takes from sharing a file.
            recordOutputPath = File(
                outputDir,
                "clear_sing_${System.currentTimeMillis()}.mp4"
            ).absolutePath

            // The Context constructor is used from Android 12 (S) on; older versions only have the
            // no-argument one.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                MediaRecorder()
            }.apply {
                // MediaRecorder requires this order: source, output format, encoder and its
                // parameters, output file, then prepare and start; a call out of order throws
                // IllegalStateException.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(44100)
                setOutputFile(recordOutputPath)
                prepare()
                start()
            }

            isRecording = true
            isPauseRecording = false
            hasRecorded = true
            // Counters reset so a new take shows 00:00.
            accumulatedRecordDurationMs = 0L
            recordDurationMs = 0L
            recordStartElapsed = SystemClock.elapsedRealtime()
            updateRecordTime()
            startRecordTimeUpdate()
            mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_played_icon)
            toast(this, "开始录制")
            LogUtils.d("清唱开始录制: $recordOutputPath")
        } catch (e: Exception) {
            releaseRecorder()
            LogUtils.e("清唱录制启动失败: ${e.message}", e)
            toast(this, "录制启动失败: ${e.message}")
        }
    }

    /**
     * Stops an active take, discards its file and state, then starts a new take through the same
     * permission path.
     */
    private fun restartRecord() {
        if (isRecording) {
            stopRecording()
        }
        deleteRecordFile()
        hasRecorded = false
        isPauseRecording = false
        accumulatedRecordDurationMs = 0L
        recordDurationMs = 0L
        mViewBinding.tvRecord.text = "录制"
        mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_icon)
        startRecordWithPermission()
    }

    /**
     * Stopping first finalizes the file and freezes recordDurationMs before the existence check
     * and the name dialog.
     */
    private fun completeRecord() {
        if (isRecording) {
            stopRecording()
        }

        val outputPath = recordOutputPath
        // Requires a started take whose file still exists; restartRecord or a failed stop deletes
        // the file.
        if (!hasRecorded || outputPath.isNullOrBlank() || !File(outputPath).exists()) {
            toast(this, "还没开始录制")
            return
        }

        showSaveFileDialog(defaultFileName()) { userInputName ->
            saveRecord(userInputName)
        }
    }

    private fun stopRecording() {
        try {
            // A paused take has already added its last stretch in pauseRecording, so only a
            // running take adds one here. Example: paused at 5000 ms, then stopped, stays at 5000.
            if (!isPauseRecording) {
                accumulatedRecordDurationMs += (SystemClock.elapsedRealtime() - recordStartElapsed)
                    .coerceAtLeast(0L)
            }
            recordDurationMs = accumulatedRecordDurationMs
            mediaRecorder?.apply {
                // stop finalizes the MPEG-4 file, and release frees the recorder.
                stop()
                release()
            }
            mediaRecorder = null
            isRecording = false
            isPauseRecording = false
            stopRecordTimeUpdate()
            updateRecordTime()
            mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_pause_icon)
            LogUtils.d("清唱录制完成，时长: ${formatTime(recordDurationMs)}")
        } catch (e: Exception) {
            // On failure the whole take is discarded: the recorder is released and the file
            // deleted.
            releaseRecorder()
            deleteRecordFile()
            LogUtils.e("清唱录制停止失败: ${e.message}", e)
            toast(this, "录制停止失败")
        }
    }

    private fun pauseRecording() {
        // Does nothing unless a take is actively running.
        if (!isRecording || isPauseRecording) {
            return
        }
        try {
            mediaRecorder?.pause()
            // Closes the current stretch. Example: stretch began at 10000, pause at 13000 adds
            // 3000.
            accumulatedRecordDurationMs += (SystemClock.elapsedRealtime() - recordStartElapsed)
                .coerceAtLeast(0L)
            recordDurationMs = accumulatedRecordDurationMs
            isPauseRecording = true
            updateRecordTime()
            mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_pause_icon)
        } catch (e: Exception) {
            LogUtils.e("清唱暂停失败: ${e.message}", e)
            toast(this, "暂停失败")
        }
    }

    private fun resumeRecording() {
        if (!isRecording || !isPauseRecording) {
            return
        }
        try {
            mediaRecorder?.resume()
            // A new stretch begins now; because the base is reset, the paused gap is never
            // counted.
            recordStartElapsed = SystemClock.elapsedRealtime()
            isPauseRecording = false
            updateRecordTime()
            mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_played_icon)
        } catch (e: Exception) {
            LogUtils.e("清唱继续录制失败: ${e.message}", e)
            toast(this, "继续录制失败")
        }
    }

    private fun saveRecord(fileName: String) {
        // Path and timestamp are captured before the coroutine starts; songId is clear_ followed
        // by the same timestamp.
        val currentRecordPath = recordOutputPath ?: return
        val createTime = System.currentTimeMillis()
        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            val musicEntity = MusicRecordEntity(
                localPath = currentRecordPath,
                title = fileName,
                artist = "",
                url = "",
                pic = "",
                lrc = "",
                songId = "clear_$createTime",
                downloadTime = createTime,
                saveTimeMs = createTime,
                recordDurationMs = recordDurationMs,
                isClearSing = 1,
                isAccompaniment = 0,
            )

            // The toast, delay and finish run only after this call returns.
            MusicRepository.addMusicList(musicEntity)

            toast(this@ClearSingActivity, "保存完成")
            delay(200)
            finish()
        }
    }

    /**
     * Reuses the permission dialog layout: it hides the content text and shows the name field
     * filled with defaultName.
     */
    private fun showSaveFileDialog(
        defaultName: String,
        onConfirm: (String) -> Unit
    ) {

        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)
            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->
                binding.llBgImg.setBackgroundResource(R.drawable.bg_dialog_record_bg)
                binding.tvTitle.text = "文件名"
                binding.tvContent.visibility = View.GONE
                binding.etFileName.visibility = View.VISIBLE
                binding.etFileName.setText(defaultName)
                // Puts the cursor at the end of the prefilled name.
                binding.etFileName.setSelection(binding.etFileName.text?.length ?: 0)
                binding.btnCancel.text = "取消"
                binding.btnConfirm.text = "确定"
                binding.btnCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                binding.btnConfirm.setOnClickListener {
                    // The text is trimmed; blank input shows a toast and leaves the dialog open.
                    val musicName = binding.etFileName.text?.toString()?.trim().orEmpty()
                    if (musicName.isBlank()) {
                        toast(this, "请输入保存的文件名")
                        return@setOnClickListener
                    }
                    dialog?.dismiss()
                    onConfirm(musicName)
                }
            }
        }.show(this)
    }

    /**
     * Explains microphone use before the system prompt: confirm dismisses and runs successAction,
     * cancel only dismisses.
     */
    private fun showPermissionDialog(context: FragmentActivity, successAction: () -> Unit) {
        setBindDialog<DialogFilePermissionBinding> {
            setLayout(R.layout.dialog_file_permission)
            setWidthScale(0.85f)
            setRadius(16f)
            setAction { binding, dialog ->
                binding.llBgImg.setBackgroundResource(R.drawable.ic_record_permission_bg)
                binding.tvTitle.text = "该功能需要申请麦克风权限"
                binding.tvContent.text = "允许后可进行清唱录制"
                binding.tvContent.visibility = View.VISIBLE
                binding.etFileName.visibility = View.GONE
                binding.btnCancel.text = "取消"
                binding.btnConfirm.text = "确定"
                binding.btnCancel.setOnClickListener { dialog?.dismiss() }
                binding.btnConfirm.setOnClickListener {
                    dialog?.dismiss()
                    successAction()
                }
            }
        }.show(context)
    }

    /**
     * Example: 5 March at 14:07 gives 清唱_0305_1407.
     */
    private fun defaultFileName(): String {
        val sdf = SimpleDateFormat("MMdd_HHmm", Locale.getDefault())
        return "清唱_${sdf.format(Date())}"
    }

    /**
     * Minutes do not wrap at 60. Example: 125000 ms is 125 s, shown as 02:05; 3725000 ms is shown
     * as 62:05.
     */
    private fun formatTime(milliseconds: Long): String {
        val seconds = milliseconds / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * Used after a failed start or stop. Release errors are swallowed so the reset always
     * finishes, and the label goes back to the idle text.
     */
    private fun releaseRecorder() {
        stopRecordTimeUpdate()
        runCatching { mediaRecorder?.release() }
        mediaRecorder = null
        isRecording = false
        isPauseRecording = false
        mViewBinding.tvRecord.text = "录制"
        mViewBinding.ivRecord.setImageResource(R.drawable.ic_record_icon)
    }

    private fun startRecordTimeUpdate() {
        // Removing first ensures only one posting chain exists.
        recordTimeHandler.removeCallbacks(recordTimeRunnable)
        recordTimeHandler.post(recordTimeRunnable)
    }

    private fun stopRecordTimeUpdate() {
        recordTimeHandler.removeCallbacks(recordTimeRunnable)
    }

    private fun updateRecordTime() {
        // While running, it shows the accumulated total plus the live stretch; otherwise, the
        // larger of the frozen and accumulated totals. Example: 5000 accumulated and 1200 ms live
        // gives 00:06.
        val currentDuration = if (isRecording && !isPauseRecording) {
            accumulatedRecordDurationMs + (SystemClock.elapsedRealtime() - recordStartElapsed)
                .coerceAtLeast(0L)
        } else {
            recordDurationMs.coerceAtLeast(accumulatedRecordDurationMs)
        }
        mViewBinding.tvRecord.text = formatTime(currentDuration)
    }

    /**
     * Deletion errors are ignored, and the path is always cleared.
     */
    private fun deleteRecordFile() {
        recordOutputPath?.let { path ->
            runCatching { File(path).delete() }
        }
        recordOutputPath = null
    }

    override fun finish() {
        // Leaving while recording stops the take first so the file is finalized.
        if (isRecording) {
            stopRecording()
        }
        super.finish()
    }

    /**
     * Stops the timer chain so it no longer posts to this activity, and releases any recorder
     * still open.
     */
    override fun onDestroy() {
        stopRecordTimeUpdate()
        runCatching { mediaRecorder?.release() }
        mediaRecorder = null
        super.onDestroy()
    }

    companion object {
        fun startActivity(context: FragmentActivity) {
            ActivityStarter.create(context).startActivity(ClearSingActivity::class.java)
        }
    }

}
