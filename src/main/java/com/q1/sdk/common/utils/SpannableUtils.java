/*
 * Turns HTML into styled text whose links report their URL to a listener the caller supplies.
 */
package com.q1.sdk.common.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class SpannableUtils {

    public interface onClickListener {
        void onClick(String url);
    }

    /**
     * HTML text whose links call the listener with their URL instead of opening it.
     */
    public static CharSequence getClickableHtml(String html, final onClickListener listener) {
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Each URLSpan gives way to a ClickableSpan over the same range with the same flags, so
        // the link keeps its place in the text while its click goes to the listener.
        for (final URLSpan urlSpan : builder.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            // The URLSpan is removed first so that it does not also handle the click and open the
            // link itself.
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(urlSpan.getURL());
                }
            }, start, end, flags);
        }
        return builder;
    }
}
