package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 设置手机铃声 / 闹钟铃声
 * The song is downloaded, stored in the media store as a ringtone (Ringtones/) or an alarm
 * (Alarms/), and made the default sound of that type. Both need the "modify system settings"
 * permission (hasWriteSettingsPermission). The callbacks run on the main thread: successCallback
 * once the default is set, errorCallback with the reason on any failure.
 */
object RingtoneUtils {

    private val okHttpClient by lazy { OkHttpClient() }

    fun hasWriteSettingsPermission(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }

    /**
     * Opens the system page where the user allows this app to modify system settings.
     */
    fun requestWriteSettingsPermission(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    suspend fun setPhoneRingtone(
        context: Context,
        url: String,
        successCallback: () -> Unit,
        errorCallback: (String) -> Unit
    ) {
        setDefaultSound(context, url, RingtoneManager.TYPE_RINGTONE, successCallback, errorCallback)
    }

    suspend fun setAlarmRingtone(
        context: Context,
        url: String,
        successCallback: () -> Unit,
        errorCallback: (String) -> Unit
    ) {
        setDefaultSound(context, url, RingtoneManager.TYPE_ALARM, successCallback, errorCallback)
    }

    private suspend fun setDefaultSound(
        context: Context,
        url: String,
        type: Int,
        successCallback: () -> Unit,
        errorCallback: (String) -> Unit
    ) {
        val appContext = context.applicationContext
        val error: String? = withContext(Dispatchers.IO) {
            var songFile: File? = null
            try {
                if (!hasWriteSettingsPermission(appContext)) {
                    return@withContext "没有修改系统设置权限"
                }
                val fileName = fileNameOf(url)
                songFile = download(appContext, url, fileName)
                val uri = saveToMediaStore(appContext, songFile, fileName, type)
                RingtoneManager.setActualDefaultRingtoneUri(appContext, type, uri)
                null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                "设置铃声失败: " + (e.message ?: e.javaClass.simpleName)
            } finally {
                songFile?.delete()
            }
        }
        withContext(Dispatchers.Main) {
            if (error == null) successCallback.invoke() else errorCallback.invoke(error)
        }
    }

    /**
     * Downloads into the cache directory; an HTTP error status throws with the code.
     */
    private fun download(context: Context, url: String, fileName: String): File {
        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("下载失败 HTTP ${response.code}")
            }
            val body = response.body ?: throw IOException("下载失败 内容为空")
            val file = File(context.cacheDir, "ringtone_$fileName")
            file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
            return file
        }
    }

    /**
     * Stores the song as a ringtone or alarm and returns its media store uri. From Android 10 it
     * goes to Ringtones/ or Alarms/ through MediaStore; before that it is copied into that public
     * directory and then registered.
     */
    private fun saveToMediaStore(context: Context, songFile: File, fileName: String, type: Int): Uri {
        val isAlarm = type == RingtoneManager.TYPE_ALARM
        val directory = if (isAlarm) Environment.DIRECTORY_ALARMS else Environment.DIRECTORY_RINGTONES
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.TITLE, fileName.substringBeforeLast('.'))
            put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(fileName))
            put(MediaStore.Audio.AudioColumns.IS_RINGTONE, !isAlarm)
            put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm)
            put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false)
            put(MediaStore.Audio.AudioColumns.IS_MUSIC, false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val uri = resolver.insert(collection, values) ?: throw IOException("无法创建铃声文件")
            try {
                val out = resolver.openOutputStream(uri) ?: throw IOException("无法写入铃声文件")
                out.use { songFile.inputStream().use { input -> input.copyTo(it) } }
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                throw e
            }
            return uri
        }
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(directory)
        if (!dir.exists() && !dir.mkdirs()) {
            throw IOException("无法创建目录 $directory")
        }
        val target = File(dir, fileName)
        songFile.copyTo(target, overwrite = true)
        @Suppress("DEPRECATION")
        values.put(MediaStore.MediaColumns.DATA, target.absolutePath)
        val collection = MediaStore.Audio.Media.getContentUriForPath(target.absolutePath)
            ?: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // A file stored here before is replaced by the new entry.
        @Suppress("DEPRECATION")
        resolver.delete(collection, MediaStore.MediaColumns.DATA + "=?", arrayOf(target.absolutePath))
        return resolver.insert(collection, values) ?: throw IOException("无法创建铃声文件")
    }

    /**
     * The last path segment of the url ("song.mp3"), or a timestamped name when it has none.
     */
    private fun fileNameOf(url: String): String {
        val name = Uri.parse(url).lastPathSegment
            ?.replace(Regex("[\\\\/:*?\"<>|]"), "_")
            .orEmpty()
        return when {
            name.isEmpty() -> "ringtone_${System.currentTimeMillis()}.mp3"
            name.contains('.') -> name
            else -> "$name.mp3"
        }
    }

    private fun mimeTypeOf(fileName: String): String {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "audio/mpeg"
    }
}
