/*
 * Displays one tarot card image: a card face or back decoded at a chosen sample size, or a plain
 * drawable resource when no card is set. setCard is the central path. It stores the card and size,
 * derives the sample size, and then does one of three things: shows a cached bitmap, starts a
 * CardImageLoader behind a WeakPageDrawable placeholder, or decodes synchronously through the
 * shared database and navigator managers. Flags such as showBack, sideways, cardType and
 * imagePadding are only stored by their setters and are read when setCard next runs. The view also
 * sizes itself to its drawable's aspect ratio and can draw a highlight border over the image.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;
import com.zalverel.tarotdb.util.DisplayUtils;

public class CardView extends ImageView implements CardImageView {

	public CardView(Context context) {
		super(context);
		initView(context, null);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public CardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	
	/**
	 * Spread placement of this card; in this class it is read only by the onDraw error message and
	 * getSpreadCardInfo.
	 */
	SpreadPosition spreadCardInfo;

	/**
	 * Plain drawable resources set by setSize; setCard shows resourceId when no card is set, and
	 * setSelected swaps to selectedResourceId when that is non-zero.
	 */
	int resourceId;

	int selectedResourceId;

	/**
	 * Last alpha passed to onSetAlpha; 255 is fully opaque.
	 */
	int alpha = 255;

	/**
	 * Last requested size, kept with card and sizeMode so redraw can repeat setCard; setSelected
	 * also decodes sideways resources at this size.
	 */
	int cardWidth;
	
	int cardHeight;
	
	Card card;
	
	int loadingColor = 0xFF888888;

	int backColor = 0xFFCCCCCC;

	boolean selected = false;

	boolean sideways = false;
	
	/**
	 * True while setLoadAsynch holds a placeholder bitmap; it switches setCard to background
	 * loading and cancelLoading to cancelling the loader task.
	 */
	boolean asyncLoading = false;

	String cardType = TarotDeck.deckName;

	boolean showBack = false;
	
	boolean supportReverse = true;
	
	public boolean chosen = false;
	
	boolean showOverlay = false;
	
	int imagePadding = 0;
	
	int overlayAlpha = 0;
	
	float overlayScale;
	
	public String cacheKey = null;
	
	boolean autoRecycle = false;
	
	/**
	 * Layout slot from setLayoutType; -1 means none, and only values above -1 make setCard query
	 * getScaledSize.
	 */
	int cacheSlot = -1;
	
	/**
	 * When positive, added to the sample size after it is chosen; a derived size of 2 with
	 * sizeAdjust 1 loads at 3.
	 */
	public int sizeAdjust = 0;
	
	public int sizeMode = 0;
	
	Bitmap asyncBitmap;
	
	WeakPageDrawable asyncDrawable;
	
	Bitmap imageBitmap;
	
	/**
	 * Looked up by card id in the async path and handed to every loader and decode call; when null
	 * the lookup is skipped.
	 */
	private BitmapCache cardCache;
	
	@Override
	public void setHighlighted(boolean showOverlay, int overlayAlpha, float scale) {
		this.showOverlay = showOverlay;
		this.overlayAlpha = overlayAlpha;
		this.overlayScale = scale;
		invalidate();
	}
	
	@Override
	public void setCacheKey(String key) {
		 this.cacheKey = key;
	}
	
	@Override
	public void setImagePadding(int pad) {
		this.imagePadding = pad;
	}
	
	@Override
	public void setFlipped(boolean highlight) {
		// Highlighting paints a yellow background and sets 2dp of image padding, so the next
		// setCard derives the sample size from a size 4dp smaller each way and passes the padding
		// to the bitmap loaders; clearing restores transparency but leaves the padding as it is.
		if (highlight) {
			this.setBackgroundColor(0xFFFFFF00);
			this.setImagePadding(DisplayUtils.dpToPx(this.getResources(), 2));
		}
		else {
			this.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void setLoadAsynch(Bitmap spinner) {
		if (spinner != null) {
			asyncLoading = true;
			this.asyncBitmap = spinner;
		}
		else {
			asyncLoading = false;
			this.asyncBitmap = null;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// With a drawable of positive intrinsic width, the view takes the size
		// DisplayUtils.scaleToFit gives for that intrinsic size within the spec sizes, ignoring
		// the spec modes; with no drawable, or one without an intrinsic width such as a colour,
		// the ImageView measurement is used.
		Drawable d = this.getDrawable();
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else {
			
			int width = d.getIntrinsicWidth();
			if (width > 0) {
				int height = d.getIntrinsicHeight();
				Dimensions dim = DisplayUtils.scaleToFit(width, height, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
				setMeasuredDimension(dim.width, dim.height);
			}
			else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
	
	private void initView(Context context, AttributeSet attrs) {
		// FIT_XY stretches the bitmap to the bounds, which onMeasure already matches to the
		// image's aspect ratio.
		setScaleType(ScaleType.FIT_XY);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected boolean onSetAlpha(int alpha) {
		this.alpha = alpha;
		return false;
	}
	
	public void setCardLruCache(BitmapCache cache) {
		cardCache = cache;
	}

	/**
	 * Drawing errors are caught and logged with spread and card context instead of being thrown.
	 * The log line reads card.cardId when a card has been set.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		try {
			super.onDraw(canvas);
	
			// The border set by setHighlighted is drawn after the ImageView content, so it sits on
			// top of the card.
			if (showOverlay)
				TarotNavigator.dataManager.drawBorder(this.getContext(), canvas, overlayAlpha, overlayScale);
		}
		catch (Exception e) {
			DisplayUtils.logError(this, "onDraw", "here " + getContext().getClass().getSimpleName());
	
			StringBuilder error = new StringBuilder();
	
			// Spread details are added only when a spread position is attached.
			if (spreadCardInfo == null)
				error.append("No Spread Card: ");
			else
				error.append("SpreadCard: ").append("(").append("spread=" + spreadCardInfo.spread.id).append(",card=" + spreadCardInfo.getCard().cardId).append(", rotation=" + spreadCardInfo.rotation).append(", position=" + spreadCardInfo.order).append(") ");
	
			error.append("activity=" + getContext().getClass().getSimpleName()).append(", card=" + (card == null ? null : card.cardId)).append(", showBack=" + showBack).append(", supportReverse=" + supportReverse);
	
			DisplayUtils.logError(this, "onDraw", error.toString());
			DisplayUtils.logError(this, "onDraw", e);
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		
		// With autoRecycle on, the bitmap is kept and also handed to setLoadAsynch, so a non-null
		// bitmap turns async loading on and null turns it off.
		if (autoRecycle) {
			imageBitmap = bitmap;
			setLoadAsynch(imageBitmap);
		}
		
		super.setImageBitmap(bitmap);
	}
	
	@Override
	public void setAutoRecycle(boolean autoRecycle) {
		this.autoRecycle = autoRecycle;
	}


	public void cancelLoading() {
		// With async loading on, a loader placeholder has its task cancelled and stays in place,
		// another drawable is cleared, and no drawable means nothing happens; without async
		// loading the image is cleared.
		if (asyncLoading) {
			Drawable d = this.getDrawable();
			if (d != null) {
				if (d instanceof WeakPageDrawable) {
					CardImageLoader task = ((WeakPageDrawable)d).getOwner();
					if (task != null) {
						task.cancel(true);
					}
				}
				else {
					setImageBitmap(null);
				}
			}
		}
		else {
			setImageBitmap(null);
		}
	}

	@Override
	public void setLayoutType(int slot) {
		cacheSlot = slot;
	}

	@Override
	public void setSize(int normal, int selected) {
		this.resourceId = normal;
		this.selectedResourceId = selected;
	}
	
	public void setAsyncDrawable(WeakPageDrawable pageDrawable) {
		// A non-null drawable becomes the shown image; null recycles the held placeholder and
		// drops the reference but leaves the view's current drawable in place.
		if (pageDrawable != null) {
			this.asyncDrawable = pageDrawable;
			setImageDrawable(asyncDrawable);
		}
		else {
			if (asyncDrawable != null)
				this.asyncDrawable.recycle();
			
			this.asyncDrawable = null;
		}
	}
	
	public WeakPageDrawable getAsyncDrawable() {
		return asyncDrawable;
	}

	@Override
	public void redraw() {
		// sizeMode holds the scale as passed, before sizeAdjust, so repeated redraws do not stack
		// the adjustment, and a stored 0 makes setCard derive the sample size again.
		setCard(card, cardWidth, cardHeight, sizeMode);
	}
	
	/**
	 * The scale parameter is a sample size; 0 means derive it. The card, size and scale are stored
	 * before loading so redraw can repeat the call.
	 */
	@Override
	public void setCard(Card card, int width, int height, int scale) {
		
		Resources res = getResources();
		
		this.card = card;
		cardWidth = width;
		cardHeight = height;
		sizeMode = scale;
		Dimensions dim = new Dimensions(width, height);
		
		if (cacheSlot > -1) {
			TarotDatabase.cardManager.getScaledSize(cacheSlot, dim.width, dim.height);
		}
		
		// No sample size given: derive it from the card file size and the view size
		if (scale == 0) {
			int fileWidth = res.getInteger(DimenIds.card_file_width);
			int fileHeight = res.getInteger(DimenIds.card_file_height);
			
			// Padding comes off both sides: a 200 by 300 view with padding 4 is sized as 192 by
			// 292.
			int cw = cardWidth;
			int ch = cardHeight;
			
			if (imagePadding > 0) {
				cw = cardWidth - (imagePadding * 2);
				ch = cardHeight - (imagePadding * 2);
			}
			
			scale = BitmapUtils.calculateSampleSize(fileWidth, fileHeight, cw, ch);
		}
		
		if (sizeAdjust > 0)
			scale += sizeAdjust;
		
		if (card != null) {
			
			// On a cache hit the bitmap is shown at once; on a miss the spinner bitmap is shown
			// through a WeakPageDrawable that records the loader, which is how cancelLoading finds
			// the task to cancel.
			if (asyncLoading) {
				Bitmap bitmap = null;
				
				if (cardCache != null) {
					bitmap = (Bitmap) cardCache.get(card.cardId);
				}
				
				if (bitmap == null) {
					CardImageLoader loader = new CardImageLoader(getContext(), this, cardCache);
					
					// Backs load from the file source for cardType; faces load from the card
					// itself with the reversal and rotation flags.
					if (showBack) {
						loader.setFileSource(cardType, sideways, scale);
					}
					else {
						loader.setCardSource(card, cardType, supportReverse, sideways, scale, 0);
					}
					
					// The placeholder is installed before execute, so the view already shows the
					// spinner when the loader starts.
					WeakPageDrawable pageDrawable = new WeakPageDrawable(res, asyncBitmap, loader);
					setAsyncDrawable(pageDrawable);
					loader.execute();
				}
				else {
					this.setImageBitmap(bitmap);
					this.setVisibility(VISIBLE);
				}
			}
			else {
				try {
					if (showBack) {
						// The back image is picked by resolving the deck skin for this card's
						// position.
						int backId = TarotNavigator.dataManager.resolveSkinValue(cardType, card.getPosition());
						Bitmap deckImageBitmap = TarotDatabase.cardManager.getBitmapBack(backId, cardType, cacheKey, sideways,
								scale, imagePadding, cardCache);
						setImageBitmap(deckImageBitmap);
					}
					else {
						Bitmap deckImageBitmap = TarotNavigator.tutorialLauncher.loadCardBitmap(getContext(), card, cardType,
								supportReverse, sideways, scale, imagePadding, cardCache);
						setImageBitmap(deckImageBitmap);
					}
				}
				catch (OutOfMemoryError e) {
					// The out-of-memory error is logged and a garbage collection is requested; the
					// view keeps whatever image it had.
					DisplayUtils.logError(this, "setCard - out of memory - " + getContext().getClass().getSimpleName(), e);
					
					System.gc();
				}
			}
		}
		else if (resourceId != 0) {
			
			// Without a card, a non-zero resourceId is shown: sideways resources are decoded
			// rotated at the sample size, others set directly; with neither, nothing changes.
			if (sideways) {
				Bitmap bitmap = BitmapUtils.decodeRotatedSample(res, resourceId, false, scale);
				this.setImageBitmap(bitmap);
			}
			else {
				setImageResource(resourceId);
			}
		}
	}

	public Card getCard() {
		return card;
	}
	
	@Override
	public void setCardType(String type) {
		this.cardType = type;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Stores the selected flag; the image changes only when a selected resource is set.
	 */
	@Override
	public void setSelected(boolean sel) {
		selected = sel;
		if (selectedResourceId != 0) {
			
			int resId = resourceId;
			
			if (sel)
				resId = selectedResourceId;
			
			// Sideways resources are decoded rotated to the stored card size; unselecting returns
			// to resourceId.
			if (sideways) {
				Bitmap bitmap = BitmapUtils.decodeRotatedRecycled(this.getResources(), resId, false, cardWidth, cardHeight);
				setImageBitmap(bitmap);
			}
			else {
				setImageResource(resId);
			}
		}
	}
	
	@Override
	public void setSideways(boolean flag) {
		
		// Only stored; the rotation is applied when setCard or setSelected next decodes.
		if (sideways != flag) {
			sideways = flag;
		}
	}

	public SpreadPosition getSpreadCardInfo() {
		return spreadCardInfo;
	}
	
	public void setSpreadCardInfo(SpreadPosition spreadCard) {
		this.spreadCardInfo = spreadCard;
	}
	
	@Override
	public void setShowBack(boolean show) {

		// Only stored; the next setCard picks between back and face.
		if (showBack != show) {
			showBack = show;
		}
	}
}
