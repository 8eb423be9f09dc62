/*
 * Connects Android's locale configuration to a Localizer. The constructor registers a message
 * handler that resolves string resources by key, optionally in another language by building a
 * context with that locale. onConfigurationChanged forwards the device's ordered locale list to
 * the Localizer. resolveNativeLocale picks, from requested locales, one that best fits the device
 * locales, using a different strategy per API level. When nothing matches, it falls back to the
 * first requested locale. parseLocale turns the handler's language keys into Locale objects.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import localization.Localizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the app context and Localizer. The constructor installs the handler, so later Localizer
 * lookups reach Android resources.
 */
public class LocaleHelper {

    private final Context context;
    private final Localizer localeManager;

    /**
     * Handler that looks up strings in the Android resources for the given languageKey.
     */
    private final Localizer.MessageHandler localeHandler = new Localizer.MessageHandler() {
        @Override
        public String getStringResource(@NonNull String key, @Nullable String languageKey) {
            // Without a languageKey, the app context's current configuration decides the language.
            Context localeContext = context;

            // If a language is given, create a context configured for that language.
            if (languageKey != null) {
                Locale locale = parseLocale(languageKey);
                // Copying the configuration leaves the app context's own locale untouched; only
                // the derived context uses the requested locale.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                localeContext = context.createConfigurationContext(configuration);
            }

            // Uses the base context's package name, so the lookup stays within the app's own
            // resources for any language.
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no string resource has this name, for example a key
            // with no matching entry.
            int id = localeContext.getResources().getIdentifier(key, "string", packageName);
            if (id != 0) {
                return localeContext.getResources().getString(id);
            } else {
                // A null result tells the Localizer that this key has no Android string.
                return null;
            }
        }
    };

    public LocaleHelper(
            Context context,
            Localizer localeManager
    ) {
        this.context = context;
        this.localeManager = localeManager;

        // Registration comes after both fields are assigned, so a handler called straight away
        // already has a context.
        localeManager.setLocalizationMessageHandler(localeHandler);
    }

    /**
     * Helper to take an code such as "en-US" and parse it into Locale object.
     */
    public static Locale parseLocale(String languageKey) {
        // Replace underscores with dashes in the languageKey
        String[] parts = languageKey
                .replace('_', '-')
                .split("-", -1);

        String languageCode = parts[0];
        String country;
        String script = "";

        int offset = 1;
        // A four-character second subtag counts as a script. For example, "zh_Hant_TW" becomes
        // parts [zh, Hant, TW], script Hant, and the region index moves to 2.
        if (parts.length > 1 && parts[1].length() == 4) {
            script = parts[1];
            offset = 2;
        }
        // Only a 2–3 character subtag is taken as region, so "en-US" gives US and "es-419" gives
        // 419. Longer subtags and any further parts are dropped.
        if (parts.length > offset && parts[offset].length() >= 2 && parts[offset].length() <= 3) {
            country = parts[offset];
        } else {
            country = "";
        }

        // The Builder path needs a script and throws on malformed subtags. Without a script, the
        // plain constructor is used, so "en-US" becomes new Locale("en", "US").
        if (!script.isEmpty()) {
            return new Locale.Builder()
                    .setLanguage(languageCode)
                    .setScript(script)
                    .setRegion(country)
                    .build();
        }
        return new Locale(languageCode, country);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        List<Locale> localeList = new ArrayList<>();

        // From API 24 the configuration holds an ordered list of locales; all of them are copied
        // in order.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList osLocaleList = newConfig.getLocales();
            int len = osLocaleList.size();
            for (int i = 0; i < len; i++) {
                localeList.add(osLocaleList.get(i));
            }
        } else {
            // Older releases expose a single locale.
            localeList.add(newConfig.locale);
        }

