/*
 * Card image view that renders a card face or the deck back at a sample size derived from its
 * target box. It loads either synchronously through the card manager and tutorial launcher, or
 * asynchronously through a CardImageLoader backed by an optional BitmapCache. setCard records the
 * card and box so that redraw can repeat it. Setters such as setImagePadding, setLayoutType,
 * setShowBack, setSideways and setLoadAsynch take effect on the next setCard or redraw. Calls for
 * selection, flipping, sizing and highlighting are accepted but have no effect.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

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

public class ZoomableCardView extends c.a.a.a.b_2 implements CardImageView {

    SpreadPosition spreadCardInfo;
	Card card;
    Bitmap bitmap;
    private Bitmap placeholderBitmap;
    private BitmapCache cardLruCache;
	int alpha = 255;
	int imagePadding = 50;
	int backgroundColor = Color.GRAY;
	int borderColor = Color.LTGRAY;
	boolean selected = false;
	boolean sideways = false;
	boolean loadAsynch = false;
	String cardType = TarotDeck.deckName;
	boolean showBack = false;
	boolean keepAspect = true;

    public String cacheKey = null;

	boolean autoRecycle = false;
	int layoutType = -1;
	int cachedSize = 0;

    public ZoomableCardView(Context context) {
        super(context);
        init(context, null);
    }

	@Override
	public void setCacheKey(String key) {
		cacheKey = key;
	}
	
	/**
	 * A non-null placeholder switches to asynchronous loading and is shown while the image loads.
	 * Null returns to synchronous loading.
	 */
	public void setLoadAsynch(Bitmap placeholder) {
        if (placeholder != null) {
            loadAsynch = true;
            placeholderBitmap = placeholder;
        } else {
            loadAsynch = false;
            placeholderBitmap = null;
        }
	}

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public ZoomableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
		init(context, attrs);
	}

	public ZoomableCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init(context, attrs);
	}

    private void init(Context context, AttributeSet attrs) {
    }

    /**
     * Records the alpha and returns false, which tells the framework that this view did not apply
     * the alpha itself.
     */
    @Override
	protected boolean onSetAlpha(int a) {
		alpha = a;
		return false;
	}

	@Override
	public void setImagePadding(int padding) {
		imagePadding = padding;
	}

    @Override
    public void setFlipped(boolean flipped) {
    }

    public void setCardLruCache(BitmapCache cache) {
        cardLruCache = cache;
    }

	int width = 0;
	int height = 0;
	int size = 0;

	/**
	 * Exceptions from the inherited drawing are logged rather than propagated out of the draw
	 * pass.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			DisplayUtils.logError(this, "onDraw", e);
		}
	}

	/**
	 * With autoRecycle on, the previously stored bitmap is recycled before the new one is kept,
	 * except while the back is shown. With it off, no bitmap is tracked or recycled here.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (autoRecycle) {
			if ((this.bitmap != null) && !showBack) {
				this.bitmap.recycle();
			}
			this.bitmap = bitmap;
		}
		super.setImageBitmap(bitmap);
	}

	@Override
	public void setAutoRecycle(boolean doIt) {
		autoRecycle = doIt;
	}

	/**
	 * In asynchronous mode, a placeholder that wraps a loader has that loader cancelled and stays
	 * on screen, any other drawable is cleared, and an empty view is left alone. Synchronous mode
	 * always clears the image.
	 */
	public void cancelLoad() {
		if (loadAsynch) {
			Drawable dr = getDrawable();
			if (dr != null) {
				if (dr instanceof WeakOwnerDrawable) {
					CardImageLoader loader = ((WeakOwnerDrawable) dr).getOwner();
					if (loader != null) {
						loader.cancel(true);
					}
				} else {
					setImageBitmap(null);
				}
			}
		} else {
			setImageBitmap(null);
		}
	}

	/**
	 * Set the layout type used to fit the card image
	 * @param layoutType The layout type, or -1 for none
	 */
	@Override
	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	/**
	 * Refresh this view (re-render)
	 */
	@Override
	public void redraw() {
		// Repeats the last setCard, but only after a call with a positive width.
		if (width > 0) {
			setCard(card, width, height, size);
		}
	}


	@Override
	public void setCard(Card c, int w, int h, int setSize) {
		card = c;
		width = w;
		height = h;
		size = setSize;

		// The box shrinks by the padding on each side. When a layout type is set, it is then
		// replaced by the card manager's scaled size. For example, 400 x 600 with padding 50 gives
		// 300 x 500.
		Dimensions dim = new Dimensions(w, h);

        if (imagePadding > 0) {
            dim.width -= imagePadding * 2;
            dim.height -= imagePadding * 2;
        }

        if (layoutType > -1) {
            dim = TarotDatabase.cardManager.getScaledSize(layoutType, dim.width, dim.height);
        }

        if (c != null) {
			Resources res = getResources();
			
			// An explicit size wins and is remembered. Otherwise the sample size is computed from
			// the card file dimensions only while none is cached, so later calls with a different
			// box reuse the first result.
			if (size > 0) {
				cachedSize = size;
			} else {
				if (cachedSize == 0) {
                    // Calculate size from the card file dimensions
					int cardWidth = res.getInteger(DimenIds.card_file_width);
					int cardHeight = res.getInteger(DimenIds.card_file_height);
					cachedSize = BitmapUtils.calculateSampleSize(cardWidth, cardHeight, dim.width, dim.height);
				}
			}

			if (loadAsynch) {
                // Check LRU cache first for bitmap...
                Bitmap bm = null;
                // The cache is keyed by card id. On a miss, a loader is started behind a
                // placeholder drawable that holds it, which is how cancelLoad later finds it. On a
                // hit, the bitmap is set at once and the view is made visible.
                if (cardLruCache != null) {
                    bm = (Bitmap) cardLruCache.get(c.cardId);
                }
                if (bm == null) {
                    CardImageLoader loader = new CardImageLoader(getContext(), this, cardLruCache);
                    if (showBack) {
                        loader.setFileSource(cardType, sideways, cachedSize);
                    } else {
                        loader.setCardSource(c, cardType, keepAspect, sideways, cachedSize, imagePadding);
                    }
                    setImageDrawable(new WeakOwnerDrawable(res, placeholderBitmap, loader));
                    loader.execute();
                } else {
                    setImageBitmap(bm);
                    setVisibility(VISIBLE);
                }
			} else {
				// Synchronous mode gets the bitmap directly from these calls. When showBack is
				// set, it uses the deck back resolved through the skin value for the card type.
				if (showBack) {
                    // Always use the back of the deck
					setImageBitmap(TarotDatabase.cardManager.getBitmapBack(TarotNavigator.dataManager.resolveSkinValue(cardType, 0), cardType, cacheKey, sideways,cachedSize,imagePadding,cardLruCache));
				} else {
					setImageBitmap(TarotNavigator.tutorialLauncher.loadCardBitmap(getContext(),c,cardType,keepAspect,sideways,cachedSize,imagePadding,cardLruCache));
				}
			}
		}
	}
	
	@Override
	public void setSize(int width, int height) {
		/* noop */
	}
	
	public Card getCard() {
		return card;
	}
	
	@Override
	public void setCardType(String type) {
		cardType = type;
	}
	
	@Override
	public void setSelected(boolean selected) {
		/* noop */
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setHighlighted(boolean noTilt, int tiltAngle, float zoom) {
		/* noop */
	}

	@Override
	public void setSideways(boolean isSideways) {
		if (sideways != isSideways) {
			sideways = isSideways;
		}
	}

    public SpreadPosition getSpreadCardInfo() {
        return spreadCardInfo;
    }

    public void setSpreadCardInfo(SpreadPosition spreadCardInfo) {
        this.spreadCardInfo = spreadCardInfo;
    }

	@Override
	public void setShowBack(boolean doIt) {
		if (showBack != doIt) {
			showBack = doIt;
		}
	}

}
