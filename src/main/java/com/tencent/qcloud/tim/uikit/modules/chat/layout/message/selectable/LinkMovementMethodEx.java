/*
 * Handles touches on a TextView's links. Each down or up is mapped to the character under the
 * finger, and a clickable span at that character takes the event. A down selects the span; an up
 * within 500 ms of the down passes a URL span's address to the listener, which can take over the
 * click. Other touches clear the selection and go on to LinkMovementMethod.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.selectable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodEx extends LinkMovementMethod {

    /**
     * Time of the last down, read on release to tell a tap from a long press.
     */
    long actionDownTime = 0;

    private LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    public interface LinkClickListener {
        boolean onLinkClick(String url);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_DOWN){
                actionDownTime = System.currentTimeMillis();
            }
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the offset lookup matches the text actually under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //按下超过500ms视为长按,不触发点击
                    if ( (System.currentTimeMillis() - actionDownTime) > 500 ) {
                        return true;
                    }
                    boolean clickNeedMore = true;
                    if (link[0] instanceof URLSpan) {
                        URLSpan span = (URLSpan) link[0];
                        // A true return means the listener handled the URL, so the span's own
                        // onClick is skipped.
                        if (listener != null && listener.onLinkClick(span.getURL())) {
                            //监听器已处理该链接点击
                            clickNeedMore = false;
                        }
                        if (clickNeedMore){
                            link[0].onClick(widget);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
