package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.data.MultiLanguage;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's texts. A text is a string resource; the server may send its own words for the
 * current language (Router.Cmd.TEXT_CONFIG, keyed by resource name), which then take the place
 * of the resource's. The server's texts are kept per language for later runs.
 */
public class TextManager {
    private static final String SP_KEY_PRE = "q1_config_texts_";

    private static Map<String, String> configTexts;
    private static String configLanguage;

    /**
     * Answer of TEXT_CONFIG: {"code": "0", "result": {"&lt;string resource name&gt;": "text"}}.
     */
    public static class TextConfigEntity extends BaseRespEntity {
        private Map<String, String> result;

        public Map<String, String> getResult() {
            return result;
        }
    }

    public static MultiLanguage getTextToMultiLanguage(int resId) {
        return new MultiLanguage(resId);
    }

    /**
     * The server's text for the resource in the current language, else the resource's own; ""
     * when neither can be had.
     */
    public static String getTextByResId(int resId) {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return "";
        }
        try {
            String text = getConfigTexts().get(context.getResources().getResourceEntryName(resId));
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return ResUtils.getString(resId);
        } catch (Exception e) {
            LogUtils.w("TextManager: no text for " + resId);
            return "";
        }
    }

    /**
     * The current language as "language-COUNTRY" (e.g. "en-US"), or "language" when no country.
     */
    public static String languageCode() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Asks the server for its texts in the current language and keeps them.
     */
    public static void queryConfigTexts() {
        final String language = languageCode();
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        HttpParamsHelper.putSignParams(params, null);
        OkHttpUtils.get()
                .url(Router.makeUrl(Router.Cmd.TEXT_CONFIG))
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(TextConfigEntity.class))
                .execute(new CommonResCallbackV2<TextConfigEntity>() {
                    @Override
                    public void onNormal(TextConfigEntity response) {
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        SpUtils.putString(SP_KEY_PRE + language, GsonUtils.toJson(response.getResult()));
                        synchronized (TextManager.class) {
                            configLanguage = language;
                            configTexts = new HashMap<>(response.getResult());
                        }
                    }

                    @Override
                    protected void onFail(String statusMsg, Throwable error) {
                        LogUtils.w("TextManager: texts not loaded, " + statusMsg);
                    }
                });
    }

    private static synchronized Map<String, String> getConfigTexts() {
        String language = languageCode();
        if (configTexts == null || !language.equals(configLanguage)) {
            Map<String, String> stored = GsonUtils.toBean(SpUtils.getString(SP_KEY_PRE + language),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            configTexts = stored == null ? new HashMap<String, String>() : stored;
            configLanguage = language;
        }
        return configTexts;
    }
}
