/*
 * Lists the calls a pager or overlay view can make back to the screen that hosts it: navigation to
 * cards, schemas, activities and home, refresh and overflow actions, tab and overlay visibility,
 * and the buffer heights the host wants kept clear. CardPageView passes its activity as this
 * controller to each overlay view it creates.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Schema;

/**
 * This interface defines the common operations a pager widget may request of its controller.
 */
public interface PagerController
{
    Activity getActivity();
    void refresh();
    void openCard(SchemaEntry entry);
    void openActivity(Class classObj, String action, String data);
    void setTabState(int visible);
    void setOverlayHidden(boolean hidden);

    Object getValue(String valueId);
    void openSchema(Schema schema);
    void setRefreshing(boolean nowRefreshing);

    void overflow(View hostView);
    void openHome();

    void setTopBufferHeight(int height);
    void setBottomBufferHeight(int height);
    void dismissOverlay();
}
