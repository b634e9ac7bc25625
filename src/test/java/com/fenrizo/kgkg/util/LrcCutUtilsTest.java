package com.fenrizo.kgkg.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lyric cut stored with a karaoke take: only what was sung, timed from the take's first line. */
public class LrcCutUtilsTest {

    private static final String NONE = "[00:00.00]无歌词";

    private static String cut(String lrc, long start, long end) {
        return LrcCutUtils.INSTANCE.cutRecordLrcFull(lrc, start, end);
    }

    @Test
    public void keepsTheSungPartOfTheFirstAndLastLinesAndWholeLinesBetween() {
        // Unsorted, with a header tag and a one-digit fraction (.5 = 500 ms).
        String lrc = "[ar:someone]\n[00:08.00]uvwxyzABCD\n[00:00.00]abcdefghij\n[00:04.5]klmnopqrst";
        // 2250 ms into a 4500 ms line of ten characters: from the sixth; 2000 ms into the last
        // line, which counts as 3000 ms long: its first six.
        assertEquals("[00:00.00] fghij\n[00:04.50] klmnopqrst\n[00:08.00] uvwxyz", cut(lrc, 2_250L, 10_000L));
        // Minutes and hundredths of the relative time; an end past the last line keeps it whole.
        assertEquals("[00:00.00] second\n[01:05.43] third", cut("[00:00.00]first\n[00:10.00]second\n[01:15.43]third", 10_000L, 80_000L));
        // A take within one line keeps only its own part of it.
        assertEquals("[00:00.00] cdef", cut("[00:00.00]abcdefghij\n[00:10.00]klm", 2_000L, 6_000L));
        // A take begun in the intro, before the first line, keeps that line at its time in the take.
        assertEquals("[00:06.00] late", cut("[00:06.00]late", 0L, 40_000L));
    }

    @Test
    public void noLyricsWhenNothingTimedOrTheTakeIsOutsideTheLines() {
        assertEquals(NONE, cut("", 0L, 1_000L));
        assertEquals(NONE, cut("[ti:title]\nplain text", 0L, 1_000L));
        assertEquals(NONE, cut("[00:00.00]a\n[00:05.00]b", 6_000L, 1_000L)); // ends before it starts
    }
}
