/*
 * Resolves a language name from Constants to a Locale and applies it to an Android context.
 * changeAppLanguage writes the locale into the context's current Resources configuration.
 * attachBaseContext, through updateResources, instead returns a new context built from the updated
 * configuration. Both get the locale from getLocaleByLanguage, which reads mAllLanguages.
 */
package cn.garberio.remote.keyboard.core.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import cn.garberio.remote.keyboard.core.base.Constants;

import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils
{

    /** 应用内语言 */
    public static HashMap<String, Locale> mAllLanguages;

    static
    {
        mAllLanguages = new HashMap<String, Locale>(8)
        {{
            put(Constants.ENGLISH, Locale.ENGLISH);
            put(Constants.CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(Constants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(Constants.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        }};
    }

    /**
     * 对外暴露的方法，修改应用内语言类型，默认仍旧是英文
     *
     * @param context  上下文
     * @param language 语言
     */
    public static void changeAppLanguage(Context context, String language)
    {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocaleByLanguage(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 获得应用内语言对应的Local
     *
     * @param language 语言
     *
     * @return locale
     */
    public static Locale getLocaleByLanguage(String language)
    {
        if (isSupportLanguage(language))
        {
            return mAllLanguages.get(language);
        }

        //如果系统语言在支持语言列表中就采纳系统语言
        final Locale sysLocale = Locale.getDefault();
        // A null or unknown name reaches this loop. Only language codes are compared, and the
        // system locale itself is returned. A zh_TW default matches the "zh" of a mapped locale
        // and yields zh_TW; fr_FR matches nothing and falls back to English.
        for (String key : mAllLanguages.keySet())
        {
            final Locale locale = mAllLanguages.get(key);
            if (TextUtils.equals(locale.getLanguage(), sysLocale.getLanguage()))
            {
                return sysLocale;
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * 判断是否支持该语种
     *
     * @param language 语言
     *
     * @return true 支持
     */
    private static boolean isSupportLanguage(String language)
    {
        return mAllLanguages.containsKey(language);
    }

    /**
     * 创建上下文(更新应用语言)
     *
     * @param context  上下文
     * @param language 语言
     *
     * @return 新的上下文
     */
    private static Context updateResources(Context context, String language)
    {
        Resources resources = context.getResources();

        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        configuration.setLocales(new LocaleList(locale));

        // The new configuration takes effect only through the returned context, so the caller must
        // use it.
        return context.createConfigurationContext(configuration);
    }

    public static Context attachBaseContext(Context context, String language)
    {
        return updateResources(context, language);
    }
}
