/*
 * Represents one slot in a spread, holding its layout, texts, an optional link target and the card
 * placed in it.
 */
package com.zalverel.tarotdb.data;

public class SpreadPosition
{
	public long id;
	public int offsetX;
	public int offsetY;
    public int rotation;
	public int order;
	public String overrideText;
    public String label;
    public String subtitle;
    public String hint;

    public String linkTarget;

    public transient Spread spread;
    private transient Card card;

    public SpreadPosition()
    {
    }

    public SpreadPosition( Spread spread )
    {
        this.spread = spread;
    }

    /**
     * Falls back from overrideText to the spread's inSpreadText, then to initialText. spread must
     * therefore be set, as the one-argument constructor does.
     */
    public String getText()
    {
        String text = overrideText;
        if ( text == null )
        {
            text = spread.inSpreadText;
            if ( text == null )
            {
                text = spread.initialText;
            }
        }
        
        return text;
    }

    /**
     * Also passes this position's order and label to the card. A null card just empties the slot.
     */
    public void setCard( Card card )
    {
        this.card = card;
        if ( card != null )
        {
            card.setPosition( order, label );
        }
    }

    public Card getCard()
    {
        return card;
    }
}
