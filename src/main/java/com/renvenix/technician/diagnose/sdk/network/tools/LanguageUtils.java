package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.Locale;

/**
 * 系统语言
 */
public class LanguageUtils {

    /**
     * @return the language code of the default locale, e.g. "zh" or "en"
     */
    public static String getlanguage() {
        return Locale.getDefault().getLanguage();
    }
}
