/*
 * Reads the language configuration stored under "language_config" through CmsConfigUtils on a
 * background thread, parses it as a map from language code to LanguageConfig, and posts the
 * entries as a list. loadLanguages must run first, since it creates the LiveData that
 * fetchLanguageConfig posts into.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.LanguageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 语言设置 ViewModel。
 */
public class LanguageViewModel extends AppViewModel {

    /**
     * 语言列表（LiveData）
     */
    public LiveData<List<LanguageConfig>> languageLive;
    public MutableLiveData<List<LanguageConfig>> languageData;

    /**
     * 加载语言列表。
     */
    public void loadLanguages() {
        // Both fields point to the same new instance, which is replaced on each call.
        languageLive = languageData = new MutableLiveData<>();

        // The fetch runs on a new thread, which is why its result is delivered with postValue.
        new Thread(this::fetchLanguageConfig).start();
    }

    /**
     * 拉取语言配置。
     */
    public final void fetchLanguageConfig() {
        try {
            String configJson = CmsConfigUtils.getInstance().getConfigString("language_config");
            // Null, an empty string, the literal text "null" and "{}" all count as missing
            // configuration.
            if (configJson == null || configJson.isEmpty() || configJson.equals("null") || configJson.equals("{}")) {
                // 配置为空时调用 saveConfig(null) 后重新读取
                CmsConfigUtils.getInstance().saveConfig(null);
                configJson = CmsConfigUtils.getInstance().getConfigString("language_config");
            }
            if (configJson == null || configJson.isEmpty() || configJson.equals("null") || configJson.equals("{}")) {
                // If the configuration is still missing after the reload, nothing is posted and
                // observers receive no value.
                return;
            }
            // 解析
            Map<String, LanguageConfig> languageConfigs = JsonUtils.getGson().fromJson(configJson, new TypeToken<Map<String, LanguageConfig>>() {
            }.getType());
            List<LanguageConfig> languageList = new ArrayList<>();
            Set<String> keys = languageConfigs.keySet();
            for (String key : keys) {
                LanguageConfig config = languageConfigs.get(key);
                if (config != null) {
                    // The map key becomes the language code, so an entry under "en" gets
                    // languageCode "en". Null values are dropped.
                    config.setLanguageCode(key);
                    languageList.add(config);
                }
            }
            // An empty list is not posted, so observers see no value rather than an empty list.
            if (!languageList.isEmpty()) {
                languageData.postValue(languageList);
            }
        } catch (Exception e) {
            // Any parse or read failure is only logged, and nothing is posted.
            LogUtils.error("getLanguage error: " + e.getMessage());
        }
    }
}
