package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces markers such as [img src=name/] with the drawable resource of that name, drawn as a
 * square sized from the line height.
 */
public class TextViewWithImages extends TextView {


	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	public TextViewWithImages(final Context context) {
		super(context);
	}

	public TextViewWithImages(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewWithImages(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**************************************************************************
	 * The height of images in the text will be a multiple of the height of a
	 * line in the view.
	 */
	public void setImageHeightMultiple(double d) {
		imageHeightMultiple = d;
	}

	/**
	 * A new value takes effect only on the next setText.
	 */
	double imageHeightMultiple = 1;

	@Override
	public void setText(final CharSequence text, final BufferType type) {

		// Use the height of a line of text
		int imageHeight = (int)((double)getLineHeight() * imageHeightMultiple);

		// The text is always stored as SPANNABLE, whatever type was requested.
		super.setText(buildSpannable(getContext(), text, imageHeight), BufferType.SPANNABLE);
	}

	/**
	 * Constructs the spannable for this view with image spans.
	 *
	 * @param text the base raw text
	 * @return a spannable with all icons in place
	 */
	private static Spannable buildSpannable(final Context context, final CharSequence text, int imageHeight) {
		final Spannable s = spannableFactory.newSpannable(text);

		insertImageSpans(context, s, imageHeight);

		return s;
	}

	/**
	 * Inserts image spans into the given spannable.
	 *
	 * @param spannable the spannable to insert image spans into.
	 */
	private static boolean insertImageSpans(final Context context, final Spannable spannable, int imageHeight) {
		boolean replaced = false;

		// \Q and \E quote the brackets literally. The name allows only letters, digits and
		// underscores, so [img src=moon_icon/] yields moon_icon.
		final Matcher matcher = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E").matcher(spannable);

		ImageSpan[] spans;
		ImageSpan span;
		boolean replace = false;
		String name;
		int resource;
		Drawable image;

		while (matcher.find()) {
			replace = true;

			// Do not add an ImageSpan if an existing one reaches outside the target area
			spans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
			for (int i = 0; i < spans.length; ++i) {
				span = spans[i];

				// Image spans that lie within the target area are removed and replaced
				if (spannable.getSpanStart(span) < matcher.start() || spannable.getSpanEnd(span) > matcher.end()) {
					replace = false;
					break;
				}
				else {
					spannable.removeSpan(span);
				}
			}

			name = spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();

			// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
			resource = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			image = context.getResources().getDrawable(resource);

			image.setBounds(0, 0, imageHeight, imageHeight);

			if (replace) {
				spannable.setSpan(new ImageSpan(image), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				replaced = true;
			}
		}

		return replaced;
	}
}
