/*
 * Keeps one shared instance that turns a saved language choice into the app's locale.
 * updateLanguage stores the chosen type through SharePerUtils, then setConfiguration reads it
 * back, maps it to a Locale through getLocale, and applies that locale both as the JVM default and
 * to the given context's Resources. Any type without its own case falls back to the remembered
 * system locale, which saveSystemCurrentLanguage refreshes.
 */
package com.galremex.sdk.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.galremex.sdk.utils.SharePerUtils;

import java.util.Locale;

/**
 * 多语言：记住系统语言，保存选择的 LanguageType 并应用到配置
 */
public class MultiLanguageUtil {

    private static final String SAVE_LANGUAGE = "languageType";

    private Locale mSystemLocale = Locale.getDefault();

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and the
     * JVM runs that class initialization only once, even with concurrent callers.
     */
    private static final class LanguageHolder {
        static final MultiLanguageUtil M_UTILITY = new MultiLanguageUtil();
    }

    public static MultiLanguageUtil getInstance() {
        return LanguageHolder.M_UTILITY;
    }

    /**
     * 保存系统当前语言，跟随系统时使用
     */
    public void saveSystemCurrentLanguage() {
        // Reads the system Resources rather than Locale.getDefault(), because setConfiguration
        // overwrites the default, so the remembered locale is not the one this class applied.
        mSystemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * 按保存的语言更新配置
     */
    public void setConfiguration(Context context) {
        // SharePerUtils hands every stored value back as a string, so the saved int is parsed
        // here; a stored value that is not a number throws NumberFormatException.
        int languageType = Integer.parseInt((String) SharePerUtils.get(context, SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM));
        Locale locale = getLocale(languageType);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 切换语言并保存
     */
    public void updateLanguage(Context context, int languageType) {
        SharePerUtils.put(context, SAVE_LANGUAGE, languageType);
        setConfiguration(context);
        // Applied a second time so that Resources obtained from the application context also use
        // the new locale.
        setConfiguration(context.getApplicationContext());
    }

    private Locale getLocale(int languageType) {
        switch (languageType) {
            case LanguageType.SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageType.LANGUAGE_KOREA:
                return Locale.KOREA;
            case LanguageType.JAPAN:
                return Locale.JAPAN;
            case LanguageType.ENGLISH:
                return Locale.ENGLISH;
            default:
                return mSystemLocale;
        }
    }
}
