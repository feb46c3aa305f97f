/*
 * Reads the saved language choice and, only when it differs from the locale the resources already
 * use, rewrites the configuration of the given context's resources and the application's, so
 * strings loaded afterwards come out in that language.
 */
package app.protocol;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixtavia.lockapp.base.AppConfig2;

import java.util.Locale;

/**
 * Switches the app's resources between languages.
 */
public class LocaleUtils {

    public static final Locale CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale ENGLISH = Locale.ENGLISH;

    /**
     * Compares the whole locale, so zh_CN against zh_TW counts as a change.
     */
    public static boolean needsChange(Context context, Locale locale) {
        return !context.getResources().getConfiguration().locale.equals(locale);
    }

    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // The application context can hold its own Resources object, so it is updated too and
        // strings loaded through it follow the same locale; the second update is skipped when both
        // are the same object.
        Resources app = context.getApplicationContext().getResources();
        if (app != resources) {
            app.updateConfiguration(config, app.getDisplayMetrics());
        }
    }

    /**
     * Applies the choice saved by the language screen: 0 Chinese, 1 English, otherwise the
     * system's language.
     */
    public static void applySaved(Context context) {
        int choice = AppConfig2.languageStore.getInt("language_select");
        Locale locale = choice == 0 ? CHINESE : choice == 1 ? ENGLISH : getSystemLocale(context);
        if (needsChange(context, locale)) {
            applyLocale(context, locale);
        }
    }

    public static Locale getSystemLocale(Context context) {
        return Resources.getSystem().getConfiguration().locale;
    }
}
