// Stand-in for AIHelp's LocaleUtil: turns a Java locale string ("en_US", "zh_TW", "zh_CN_#Hans") into AIHelp's language code ("en", "zh-TW", "zh-CN").
package net.aihelp.utils;

public class LocaleUtil {
    public static String getFormatLanguage(String locale) {
        if (locale == null || locale.isEmpty()) {
            return "en";
        }
        String[] parts = locale.split("_");
        String language = parts[0].toLowerCase();
        if (!language.equals("zh")) {
            return language;
        }
        String region = parts.length > 1 ? parts[1].toUpperCase() : "";
        boolean traditional = locale.contains("Hant") || region.equals("TW") || region.equals("HK") || region.equals("MO");
        return traditional ? "zh-TW" : "zh-CN";
    }
}
