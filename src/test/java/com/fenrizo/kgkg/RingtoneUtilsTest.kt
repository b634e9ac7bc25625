package com.fenrizo.kgkg

import android.app.AppOpsManager
import android.app.Application
import android.content.ContentValues
import android.database.DatabaseUtils
import android.media.RingtoneManager
import android.os.Process
import android.provider.MediaStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RingtoneUtils
import java.net.InetAddress
import java.net.ServerSocket

/**
 * RingtoneUtils: a song served on 127.0.0.1 is stored in the media store and becomes the default
 * ringtone or alarm; a failure reports its reason and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RingtoneUtilsTest {

    private lateinit var app: Application
    private val server = MockWebServer()
    /**
     * Byte i holds i mod 256 as a signed byte (index 255 is -1, index 256 is 0), so any reordering
     * or truncation of the data shows up in the comparison.
     */
    private val song = ByteArray(4096) { it.toByte() }

    @Before
    fun setUp() {
        app = AppTestEnv.reset()
        // Port 0 lets the system pick a free port, and url() builds addresses on that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The "modify system settings" permission, which the user gives on the system page.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun tearDown() = server.shutdown()

    /** Runs a setter as the app's screens do (a coroutine on the main thread); its outcome. */
    private fun set(alarm: Boolean, url: String): String {
        // This is set by whichever callback fires. It stays null until the looper has run the
        // coroutine and the download finishes.
        var outcome: String? = null
        MainScope().launch {
            val ok = { outcome = "ok" }
            val failed = { reason: String -> outcome = reason }
            if (alarm) RingtoneUtils.setAlarmRingtone(app, url, ok, failed) else RingtoneUtils.setPhoneRingtone(app, url, ok, failed)
        }
        // The coroutine runs only as the main looper advances, and runUntil moves it on for at
        // most 10 s of real time.
        AppTestEnv.runUntil("the ringtone outcome", { outcome != null }, 10_000L)
        return outcome!!
    }

    /** The media store row (Robolectric's fake media provider) and file that a default points at. */
    private fun stored(type: Int): ContentValues {
        // This reads the default from system settings; the !! fails the test if the setter never
        // stored a default.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(app, type)!!
        assertArrayEquals(song, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        return app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The row is copied out before the cursor closes, so two defaults can be compared as
            // values.
            ContentValues().also { row -> DatabaseUtils.cursorRowToContentValues(it, row) }
        }
    }

    @Test
    fun aServedSongBecomesTheDefaultRingtoneAndAlarm() {
        // Each enqueued response answers exactly one request.
        server.enqueue(MockResponse().setBody(Buffer().write(song)))
        // The last path segment becomes the display name.
        assertEquals("ok", set(false, server.url("/songs/morning.mp3").toString()))
        val ringtone = stored(RingtoneManager.TYPE_RINGTONE)
        assertEquals("morning.mp3", ringtone.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Ringtones/", ringtone.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("1", ringtone.getAsString(MediaStore.Audio.AudioColumns.IS_RINGTONE))
        assertEquals("0", ringtone.getAsString(MediaStore.MediaColumns.IS_PENDING))

        server.enqueue(MockResponse().setBody(Buffer().write(song)))
        assertEquals("ok", set(true, server.url("/songs/alarm").toString()))
        val alarm = stored(RingtoneManager.TYPE_ALARM)
        // The path "/songs/alarm" has no extension, yet the stored name is "alarm.mp3".
        assertEquals("alarm.mp3", alarm.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Alarms/", alarm.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("1", alarm.getAsString(MediaStore.Audio.AudioColumns.IS_ALARM))
        // Setting the alarm must leave the ringtone's row unchanged.
        assertEquals(ringtone, stored(RingtoneManager.TYPE_RINGTONE))
        // No downloaded file with the ringtone_ prefix stays in the cache.
        assertEquals(0, app.cacheDir.listFiles { f -> f.name.startsWith("ringtone_") }!!.size) // downloads go
    }

    @Test
    fun failuresGiveTheirReasonAndLeaveTheDefaultAlone() {
        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(set(false, server.url("/songs/missing.mp3").toString()).contains("404"))
        // The port is bound and then closed at once, so nothing listens on it and the connection
        // is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        assertTrue(set(false, "http://127.0.0.1:$closedPort/song.mp3").startsWith("设置铃声失败"))

        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        assertEquals("没有修改系统设置权限", set(true, server.url("/songs/a.mp3").toString()))
        // Only the 404 request reached the server. The closed port never reached it, and the
        // missing permission stopped the last call before it downloaded anything.
        assertEquals(1, server.requestCount)
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        // None of the failures inserted a row into the media store.
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())

        RingtoneUtils.requestWriteSettingsPermission(app)
        // The request opens the settings page for this package, addressed by a package: URI.
        assertEquals("package:" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
    }
}
