// Stand-in for castorflex's CircularProgressBar
// (fr.castorflex.android.circularprogressbar.CircularProgressBar, served only as an AAR that needs
// its own resources): the platform's spinning progress bar.
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * Unlike castorflex's view, cpb_ attributes in attrs take no effect here.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(true);
    }
}
