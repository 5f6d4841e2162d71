package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalverel.tarotcore.LearningSection;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;

/**
 * One section of the learning pages: its paragraphs, then buttons to the previous and the next
 * section that is not a heading, which the learning screen opens in place of this one.
 */
public class PackageClickListener extends ScrollView implements ActivityHook, View.OnClickListener {

    final LearningActivity activity;
    final LinearLayout content;
    /**
     * -1 means there is no section that way. onClick checks it, so a button never opens an index
     * below zero.
     */
    int previousIndex = -1;
    int nextIndex = -1;
    View previousButton;
    View nextButton;

    public PackageClickListener(LearningActivity activity) {
        super(activity);
        this.activity = activity;

        content = TarotViewFactory.createColumn(activity);
        addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a paragraph of the section.
     */
    public void addLine(String text) {
        Context context = getContext();
        TarotViewFactory.addText(context, content, text, false);
        TarotViewFactory.addTextSpacer(context, content);
    }

    /**
     * Adds the buttons to the sections before and after the one at position; a button shows only
     * where there is such a section.
     */
    public void setSections(LearningSection[] sections, int position) {
        Context context = getContext();
        // Both indices skip headings and are below zero when there is no such section.
        previousIndex = LearningSection.findPreviousIndex(sections, position);
        nextIndex = LearningSection.findNextIndex(sections, position);

        TarotViewFactory.addDivider(context, content);
        if (previousIndex >= 0) {
            TarotViewFactory.addButton(context, content, "Previous", this);
            // Each button is taken as the last child right after it is added. onClick then tells
            // the two apart by identity.
            previousButton = content.getChildAt(content.getChildCount() - 1);
        }
        if (nextIndex >= 0) {
            TarotViewFactory.addButton(context, content, getResources().getString(StringResources.next), this);
            nextButton = content.getChildAt(content.getChildCount() - 1);
        }
        TarotViewFactory.addTextSpacer(context, content);
    }

    @Override
    public void onClick(View view) {
        if (view == previousButton && previousIndex >= 0) {
            // The learning screen replaces this page with the chosen section.
            activity.showSection(previousIndex);
        } else if (view == nextButton && nextIndex >= 0) {
            activity.showSection(nextIndex);
        }
    }

    // ActivityHook

    @Override
    public void onAttachActivity(ThemedActivity activity) {
    }

    /**
     * Nothing to attach, detach or release: this page holds no dialog or other state beyond its
     * views.
     */
    @Override
    public void onDetachActivity(ThemedActivity activity) {
    }

    @Override
    public void setScrollView(ScrollView scrollView) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // This page never consumes an activity result.
        return false;
    }
}
