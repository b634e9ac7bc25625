package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrizo.kgkg.AppTestEnv;
import com.fenrizo.kgkg.RingsTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** RingtoneUtils' rules: what it stores, under which name, and the reasons it gives on failure. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneUtilsTest {

    private Application app;
    private MockWebServer server;
    private ShadowContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        app = AppTestEnv.reset();
        resolver = shadowOf(app.getContentResolver());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/gone.mp3") ? new MockResponse().setResponseCode(404) : new MockResponse().setBody("ring");
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String set(boolean alarm, String path) {
        String[] answer = new String[1];
        Continuation<Unit> caller = new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        String url = server.url(path).toString();
        if (alarm) {
            RingtoneUtils.INSTANCE.setAlarmRingtone(app, url, () -> { answer[0] = "ok"; return Unit.INSTANCE; }, e -> { answer[0] = e; return Unit.INSTANCE; }, caller);
        } else {
            RingtoneUtils.INSTANCE.setPhoneRingtone(app, url, () -> { answer[0] = "ok"; return Unit.INSTANCE; }, e -> { answer[0] = e; return Unit.INSTANCE; }, caller);
        }
        AppTestEnv.runUntil("the answer", () -> answer[0] != null, 5_000L);
        return answer[0];
    }

    @Test
    public void storesTheSongAsTheDefaultRingtoneAndReportsEachFailure() {
        RingsTestEnv.allowWriteSettings(false);
        assertEquals("没有修改系统设置权限", set(false, "/song.mp3"));
        RingsTestEnv.allowWriteSettings(true);
        assertEquals("设置铃声失败: 下载失败 HTTP 404", set(true, "/gone.mp3"));
        assertEquals(0, resolver.getInsertStatements().size());

        Uri stored = Uri.parse("content://media/external_primary/audio/media/1");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        resolver.registerOutputStream(stored, file);
        assertEquals("ok", set(false, "/tones/bell"));
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("bell.mp3", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("bell", values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals("audio/mpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Ringtones/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(true, values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
        assertEquals(false, values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));
        assertEquals("ring", file.toString());
        assertEquals(stored, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals(0, app.getCacheDir().list((dir, name) -> name.startsWith("ringtone_")).length);
    }
}
