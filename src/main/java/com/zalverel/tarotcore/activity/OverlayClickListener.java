package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Holds the task only so it can be built from it; the reference is never used.
 */
class OverlayClickListener implements View.OnClickListener
{
   final AssociationsLoadTask task;

   OverlayClickListener(AssociationsLoadTask task)
   {
      this.task = task;
   }
   
   public void onClick(View view)
   {
      //Do nothing but eat the click to prevent it from reaching the buttons below.
   }
}
