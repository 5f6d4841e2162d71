/*
 * Text span that indents the first lines of a paragraph by a fixed number of pixels and draws
 * nothing in the margin. Note the constructor takes the line count first: IndentSpan(2, 40)
 * indents the first two lines by 40 and later lines by 0.
 */
package com.zalverel.tarotcore.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2
{
    private int indent;
    private int lines;

    public IndentSpan(int lines, int indent)
    {
        this.indent = indent;
        this.lines = lines;
    }

    @Override
    public int getLeadingMargin(boolean first)
    {
        // first is true for the lines covered by getLeadingMarginLineCount.
        return first ? indent : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout)
    {
    
    }

    @Override
    public int getLeadingMarginLineCount()
    {
        return lines;
    }
}
