/*
 * Robolectric tests of StringUtil's static text helpers, each checked against fixed inputs and
 * their expected outputs.
 */
package com.ixrovia.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void pinyinJoinsSyllablesAndKeepsOtherCharacters() {
        // Each Chinese character becomes its pinyin syllable in upper case with no separators, and
        // the space and digits pass through unchanged.
        assertEquals("ZHONGGUORENMIN 2024", StringUtil.getPingYin("中国人民 2024"));
    }

    @Test
    public void indexFindsNonOverlappingMatchesInTheOriginalText() {
        assertEquals(Arrays.asList(0, 3), StringUtil.getIndex("abcab", "ab"));
        // Matching resumes after a whole match, so "aa" in "aaa" is found once at 0 and not again
        // at 1.
        assertEquals(Arrays.asList(0), StringUtil.getIndex("aaa", "aa"));
    }

    @Test
    public void transformDropsTheFirstKeyAndPutsLaterKeysOnTheirOwnLine() {
        // The first separator turns into a line break. Each later one is kept on a line of its own
        // between two newlines. Text without the separator comes back unchanged.
        assertEquals("A\nB\n#\nC", StringUtil.getTransformStr("A#B#C", "#"));
        assertEquals("ABC", StringUtil.getTransformStr("ABC", "#"));
    }

    @Test
    public void filterProStripsTheFileScheme() {
        assertEquals("/sdcard/a.pdf", StringUtil.filterPro("file:///sdcard/a.pdf"));
        // A path without the file scheme comes back unchanged.
        assertEquals("/sdcard/a.pdf", StringUtil.filterPro("/sdcard/a.pdf"));
    }
}
