/*
 * Cuts a TextView to a set number of lines and appends a clickable toggle that switches between a
 * collapsed and a full view. doResizeTextView waits for the next layout pass, because line ends
 * are only known once the view is laid out. It then cuts the text, appends the toggle, and hands
 * the result to addClickablePartTextViewResizable, which makes the toggle clickable. A click
 * restores the saved text and calls doResizeTextView again in the opposite mode, so the two
 * methods take turns.
 */
package com.melsario;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ResizableTextView {

    /**
     * -1 is neither 0 nor positive, so it sends onGlobalLayout to its last branch, which keeps all
     * the text and appends the toggle.
     */
    public final static int INT_MAX_LINE_SEE_LESS = -1;
    /**
     * Number of lines kept while collapsed.
     */
    public final static int INT_MAX_LINE_SEE_MORE = 2;

    public static void doResizeTextView(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, final String textLess, final String textMore) {

        // The tag is set only on the first call, so later calls, including those from clicks,
        // restore the original text rather than a cut version.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed first so that the setText calls below, which trigger another layout, do
                // not run this listener again.
                obs.removeGlobalOnLayoutListener(this);
                // A maxLine of 0 cuts at the end of the first line, the same as 1.
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Leaves room for the toggle: a line ending at index 40 with an 8-character
                    // toggle keeps 40-8+1 = 33 characters, then adds a space and the toggle. The
                    // line must be at least expandText.length()-1 characters long, or subSequence
                    // throws.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The plain text is parsed as HTML, then set as SPANNABLE so the click span
                    // survives; LinkMovementMethod set just above is what makes taps on the span
                    // register.
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore, textLess, textMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore, textLess, textMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Reached for negative maxLine or for text shorter than maxLine: keeps every
                    // character up to the last line end and appends the toggle.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                    viewMore, textLess, textMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Attaches a ClickableSpan over the last occurrence of spanableText in strSpanned. A click
     * reloads the tag text and calls doResizeTextView with the opposite mode and toggle text.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore, String textLess, String textMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // Only the last occurrence of the toggle text becomes clickable; without a match, the
        // text is returned with no link.
        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // viewMore true expands to the full text with textLess as the toggle;
                    // otherwise it collapses back to INT_MAX_LINE_SEE_MORE lines with textMore.
                    if (viewMore) {
                        // Resetting the same layout params requests a fresh layout, which fires
                        // the listener that doResizeTextView registers next.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, INT_MAX_LINE_SEE_LESS, textLess, false, textLess,textMore);

                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, INT_MAX_LINE_SEE_MORE, textMore, true,textLess,textMore);

                    }

                }
            }, str.lastIndexOf(spanableText), str.lastIndexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

}
