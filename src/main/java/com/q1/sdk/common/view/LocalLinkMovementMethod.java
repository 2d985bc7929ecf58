/*
 * Handles taps on the ClickableSpans of a TextView's text. It finds the character under the
 * finger, highlights the link on press and runs its onClick on release. It does not call the
 * parent's touch handling, and it returns false for any touch that is not on a link.
 */
package com.q1.sdk.common.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links (ClickableSpan) of a text be tapped without the text view taking focus or
 * scrolling; touches off a link are left to the view.
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, made on the first getInstance call and then reused by every text view.
     */
    private static LocalLinkMovementMethod sInstance;

    public static LocalLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other actions return false so the view handles them itself.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Maps the touch from view coordinates to text layout coordinates by removing the padding
        // and adding the scroll; e.g. x 50, left padding 10, scrollX 0 gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Finds the line under y, then the character offset nearest x on that line; links are
        // searched only at that single offset.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Off a link, any selection left from an earlier press is cleared and the touch is given
        // back to the view.
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        // A press only selects the link's range, as a highlight; the release fires the click. With
        // overlapping spans only the first one found is used.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
