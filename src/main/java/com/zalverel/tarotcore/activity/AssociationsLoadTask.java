/*
 * Loads the current card's details on a background thread, then shows them as an associations
 * board in the activity's overlay. onPreExecute shows progress and sets cardState to 4 on the UI
 * thread. doInBackground fills the card through TarotDatabase.dbHelper. onPostExecute hands off to
 * showResult, which builds the view once, fills the overlay, darkens it and enables every button
 * except associations.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.view.AssociationsView;
import com.zalverel.tarotdb.TarotDatabase;

class AssociationsLoadTask extends AsyncTask<Void, Void, Void>
{
  final SingleCardPagesActivity activity;

  AssociationsLoadTask(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  protected void onPreExecute()
  {
    activity.showProgress(null);
    activity.cardState = 4;
  }

  @Override
  protected Void doInBackground(Void... arg0)
  {
    TarotDatabase.dbHelper.loadCardDetails(null, activity.card);
    return null;
    
  }

  @Override
  protected void onPostExecute(Void result)
  {
     showResult(result);
  }
  
  protected void showResult(Void result)
  {
         // The view is stored on the activity, so later loads reuse it and only refresh its schema
         // and buffers.
         if(activity.associationsView == null)
         {
            activity.associationsView = new AssociationsView(activity);
            activity.associationsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            activity.associationsView.setController(activity);
         }
         
         // The flag is true here, while updateViews passes false when it refreshes the same view
         // for a new card.
         activity.associationsView.setSchema(activity.card, true);
         activity.associationsView.setBottomBufferHeight(activity.bottomBufferHeight);
         activity.associationsView.setTopBufferHeight(activity.topBufferHeight);
         
         // Clearing first leaves the associations board as the overlay's only child.
         activity.overlayView.removeAllViews();
         activity.overlayView.addView(activity.associationsView);
         
         //Clicks on the overlay itself are consumed and do nothing.
         activity.overlayView.setOnClickListener(new OverlayClickListener(this));
         
         activity.setOverlayAlpha(ThemeStyler.alphaDark);
         activity.updateOverlayLayout(true, true);
         SingleCardPagesActivity.enableAllExcept(activity, activity.associationsButton);
         // Progress is hidden only after the overlay is filled, so the board appears as the
         // spinner goes away.
         activity.hideProgress();

         TarotNavigator.sharePresenter.showTutorial(activity, "associations", activity.question);
  }
}
