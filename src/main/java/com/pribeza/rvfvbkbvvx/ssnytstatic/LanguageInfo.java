/*
 * Reads the language code of the JVM's default locale.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import java.util.Locale;

/**
 * The device language.
 */
public class LanguageInfo {

    /** ISO language code of the default locale, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
