// Stand-in for the support library's ViewPager.LayoutParams under its obfuscated, flattened name
// (android.support.v4.view.ci): a page fills the pager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ci extends ViewGroup.LayoutParams {

    public ci() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public ci(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
