/*
 * Cuts a full LRC lyric down to the part covered by a recording and rebases its timestamps.
 * parseLrc turns each timed line into milliseconds and sorts the lines by time. cutRecordLrcFull
 * picks the lines that cover the start and end times, trims the first and last of them by an even
 * share of time per character, and writes the kept lines back out as LRC text.
 */
package com.fenrizo.kgkg.util

object LrcCutUtils {

    data class LrcLine(val time: Long, val text: String)

    // 解析全歌摄歌歌词，统一转成毫秒时间
    private fun parseLrc(lrcText: String): List<LrcLine> {
        val lines = mutableListOf<LrcLine>()
        val regex = Regex("\\[(\\d+):(\\d+)\\.(\\d+)\\](.*)")
        lrcText.lines().forEach { line ->
            val match = regex.find(line.trim())
            match?.let {
                val min = it.groupValues[1].toLong()
                val sec = it.groupValues[2].toLong()
                // 小数部分按位数换算成毫秒（如 .5 / .50 / .500 都是 500 毫秒）
                val msec = it.groupValues[3].padEnd(3, '0').take(3).toLong()
                // Example: [01:02.5] gives 60000 + 2000 + 500 = 62500 ms.
                val totalMs = min * 60000 + sec * 1000 + msec
                val text = it.groupValues[4].trim()
                lines.add(LrcLine(totalMs, text))
            }
        }
        return lines.sortedBy { it.time }
    }

    /*
     * 裁剪全歌摄歌歌词
     * @param fullLrc 全歌摄歌完整LRC歌词
     * @param startTimeMs 录制开始时间(毫秒)
     * @param endTimeMs 录制结束时间(毫秒)
     * @return 裁剪后LRC歌词，格式标准不报错
     */
    fun cutRecordLrcFull(fullLrc: String, startTimeMs: Long, endTimeMs: Long): String {
        val lyrics = parseLrc(fullLrc)
        if (lyrics.isEmpty()) return "[00:00.00]无歌词"

        // 找开始/结束所在整句行
        var startIdx = lyrics.indexOfLast { it.time <= startTimeMs }
        var endIdx = lyrics.indexOfLast { it.time <= endTimeMs }
        if (startIdx < 0) startIdx = 0
        if (startIdx < 0 || endIdx < 0 || startIdx > endIdx) return "[00:00.00]无歌词"
        // 相对0起点：开头整段起点, or the take's start when it begins before the first line
        val baseTime = minOf(lyrics[startIdx].time, startTimeMs)
        val sb = StringBuilder()

        // 逐行处理：跨行、中途切字、精准相对时间
        for (i in startIdx..endIdx) {
            val cur = lyrics[i]
            // The last line has no following line, so it is given an assumed length of 3000 ms.
            val nextTime = lyrics.getOrNull(i + 1)?.time ?: (cur.time + 3000)
            val fullText = cur.text
            val resultText = when (i) {
                startIdx -> { // 起始歌词行，开始时间之前的字/字符拼音舍弃
                    // 按照时间比例计算保留起始位置
                    val lineStart = cur.time
                    val lineEnd = nextTime
                    // Characters are treated as evenly spaced across the line. For a line from
                    // 10000 to 14000 ms with 8 characters and a start of 11000, (1000 * 8) / 4000
                    // = 2, so the first 2 characters are dropped. A start before the line gives a
                    // negative value, which is clamped to 0.
                    val startRatio =
                        (startTimeMs - lineStart) * fullText.length / (lineEnd - lineStart)
                    val endRatio = if (i == endIdx)
                        (endTimeMs - lineStart) * fullText.length / (lineEnd - lineStart)
                    else fullText.length.toLong()
                    val endPos = endRatio.coerceIn(0, fullText.length.toLong()).toInt()
                    fullText.substring(startRatio.coerceIn(0, endPos.toLong()).toInt(), endPos)
                }

                endIdx -> { // 结束歌词行，结束时间之后的字舍弃
                    val lineStart = cur.time
                    val lineEnd = nextTime
                    val endRatio = (endTimeMs - lineStart) * fullText.length / (lineEnd - lineStart)
                    fullText.substring(0, endRatio.coerceIn(0, fullText.length.toLong()).toInt())
                }

                else -> fullText // 中间整行完整保留
            }

            // A line whose cut text is empty is left out entirely.
            if (resultText.isNotEmpty()) {
                // 录制相对时间：当前时间 - 开始时间，精准时间戳
                val relativeMs = cur.time - baseTime
                val m = relativeMs / 60000
                val s = (relativeMs % 60000) / 1000
                // Hundredths of a second: 62500 ms gives m = 1, s = 2, ms = 50, printed as
                // [01:02.50].
                val ms = (relativeMs % 1000) / 10
                sb.append(String.format("[%02d:%02d.%02d] %s\n", m, s, ms, resultText))
            }
        }
        return sb.toString().trim()
    }
}
