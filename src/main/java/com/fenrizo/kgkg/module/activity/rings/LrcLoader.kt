/*
 * Downloads text from a URL with a blocking HTTP call and caches any non-blank result under that
 * URL. It then switches to the main dispatcher to show the text, or a placeholder, and refresh the
 * current line.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.blankj.utilcode.util.LogUtils
import com.fenrizo.kgkg.data.LrcCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun LrcFullActivity.fetchLrc(url: String) {
    val text = runCatching {
        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).execute().use { resp ->
            LogUtils.d("HTTP响应状态码: ${resp.code}")
            if (!resp.isSuccessful) {
                LogUtils.e("下载歌词失败: ${resp.code}")
                // A non-2xx status yields an empty string, which the blank checks below treat the
                // same as a thrown exception.
                return@use ""
            }

            val body = resp.body?.string().orEmpty()
            LogUtils.d("下载歌词内容长度: ${body.length}")
            body
        }
    }.onFailure {
        LogUtils.e("下载歌词异常: ${it.message}")
    }.getOrElse { "" }

    if (text.isNotBlank()) {
        LrcCache.put(url, text)
        LogUtils.d("Lrc loaded")
    }
    // execute() above blocks the calling thread, so only the view update is moved to the main
    // dispatcher.
    withContext(Dispatchers.Main) {
        applyLrcText(text)
    }
}

private fun LrcFullActivity.applyLrcText(text: String) {
    if (text.isBlank()) {
        LogUtils.d("Empty downloaded lrc")
        lyricBoardView.setLrcContent("无歌词")
        fullLrcContent = ""
    } else {
        LogUtils.d("设置歌词内容，长度: ${text.length}")
        lyricBoardView.setLrcContent(text)
        fullLrcContent = text
    }
    updateCurrentLine()
}
