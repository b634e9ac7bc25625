/*
 * Tests GlowLyricBoardView, the lyric board. LRC text goes in through setLrcContent, and the test
 * reads the shown lines from the line list inside the board's scroll view. A line is lit when its
 * alpha is 1. updateProgress picks the lit line by time, reset dims them all, and clicking a line
 * reports its time in milliseconds. The helpers boardLines and assertLitLineStandsOut are not
 * private, so other tests can reuse them.
 */
package com.fenrizo.kgkg.module.activity.rings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The karaoke lyric board: which LRC lines it shows, in which order, and which one is lit. */
@RunWith(RobolectricTestRunner.class)
public class GlowLyricBoardViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh board.
     */
    private final GlowLyricBoardView board = new GlowLyricBoardView(RuntimeEnvironment.getApplication());

    /** The texts a lyric board shows, top to bottom. */
    static String[] boardLines(GlowLyricBoardView board) {
        ViewGroup lines = lines(board);
        String[] texts = new String[lines.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) lines.getChildAt(i)).getText().toString();
        }
        return texts;
    }

    /** The board's lit line is another colour than the first colour behind the board. */
    public static void assertLitLineStandsOut(GlowLyricBoardView board) {
        ViewGroup lines = lines(board);
        TextView lit = null;
        for (int i = 0; i < lines.getChildCount(); i++) {
            // If several lines were lit, the last one wins; if none is, lit stays null and the
            // final check throws.
            if (lines.getChildAt(i).getAlpha() == 1f) {
                lit = (TextView) lines.getChildAt(i);
            }
        }
        View behind = board;
        // Walks up the parents to the first view with a colour background; the board must sit
        // under one.
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        assertNotEquals(((ColorDrawable) behind.getBackground()).getColor(), lit.getCurrentTextColor());
    }

    /** The board's scroll view holds the line list. */
    private static ViewGroup lines(GlowLyricBoardView board) {
        // The board's first child is the scroll view, and its first child holds one TextView per
        // line.
        return (ViewGroup) ((ViewGroup) board.getChildAt(0)).getChildAt(0);
    }

    /** Which lines are lit (alpha 1) rather than dimmed. */
    private String lit() {
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < lines(board).getChildCount(); i++) {
            lit.append(lines(board).getChildAt(i).getAlpha() == 1f ? 'x' : '-');
        }
        return lit.toString();
    }

    @Test
    public void timedLinesSortedOnePerTagAndTheLastPassedLineLit() {
        board.setLrcContent("[ti:歌名]\n[00:12.30][01:02.45]副歌\n[0:05.00]一位分钟\n[00:03.50]第一句\n[00:07.00]\n  \n[00:09.123]毫秒");
        // The [ti:] tag and the empty and blank lines are dropped, the two-tag line appears at
        // 12.30 and 62.45, the single-digit-minute line is not shown, and the rest are sorted by
        // time.
        assertArrayEquals(new String[] {"第一句", "毫秒", "副歌", "副歌"}, boardLines(board));
        // No line is lit before any progress is given.
        assertEquals("----", lit());

        List<Long> clicked = new ArrayList<>();
        board.setOnLineClickListener(ms -> {
            clicked.add(ms);
            // The listener is a Kotlin function, so it must return Unit.
            return kotlin.Unit.INSTANCE;
        });
        lines(board).getChildAt(1).performClick();
        lines(board).getChildAt(3).performClick();
        // 00:09.123 reads as 9,123 ms; in 01:02.45 the two digits are hundredths, so it reads as
        // 62,450 ms.
        assertEquals(List.of(9_123L, 62_450L), clicked);

        board.updateProgress(0L); // before the first line: the first is lit
        assertEquals("x---", lit());
        // 12,299 is 1 ms before 副歌 at 12,300, so 毫秒 at 9,123 is the last line passed.
        board.updateProgress(12_299L);
        assertEquals("-x--", lit());
        // A line counts as passed at its own time, so exactly 62,450 lights the fourth line.
        board.updateProgress(62_450L);
        assertEquals("---x", lit());
        board.reset();
        assertEquals("----", lit());
    }

    @Test
    public void withoutTimedLinesAHintShows() {
        board.setLrcContent("[00:01.00]旧");
        // New content replaces the old; without any timed line only the hint is shown.
        board.setLrcContent("无歌词");
        assertArrayEquals(new String[] {"暂无歌词"}, boardLines(board));
        // Progress leaves the hint as it is.
        board.updateProgress(5_000L);
        assertArrayEquals(new String[] {"暂无歌词"}, boardLines(board));
    }
}
