package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.widget.ScrollView;

import com.zalverel.tarotcore.activity.ThemedActivity;

/**
 * A content view that a screen hosts and keeps informed of its own life cycle.
 */
public interface ActivityHook {

    void onAttachActivity(ThemedActivity activity);

    void onDetachActivity(ThemedActivity activity);

    void setScrollView(ScrollView scrollView);

    void release();

    /**
     * Returns true when the hook has consumed the result, and false to leave it to the host.
     */
    boolean handleResult(int requestCode, int resultCode, Intent data);

}
