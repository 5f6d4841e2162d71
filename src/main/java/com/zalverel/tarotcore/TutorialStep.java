/*
 * Holds one tutorial step. It has a key naming the step, a title and message given as literal
 * strings or resource ids, an optional action that replaces the dialog, a display delay, and links
 * to the next and previous steps. Constructors that take a next step also set that step's previous
 * field, which makes the chain two-way.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

public class TutorialStep
{

	int[] highlightIds;
	View.OnClickListener[] clickListeners;

	double delay = 0;
	boolean cancelable = true;
	String key;
	int titleRes;
	int messageRes;

	String title;
	String message;

	TutorialStep previous;
	TutorialStep next;
	Runnable action;

	public TutorialStep(String key)
	{
		this.key = key;
	}

	public TutorialStep(String key, int messageRes)
	{
		this.key = key;
		this.messageRes = messageRes;
	}

	public TutorialStep(String key, String message)
	{
		this.key = key;
		this.message = message;
	}

	public TutorialStep(String key, int titleRes, int messageRes)
	{
		this.key = key;
		this.titleRes = titleRes;
		this.messageRes = messageRes;
	}

	/**
	 * nextTutorialStep must not be null, since its previous field is written here.
	 */
	public TutorialStep(String key, int messageRes, TutorialStep nextTutorialStep)
	{
		this.key = key;
		this.messageRes = messageRes;
		this.next = nextTutorialStep;
		nextTutorialStep.previous = this;
	}



	public TutorialStep(String key, int titleRes, int messageRes, TutorialStep nextTutorialStep)
	{
		this.key = key;
		this.titleRes = titleRes;
		this.messageRes = messageRes;
		this.next = nextTutorialStep;
		nextTutorialStep.previous = this;
	}

	public TutorialStep(String key, Runnable action)
	{
		this.key = key;
		this.action = action;
	}

	public Runnable getAction()
	{
		return action;
	}

	public void setDelay(double delay)
	{
		this.delay = delay;
	}

	public double getDelay()
	{
		return delay;
	}

	public int[] getHighlightIds()
	{
		return highlightIds;
	}

	public View.OnClickListener[] getClickListeners()
	{
		return clickListeners;
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * A literal title takes precedence over titleRes. The resource is read only for a positive id;
	 * otherwise null is returned.
	 */
	public String getTitle(Context context)
	{
		String localTitle = this.title;

		if (localTitle == null)
		{
			if (titleRes > 0)
			{
				localTitle = context.getResources().getString(titleRes);
			}
		}

		return localTitle;
	}

	/**
	 * Resolves the text the same way as getTitle, from the literal message first and then from a
	 * positive messageRes, and wraps it in a SpannableString.
	 */
	public SpannableString getMessage(Context context)
	{
		String localMessage = this.message;

		if (localMessage == null)
		{
			if (messageRes > 0)
			{
				localMessage = context.getResources().getString(messageRes);
			}
		}

		return new SpannableString(localMessage);
	}

	public TutorialStep getNext()
	{
		return next;
	}

	public boolean isCancelable()
	{
		return cancelable;
	}

}
