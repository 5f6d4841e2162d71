/*
 * Hosts an upgrade screen from the skin provider inside a scroll view, on a black background with
 * the title hidden. A byte "position" extra picks the screen and defaults to 0; loadPosition
 * replaces the scroll view's child with a new view for it. That view must implement ActivityHook:
 * it receives the scroll view, gets first chance at activity results and is released on destroy.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;

public class UpgradeActivity extends ThemedActivity {
    ActivityHook contentView;
    TitleView titleView;
    ScrollView scrollView;
    /**
     * Byte index of the current upgrade screen, also built into the trackScreen name, so position
     * 2 gives "upgrade -2".
     */
    byte position;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_scroll);
        BackgroundView backgroundView = (BackgroundView) findViewById(ViewIds.background);
        backgroundView.setBackgroundStyle("color");
        backgroundView.setColor(Color.BLACK);
        scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        titleView = (TitleView) findViewById(ViewIds.title_view);
        titleView.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            loadPosition(extras.getByte("position"));
        } else
            loadPosition((byte) 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // A null content view or a false return from handleResult both fall through to the
        // superclass.
        if (contentView != null ? !contentView.handleResult(requestCode, resultCode, data) : true) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void loadPosition(byte position){
        this.position= position;
        // The previous view must go first, because a ScrollView accepts only one direct child.
        scrollView.removeAllViews();

        TarotDatabase.defaultListener.trackScreen(this, "upgrade -" + this.position);
        View artistView= TarotNavigator.dataManager.skinProvider.createUpgradeView(this, this.position);
        scrollView.addView(artistView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        // The cast throws ClassCastException if the skin provider's view does not implement
        // ActivityHook.
        this.contentView = (ActivityHook) artistView;
        contentView.setScrollView(scrollView);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (contentView != null)
            contentView.release();
    }
}
