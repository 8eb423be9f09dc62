/*
 * Caches CMS configuration and genre data in memory, each backed by a JSON file in the app's files
 * directory and seeded from a bundled asset of the same name when no file exists. saveConfig loads
 * or replaces the config file, parses it into configMap and hands three language sections to
 * LanguageUtils. saveGenre merges one entry per id into genreMap and rewrites its file. The
 * getters return "" while their map is unloaded, so the matching save method must run first; only
 * getTurboConfig loads on demand.
 */
package com.syvenor.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CmsConfigUtils {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile CmsConfigUtils instance;
    public Map configMap;
    public Map genreMap;

    public CmsConfigUtils() {
    }

    public static CmsConfigUtils getInstance() {
        if (instance == null) {
            synchronized (CmsConfigUtils.class) {
                if (instance == null) {
                    instance = new CmsConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * adult_vip_config is a JSON object keyed by app id, and this returns true only when the
     * current app id's value is numerically 1. The value is read through Number because untyped
     * JSON numbers are not guaranteed to be Integer. A missing section, missing id or parse
     * failure gives false.
     */
    public boolean isAdultVip() {
        String text = getConfigString("adult_vip_config");
        if (text == null || text.isEmpty()) return false;
        try {
            Map<String, Object> config = (Map) JsonUtils.getInstance().fromJson(text, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
            }.getType());
            if (config != null && config.containsKey(AppConfig.getInstance().getAppId())) {
                return ((Number) Objects.requireNonNull(config.get(AppConfig.getInstance().getAppId()))).intValue() == 1;
            }
        } catch (Exception e) {
            LogUtils.error("Error parsing adult VIP config: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns the stored value re-serialized as JSON text, or "" when the map is unloaded or lacks
     * the key.
     */
    public String getConfigString(String key) {
        if (configMap != null && configMap.containsKey(key)) {
            return JsonUtils.getInstance().toJson(configMap.get(key));
        }
        return "";
    }

    public String getTurboConfig(String key) {
        // saveConfig(null) writes nothing; it only reads the existing file, or the asset copy,
        // into configMap.
        if (configMap == null) {
            getInstance().saveConfig(null);
        }
        if (configMap != null && configMap.containsKey("config_turbo")) {
            Map<String, String> config = (Map) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(configMap.get("config_turbo")), new com.google.gson.reflect.TypeToken<Map<String, String>>() {
            }.getType());
            if (config != null && config.containsKey(key)) {
                return config.get(key);
            }
        }
        return "";
    }


    public String getGenre(int key) {
        if (genreMap != null && genreMap.containsKey(String.valueOf(key))) {
            return JsonUtils.getInstance().toJson(genreMap.get(String.valueOf(key)));
        }
        return "";
    }


    /**
     * A payload other than null, empty, "null" or "{}" replaces the file. Otherwise the existing
     * file is kept, copied from the asset if absent. Either way the file is then re-read, so
     * configMap follows what is on disk. Errors are logged and leave configMap as it was.
     */
    public void saveConfig(String string) {

        try {
            File cmsFile = new File(AppConfig.getInstance().getContext().getFilesDir(), "cms_config.json");

            if (string != null && !string.isEmpty() && !string.equals("null") && !string.equals("{}")) {
                cmsFile.delete();
                FileUtils.writeFile(cmsFile, string);
            } else if (!cmsFile.exists()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_config.json", cmsFile.getAbsolutePath());
            }

            if (cmsFile.exists()) {

                String cmsConfig = FileUtils.readFile(cmsFile);

                configMap = (Map) JsonUtils.getInstance().fromJson(cmsConfig, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
                }.getType());

                // The language maps are parsed on a background thread, so they may still be empty
                // when this method returns.
                String configSubtitleLanguage = getConfigString("subtitle_language");
                String configAudioLanguage = getConfigString("audio_language");
                String configSubtitleToAudio = getConfigString("subtitle_audio");

                LanguageUtils.getInstance().loadLanguageMapsAsync(configSubtitleLanguage, configAudioLanguage, configSubtitleToAudio);
            }
        } catch (Exception e) {
            LogUtils.error("Error initializing CMS config: " + e.getMessage());
        }
    }


    /**
     * Merges a usable payload into the map read from cms_genre.json and rewrites the whole file,
     * so other ids survive. An identical stored entry returns without writing. For example, {"3":
     * A} on disk plus saveGenre(B, 5) gives {"3": A, "5": B}. An unusable payload only loads the
     * file.
     */
    public void saveGenre(String string, int id) {

        try {
            File cmsFile = new File(AppConfig.getInstance().getContext().getFilesDir(), "cms_genre.json");

            if (string != null && !string.isEmpty() && !string.equals("null") && !string.equals("{}")) {

                String cmsGenre = FileUtils.readFile(cmsFile);
                genreMap = (Map) JsonUtils.getInstance().fromJson(cmsGenre, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
                }.getType());

                if (genreMap != null && genreMap.containsKey(String.valueOf(id))) {
                    // Nothing to write when the stored genre data is unchanged
                    if (Objects.equals(JsonUtils.getInstance().toJson(genreMap.get(String.valueOf(id))), string)) {
                        return;
                    }
                    // Parsed to a generic object so it is stored as nested JSON rather than as an
                    // escaped string.
                    Object object = JsonUtils.getInstance().parseObject(string, Object.class);
                    genreMap.put(String.valueOf(id), object);
                    string = JsonUtils.getInstance().toJson(genreMap);
                } else {
                    if (genreMap == null) {
                        genreMap = new HashMap<>();
                    }
                    Object object = JsonUtils.getInstance().parseObject(string, Object.class);
                    genreMap.put(String.valueOf(id), object);
                    string = JsonUtils.getInstance().toJson(genreMap);
                }

                FileUtils.writeFile(cmsFile, string);

            } else {
                if (!cmsFile.exists()) {
                    FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_genre.json", cmsFile.getAbsolutePath());
                }
                String cmsGenre = FileUtils.readFile(cmsFile);
                genreMap = (Map) JsonUtils.getInstance().fromJson(cmsGenre, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
                }.getType());
            }

        } catch (Exception e) {
            LogUtils.error("Error initializing genre config: " + e.getMessage());
        }
    }
}
