package com.zalverel.tarotcore.activity;

/**
 * Places the group expand indicator of the spread list using the adapter's indicator offset.
 */
class IndicatorLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final SectionSpreadListActivity activity;

    IndicatorLayoutListener(SectionSpreadListActivity sectionSpreadListActivity)
    {
        activity = sectionSpreadListActivity;
    }

    @Override
    public void onGlobalLayout()
    {
        // The indicator is the header height less 6 dp; for example a header height of
        // 40 px with 6 dp = 12 px gives a width of 28 px.
        int indicatorWidth = activity.adapter.getHeaderHeight() - com.zalverel.tarotdb.util.DisplayUtils.dpToPx(activity.getResources(), 6);

        // setIndicatorBoundsRelative exists only from API 18, so older systems use the absolute
        // bounds.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            activity.expandableList.setIndicatorBounds(activity.expandableList.getRight() - indicatorWidth, activity.expandableList.getWidth());
        }
        else
        {
            activity.expandableList.setIndicatorBoundsRelative(activity.expandableList.getRight() - indicatorWidth, activity.expandableList.getWidth());
        }
    }
}
