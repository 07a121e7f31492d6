/*
 * Integer codes for SDK language choices, where 0 means follow the system language and 1 to 5 name
 * fixed languages.
 */
package com.galremex.sdk.language;

public class LanguageType {
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    public static final int SIMPLIFIED_CHINESE = 1;
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 2;
    public static final int LANGUAGE_KOREA = 3;
    public static final int JAPAN = 4;
    public static final int ENGLISH = 5;
}
