/*
 * Shows LRC-format lyrics as a vertical list of centered TextViews inside a ScrollView, and
 * highlights and centers the line that matches the playback time. setLrcContent parses the text
 * into timed lines, rebuilds the views and clears the highlight. updateProgress then maps a time
 * to the last line that has started, restyles every line, and scrolls only when that line changes.
 * lyricLines and lineViews are kept index-aligned, and refreshLineStyles and scrollToCurrentLine
 * rely on this. Tapping a line reports its start time to the listener set by
 * setOnLineClickListener.
 */
package com.fenrizo.kgkg.module.activity.rings

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.max

class GlowLyricBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val scrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        isSmoothScrollingEnabled = true
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private val lyricContainer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(
            SizeUtils.dp2px(28f),
            SizeUtils.dp2px(42f),
            SizeUtils.dp2px(28f),
            SizeUtils.dp2px(56f)
        )
    }

    private val normalTextColor = Color.parseColor("#8AFFFFFF")
    private val currentTextColor = Color.WHITE
    private val currentHighlightColor = Color.parseColor("#32E676")
    private val hintText = "暂无歌词"

    /**
     * Index-aligned with lineViews. When parsing yields nothing, both lists stay empty and only
     * the hint view is shown.
     */
    private val lyricLines = mutableListOf<LyricLineModel>()
    private val lineViews = mutableListOf<TextView>()

    /**
     * -1 means no line is highlighted, so refreshLineStyles draws every line in the normal style.
     */
    private var currentLineIndex = -1
    private var currentTimeMs: Long = 0L

    private var onLineClickListener: ((startTimeMs: Long) -> Unit)? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setPadding(
            SizeUtils.dp2px(10f),
            SizeUtils.dp2px(10f),
            SizeUtils.dp2px(10f),
            SizeUtils.dp2px(10f)
        )

        scrollView.addView(
            lyricContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        addView(
            scrollView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * State is cleared before parsing so that old views never mix with new ones. The scroll to the
     * top is posted, so it runs after this call returns.
     */
    fun setLrcContent(lrcText: String) {
        lyricLines.clear()
        lineViews.clear()
        lyricContainer.removeAllViews()
        currentLineIndex = -1

        lyricLines.addAll(parseLrcLines(lrcText))

        if (lyricLines.isEmpty()) {
            lyricContainer.addView(createHintView(hintText))
            return
        }

        lyricLines.forEachIndexed { index, line ->
            createLineView(index, line).also { textView ->
                lyricContainer.addView(textView)
                lineViews.add(textView)
            }
        }

        refreshLineStyles(currentLineIndex)

        scrollView.post {
            scrollView.scrollTo(0, 0)
        }
    }

    fun updateProgress(currentTimeMs: Long) {
        // Does nothing until lyrics are loaded, and this includes the hint-only state.
        if (lyricLines.isEmpty()) return

        this.currentTimeMs = currentTimeMs

        // lyricLines is sorted by start, so the last line that has started is the current one. A
        // time before the first start gives -1, which is mapped to 0. Example: starts 0, 3000 and
        // 7000 with a time of 5000 give index 1.
        val newIndex = lyricLines.indexOfLast { line ->
            currentTimeMs >= line.startTimeMs
        }.takeIf { it >= 0 } ?: 0

        // For the same line, the styles are reapplied but there is no scroll, so repeated ticks
        // within one line do not restart the smooth scroll.
        if (newIndex == currentLineIndex) {
            refreshLineStyles(currentLineIndex)
            return
        }

        currentLineIndex = newIndex

        refreshLineStyles(currentLineIndex)
        scrollToCurrentLine()
    }

    fun setOnLineClickListener(listener: (startTimeMs: Long) -> Unit) {
        onLineClickListener = listener
    }

    /**
     * Keeps the loaded lines. Because the index returns to -1, the next updateProgress counts as a
     * change and scrolls again.
     */
    fun reset() {
        currentLineIndex = -1
        currentTimeMs = 0L
        refreshLineStyles(currentLineIndex)
        scrollView.scrollTo(0, 0)
    }

    private fun parseLrcLines(lrcText: String): List<LyricLineModel> {
        // Matches [mm:ss.xx] or [mm:ss.xxx]. Minutes and seconds must be exactly two digits each,
        // so any other tag is not treated as a time.
        val timeRegex = Regex("""\[(\d{2}):(\d{2})\.(\d{2,3})]""")

        val result = lrcText
            .lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .flatMap { line ->
                val matches = timeRegex.findAll(line).toList()
                // A line with no time tag is dropped, and so is a line that has no text left once
                // its tags are removed.
                if (matches.isEmpty()) {
                    emptySequence()
                } else {
                    val content = line.replace(timeRegex, "").trim()
                    if (content.isEmpty()) {
                        emptySequence()
                    } else {
                        // A line with several tags yields one entry per tag, and all the entries
                        // share the same text.
                        matches.asSequence().map { match ->
                            val minute = match.groupValues[1].toLong()
                            val second = match.groupValues[2].toLong()
                            // Two-digit fractions are hundredths, so padding them to three digits
                            // turns them into milliseconds. Example: [01:02.50] gives 50 -> 500,
                            // and the start is 60000 + 2000 + 500 = 62500.
                            val milliText = match.groupValues[3].padEnd(3, '0')
                            val milli = milliText.toLong()

                            val startTimeMs =
                                minute * 60_000L +
                                        second * 1_000L +
                                        milli

                            startTimeMs to content
                        }
                    }
                }
            }
            .sortedBy { it.first }
            .toList()

        // Returns early when no tagged line with text survived parsing, which makes setLrcContent
        // show the hint.
        if (result.isEmpty()) return emptyList()

        return result.mapIndexed { index, pair ->
            val startTimeMs = pair.first
            val content = pair.second

            // Each line ends where the next one begins, and the last line gets 5000 ms. The end is
            // raised to at least start + 1000. Example: starts of 62500 and 63000 give an end of
            // max(63500, 63000) = 63500.
            val endTimeMs = result.getOrNull(index + 1)?.first
                ?: (startTimeMs + 5_000L)

            LyricLineModel(
                content = content,
                startTimeMs = startTimeMs,
                endTimeMs = max(startTimeMs + 1_000L, endTimeMs)
            )
        }
    }

    private fun createLineView(index: Int, line: LyricLineModel): TextView {
        return TextView(context).apply {
            text = line.content
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(normalTextColor)
            setLineSpacing(SizeUtils.dp2px(5f).toFloat(), 1f)

            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The first line gets no top margin, so the container padding alone sets its gap.
                // Every later line is spaced 9dp from the one above.
                topMargin = if (index == 0) {
                    0
                } else {
                    SizeUtils.dp2px(9f)
                }
            }

            setOnClickListener {
                // Reports only the parsed start time. The click itself does not move the
                // highlight; that happens when updateProgress receives a new time.
                onLineClickListener?.invoke(line.startTimeMs)
            }
        }
    }

    private fun createHintView(content: String): TextView {
        return TextView(context).apply {
            text = content
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(normalTextColor)

            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Restyles every line on each call and indexes lyricLines by view position, so both lists must
     * be the same size.
     */
    private fun refreshLineStyles(currentIndex: Int) {
        lineViews.forEachIndexed { index, textView ->
            val line = lyricLines[index]

            if (index == currentIndex) {
                textView.text = line.content
                textView.setTextColor(currentTextColor)
                textView.textSize = 16f
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.alpha = 1f
            } else {
                textView.text = line.content
                textView.setTextColor(normalTextColor)
                textView.textSize = 14f
                textView.typeface = Typeface.DEFAULT
                textView.alpha = 0.48f
            }
        }
    }

    private fun scrollToCurrentLine() {
        // Returns without scrolling when the index is -1 or outside lineViews.
        val targetView = lineViews.getOrNull(currentLineIndex) ?: return

        // The sizes and positions are read when the posted runnable runs, after the restyle above
        // has been applied.
        scrollView.post {
            val visibleHeight = scrollView.height
            val targetHeight = targetView.height
            val targetTop = targetView.top

            // Center the current line vertically in the scroll view
            val scrollY = targetTop - (visibleHeight - targetHeight) / 2

            // Example: a 600px viewport and a 40px line at top 900 give 900 - 280 = 620. Lines
            // near the top produce a negative value, which is clamped to 0.
            scrollView.smoothScrollTo(
                0,
                max(0, scrollY)
            )
        }
    }
}