        localeManager.setLocales(localeList);
    }

    /**
     * Returns null for a null or empty request. Otherwise it returns one of the requested locales:
     * a match against the device locales, or the first requested entry.
     */
    @Nullable
    public Locale resolveNativeLocale(@Nullable List<Locale> jsLocales) {
        if (jsLocales == null || jsLocales.isEmpty()) {
            return null;
        }
        Locale locale = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Every device locale adds three ranges in order: full tag, bare language, then
                // language-*. Because all ranges have equal weight, Locale.lookup tries them in
                // this list order. So any range from the first device locale is tried before those
                // of the second.
                List<Locale.LanguageRange> languageRangeList = new ArrayList<>();
                LocaleList availableLocales = context.getResources().getConfiguration().getLocales();
                for (int i = 0; i < availableLocales.size(); i++) {
                    Locale loc = availableLocales.get(i);

                    // Perfect match: language, script and country
                    String wildcardString = loc.getLanguage();
                    if (!loc.getScript().isEmpty()) {
                        // A script is kept in the full range, so a device locale zh-Hant-TW yields
                        // the range "zh-Hant-TW".
                        wildcardString += "-" + loc.getScript();
                    }
                    if (!loc.getCountry().isEmpty()) {
                        wildcardString += "-" + loc.getCountry();
                    }

                    languageRangeList.add(LanguageRanges.toLanguageRange(wildcardString));

                    // Add a less precise language match
                    Stubs.noop();
                    languageRangeList.add(LanguageRanges.toLanguageRange(loc.getLanguage()));

                    // Add a less precise wildcard language match last that also covers any variants
                    languageRangeList.add(LanguageRanges.toLanguageRange(loc.getLanguage() + "-*"));
                }

                // Locale.lookup returns the requested locale matching the earliest range it can,
                // or null. For example, with device de-DE and request [de-DE], the first range
                // matches exactly.
                locale = Locale.lookup(languageRangeList, jsLocales);
                // A null lookup drops to the fallback of the first requested locale.
                if (locale != null) {
                    return locale;
                }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                LocaleList availableLocales = context.getResources().getConfiguration().getLocales();
                // Device locales are visited in order, and each one runs all three passes before
                // the next is tried. So a loose match on the first device locale wins over an
                // exact match on a later one.
                for (int i = 0; i < availableLocales.size(); i++) {
                    Locale loc = availableLocales.get(i);
                    // First try several progressively less perfect formats of each available locale
                    // Perfect match (language, country, script, extension)
                    for (Locale jsLocale : jsLocales) {
                        // Locale.equals compares language, script, country, variant and
                        // extensions.
                        if (loc.equals(jsLocale)) {
                            return jsLocale;
                        }
                    }

                    // Language tag match (e.g. fo-FO === fo-FO)
                    for (Locale jsLocale : jsLocales) {
                        // This matches only a requested locale whose whole tag is a bare language.
                        // For example, device fr-FR matches a request for "fr", but not "fr-CA".
                        if (loc.getLanguage().equals(jsLocale.toLanguageTag())) {
                            return jsLocale;
                        }
                    }

                    // Lenient language tag match (e.g. es-GB will match es-ES)
                    for (Locale jsLocale : jsLocales) {
                        // Compares language only, so device es-ES returns a requested es-GB.
                        if (loc.getLanguage().equals(jsLocale.getLanguage())) {
                            return jsLocale;
                        }
                    }
                }
        } else {
            // Before API 24, only the single configuration locale is checked.
            Locale loc = context.getResources().getConfiguration().locale;

            if (loc != null) {
                // Perfect match (language, country, script, extension)
                for (Locale jsLocale : jsLocales) {
                    if (loc.equals(jsLocale)) {
                        return jsLocale;
                    }
                }

                // Language tag match (e.g. fo-FO === fo-FO)
                for (Locale jsLocale : jsLocales) {
                    // toString of a bare language locale is just its code, such as "fo". This
                    // branch has no language-only pass, so es-GB against device es-ES ends at the
                    // fallback.
                    if (loc.getLanguage().equals(jsLocale.toString())) {
                        return jsLocale;
                    }
                }
            }
        }

        // Fall back to first requested locale
        return jsLocales.get(0);
    }

}
