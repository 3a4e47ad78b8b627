// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), which no registry here serves. The pinyin
// comes from ICU's Han-Latin transliteration (android.icu, in the platform), upper case without tones;
// a character that is not Chinese comes back as it is.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {

    private static Transliterator hanToLatin;

    private Pinyin() {
    }

    public static synchronized String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return hanToLatin.transliterate(String.valueOf(c));
    }
}
