/*
 * Chooses a tutorial from the exact class of the calling activity, an optional showCase string and
 * the current spread, then shows it if AppPreferences allows that step. showTutorial builds a
 * chain of TutorialStep objects and checks the global tutorial switch and the per-step switch. It
 * then closes any dialog still open and either runs the step's action or opens a TutorialDialog
 * for the step. The dialog field is shared with dismissTutorial, so only one tutorial dialog is
 * tracked at a time.
 */
package com.zalverel.tarotcore;

import android.content.DialogInterface;

import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.ChooseCardActivity;
import com.zalverel.tarotcore.activity.SectionSpreadListActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.ThinkActivity;
import com.zalverel.tarotcore.dialogs.TutorialDialog;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

public class DialogTutorialManager implements DialogHandler
{

	/**
	 * Dialog currently tracked. It is null before any dialog is shown and after a dismissal
	 * through this manager.
	 */
	protected TutorialDialog dialog = null;

	@Override
	public void dismissTutorial()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean showTutorial(ThemedActivity context, String showCase, Spread spread)
	{
		return showTutorial(context, showCase, spread, null);
	}

	@Override
	public boolean showTutorial(ThemedActivity context, String showCase, Spread spread,
			DialogInterface.OnDismissListener dismissListener)
	{

		// Global switch checked first: when tutorials are off, nothing is built and false is
		// returned.
		if (!AppPreferences.isShowTutorial(context)) return false;

		TutorialStep tutorial = null;
		// Compared with == on the runtime class, so a subclass of a listed activity matches no
		// branch and gets no tutorial.
		Class caller = context.getClass();
		if (caller == TarotNavigator.homeActivityClass)
		{

			TutorialStep nextStep = new TutorialStep("tutorial_home_single_next",
					StringResources.tutorial_home_single_next);
			tutorial = new TutorialStep("tutorial_home_single", StringResources.tutorial_home_single_title,
					StringResources.tutorial_home_single, nextStep);

			// If the single-card home step is no longer to be shown, the home screen falls back to
			// the spread step instead.
			if (!AppPreferences.isShowTutorialFor(context, tutorial))
			{
				tutorial = new TutorialStep("tutorial_home_spread", StringResources.tutorial_home_spread);
			}

		} else if (caller == ThinkActivity.class)
		{

			if (showCase == null)
			{
				TutorialStep nextStep = new TutorialStep("tutorial_draw_next", StringResources.tutorial_draw_next_title,
						StringResources.tutorial_draw_next);
				tutorial = new TutorialStep("tutorial_draw_a_card", StringResources.tutorial_draw_a_card_title,
						StringResources.tutorial_draw_a_card, nextStep);
			} else if ("cut".equals(showCase))
			{
				tutorial = new TutorialStep("tutorial_cut", StringResources.tutorial_cut_title,
						StringResources.tutorial_cut);
			}

		} else if (caller == ChooseCardActivity.class)
		{

			// spread is dereferenced here and in several later branches, so callers from these
			// activities must pass a non-null spread.
			if (spread.getPositionCount() == 1)
			{
				tutorial = new TutorialStep("tutorial_draw", StringResources.tutorial_draw_title,
						StringResources.tutorial_draw);
			} else if (spread.id == 3)
			{
				tutorial = new TutorialStep("tutorial_select_cards", StringResources.tutorial_select_cards_title,
						StringResources.tutorial_select_cards);
			}

		} else if (caller == SingleCardActivity.class)
		{

			if (spread.id == 2) //day card
			{

				if (showCase == null)
				{

					// This follow-up step carries an action instead of text; running it opens the
					// notification dialog through DismissTutorialTask.
					TutorialStep nextStep = new TutorialStep("tutorial_daycard_notification",
							new DismissTutorialTask(this, context));

					tutorial = new TutorialStep("tutorial_daycard", StringResources.tutorial_daycard_title,
							StringResources.tutorial_daycard, nextStep);

				}

			} else
			{

				if (showCase == null)
				{

					TutorialStep nextStep = new TutorialStep("tutorial_card_next",
							StringResources.tutorial_card_next);

					tutorial = new TutorialStep("tutorial_card", StringResources.tutorial_card, nextStep);

				} else if ("cardback".equals(showCase))
				{

					tutorial = new TutorialStep("tutorial_cardback", StringResources.tutorial_cardback);

				} else if ("keywords".equals(showCase))
				{

					TutorialStep nextStep = new TutorialStep("tutorial_keywords_next",
							StringResources.tutorial_keywords_next);
					tutorial = new TutorialStep("tutorial_keywords", StringResources.tutorial_keywords_title,
							StringResources.tutorial_keywords, nextStep);

				} else if ("associations".equals(showCase))
				{

					TutorialStep nextStep = new TutorialStep("tutorial_associations_next",
							StringResources.tutorial_associations_next);
					tutorial = new TutorialStep("tutorial_associations", StringResources.tutorial_associations_title,
							StringResources.tutorial_associations, nextStep);

				}
			}

		} else if (caller == SectionSpreadListActivity.class)
		{

			tutorial = new TutorialStep("tutorial_new_reading", StringResources.tutorial_new_reading_title,
					StringResources.tutorial_new_reading);

		} else if (caller == SpreadDescriptionActivity.class)
		{

			if (spread.id == 3) tutorial = new TutorialStep("tutorial_ask_question",
					StringResources.tutorial_ask_question_title, StringResources.tutorial_ask_question);

		} else if (caller == CardViewPagerActivity.class)
		{

			if (showCase == null)
			{
				tutorial = new TutorialStep("tutorial_card_pager", StringResources.tutorial_card_pager);
			}

		} else if (caller == BetaSpreadActivity.class)
		{

			if (spread.id == 3)
			{

				if ("flip".equals(showCase))
				{
					TutorialStep nextStep = new TutorialStep("tutorial_card_flip_next",
							StringResources.tutorial_card_flip_next);
					tutorial = new TutorialStep("tutorial_card_flip", StringResources.tutorial_card_flip_title,
							StringResources.tutorial_card_flip, nextStep);

				} else if ("reading".equals(showCase))
				{

					TutorialStep nextStep = new TutorialStep("tutorial_your_reading_next",
							StringResources.tutorial_your_reading_next);
					tutorial = new TutorialStep("tutorial_your_reading", StringResources.tutorial_your_reading_title,
							StringResources.tutorial_your_reading, nextStep);

				} else if ("analysis".equals(showCase))
				{

					// The chain is built back to front because each constructor writes its next
					// step's previous field, so nextStep2 must exist before nextStep.
					TutorialStep nextStep2 = new TutorialStep("tutorial_analysis_next2",
							StringResources.tutorial_analysis_next2);
					TutorialStep nextStep = new TutorialStep("tutorial_analysis_next",
							StringResources.tutorial_analysis_next, nextStep2);
					tutorial = new TutorialStep("tutorial_analysis", StringResources.tutorial_analysis_title,
							StringResources.tutorial_analysis, nextStep);

				} else tutorial = new TutorialStep("tutorial_spread", StringResources.tutorial_spread);

			} else
			{

				// Other spreads get a tutorial only when they define popup text. The key includes
				// the spread id, so id 7 gives tutorial_spreadpopup_7 and each spread's popup is
				// tracked under its own key.
				if (spread.popupText != null)
				{
					tutorial = new TutorialStep("tutorial_spreadpopup_" + spread.id, spread.popupText);
				}

			}

		} else if (caller == BrowseCardsActivity.class)
		{

			tutorial = new TutorialStep("tutorial_encyclopedia", StringResources.tutorial_encyclopedia_title,
					StringResources.tutorial_encyclopedia);
			// Gives this step a delay of 1.5; TutorialStep only stores the value.
			tutorial.setDelay(1.5d);

		}

		boolean shown = false;

		// When no branch matched, tutorial is still null and the method returns false.
		if (tutorial != null)
		{
			try
			{

				if (AppPreferences.isShowTutorialFor(context, tutorial))
				{

					// Set before the dialog work, so the result is true once the step is eligible,
					// even if the step is an action or showing it throws.
					shown = true;

					// Closes the previous dialog so a new one is not stacked on top of it.
					if (dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
						dialog = null;
					}

					Runnable r = tutorial.getAction();

					// Action steps run directly in place of a dialog and leave
					// TarotNavigator.tutorialPending unchanged.
					if (r != null)
					{
						r.run();
					} else
					{
						dialog = new TutorialDialog(context);
						dialog.setTutorial(tutorial);
						if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
						dialog.show();
						// The pending flag is cleared only after a dialog has actually been shown.
						TarotNavigator.tutorialPending = false;
					}

				}

			} catch (Exception e)
			{
				// Failures are logged and swallowed; the method still returns shown.
				DisplayUtils.logError(this, "showTutorial", e);
			}
		}

		return shown;
	}

}
