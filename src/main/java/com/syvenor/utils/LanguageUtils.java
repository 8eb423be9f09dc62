/*
 * Keeps three language tables built from CMS JSON and uses them to turn codes, names and subtitle
 * file names into display labels or codes. loadLanguageMaps adds entries without clearing old
 * ones. loadLanguageMapsAsync runs it on a new executor, so lookups made before it finishes see
 * partial tables and return their fallbacks. Entries are scanned in ConcurrentHashMap order, so
 * when several keys match, which one wins is not fixed.
 */
package com.syvenor.utils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class LanguageUtils {

    public static volatile LanguageUtils instance;

    public LanguageUtils() {
    }

    public static LanguageUtils getInstance() {
        if (instance == null) {
            synchronized (LanguageUtils.class) {
                if (instance == null) {
                    instance = new LanguageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Subtitle table: its keys are matched against tags in subtitle file names and language
     * strings, and its values are returned.
     */
    public final Map<String, String> languageCodes = new ConcurrentHashMap<>();
    /**
     * Filled from subtitle_audio; no lookup in this class reads it.
     */
    public final Map<String, String> subtitleAudioMap = new ConcurrentHashMap<>();

    /**
     * findLanguageKey matches against its values, getLanguageName against its keys.
     */
    public final Map<String, String> audioLanguageMap = new ConcurrentHashMap<>();


    /**
     * Returns the key of the first entry whose value appears, ignoring case, inside name; for
     * example, "English 5.1" gives the key of an entry valued "English". Null, empty or unmatched
     * input gives null.
     */
    public String findLanguageKey(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, String> entry : audioLanguageMap.entrySet()) {
            if (name.toLowerCase().contains(entry.getValue().toLowerCase())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The tests run in a fixed order and the first hit wins; unmatched text gives "en". language
     * must be non-null.
     */
    public static String toLanguageCode(String language) {
        if (language.contains("English") || language.contains("en-US")) {
            return "en";
        }
        if (language.contains("Português") || language.contains("pt-BR")) {
            return "pt";
        }
        if (language.contains("Español") || language.contains("es-ES")) {
            return "es";
        }
        if (language.contains("بالعربية") || language.contains("ar")) {
            return "ar";
        }
        if (language.contains("Français") || language.contains("fr-FR")) {
            return "fr";
        }
        if (language.contains("Türkçe") || language.contains("tr-TR")) {
            return "tr";
        }
        return "en";
    }


    /**
     * An exact case-insensitive key match is tried first, then any key containing the input. With
     * no match the input itself is returned, so the caller always has something to show.
     */
    public String getLanguageName(String language) {
        for (Map.Entry<String, String> entry : audioLanguageMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(language)) {
                return entry.getValue();
            }
        }
        for (Map.Entry<String, String> entry : audioLanguageMap.entrySet()) {
            if (entry.getKey().toLowerCase().contains(language.toLowerCase())) {
                return entry.getValue();
            }
        }
        return language;
    }

    /**
     * The passes go from strict to loose: exact key ignoring case, then a key containing the
     * input, then a lowercased key containing the part before the first hyphen. For example,
     * "en-US" with only the key "en" fails the first two passes and matches the third through
     * "en". Empty or unmatched input gives "".
     */
    public String normalizeLanguage(String language) {
        if (language == null || language.isEmpty()) return "";

        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(language)) {
                return entry.getValue();
            }
        }

        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (entry.getKey().contains(language)) {
                return entry.getValue();
            }
        }

        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (entry.getKey().toLowerCase().contains(language.split("-")[0])) {
                return entry.getValue();
            }
        }

        return "";
    }

    /**
     * Looks for a table key as a tag in progressively looser forms, ".en.", "_en.", ".en", "_en",
     * "[en", and finally the whole name before its last dot. "(CC)" is appended when the name has
     * "_cc." or ".closedcaptions". For example, "movie_cc.en.srt" gives the value for "en" plus
     * "(CC)". With no match, the name without its extension is returned.
     */
    public String getClosedCaptionLanguage(String closedcaption) {
        if (closedcaption == null || closedcaption.isEmpty()) {
            return null;
        }
        String format = closedcaption.contains("_cc.") || closedcaption.contains(".closedcaptions") ? "(CC)" : "";
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.toLowerCase().contains("." + entry.getKey().toLowerCase() + ".")) {
                return entry.getValue() + format;
            }
        }
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.toLowerCase().contains("_" + entry.getKey() + ".")) {
                return entry.getValue() + format;
            }
        }
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.toLowerCase().contains("." + entry.getKey())) {
                return entry.getValue() + format;
            }
        }
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.toLowerCase().contains("_" + entry.getKey().toLowerCase())) {
                return entry.getValue() + format;
            }
        }
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.toLowerCase().contains("[" + entry.getKey().toLowerCase())) {
                return entry.getValue() + format;
            }
        }
        for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
            if (closedcaption.contains(".") && closedcaption.substring(0, closedcaption.lastIndexOf(".")).equalsIgnoreCase(entry.getKey())) {
                return entry.getValue() + format;
            }
        }
        return closedcaption.contains(".") ? closedcaption.substring(0, closedcaption.lastIndexOf(".")) : closedcaption;
    }

    /**
     * Each non-empty JSON object string is merged into its table, and an entry is skipped when its
     * lowercased key is already present. A failure in any section silently drops the sections
     * after it and keeps what was already added.
     */
    public final void loadLanguageMaps(String subtitleLang, String audioLang, String subtitleAudio) {
        try {
            if (subtitleLang != null && !subtitleLang.isEmpty()) {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> languageMap = (Map) JsonUtils.getInstance().fromJson(subtitleLang, type);
                for (Map.Entry<String, String> entry : languageMap.entrySet()) {
                    if (!languageCodes.containsKey(entry.getKey().toLowerCase())) {
                        languageCodes.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (audioLang != null && !audioLang.isEmpty()) {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> languageMap = (Map) JsonUtils.getInstance().fromJson(audioLang, type);
                for (Map.Entry<String, String> entry : languageMap.entrySet()) {
                    if (!audioLanguageMap.containsKey(entry.getKey().toLowerCase())) {
                        audioLanguageMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (subtitleAudio != null && !subtitleAudio.isEmpty()) {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> languageMap = (Map) JsonUtils.getInstance().fromJson(subtitleAudio, type);
                for (Map.Entry<String, String> entry : languageMap.entrySet()) {
                    if (!subtitleAudioMap.containsKey(entry.getKey().toLowerCase())) {
                        subtitleAudioMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call creates a new single-thread executor for this one task and returns at once.
     */
    public void loadLanguageMapsAsync(String subtitleLang, String audioLang, String subtitleAudio) {
        Executors.newSingleThreadExecutor().execute(() -> loadLanguageMaps(subtitleLang, audioLang, subtitleAudio));
    }
}
