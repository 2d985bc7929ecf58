package com.q1.sdk.common.data;

import com.q1.sdk.common.utils.TextManager;

/**
 * A text known by its string resource; the words are looked up each time they are asked for, so
 * they follow the current language and the texts the server sent.
 */
public class MultiLanguage {
    private final int resId;

    public MultiLanguage(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public String getLanguage() {
        return TextManager.getTextByResId(resId);
    }

    @Override
    public String toString() {
        return getLanguage();
    }
}
