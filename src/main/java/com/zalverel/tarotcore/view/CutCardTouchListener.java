package com.zalverel.tarotcore.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles touches on the cut card screen: while touches are enabled, a touch release selects,
 * deselects or returns the card stack in the touched slot.
 */
class CutCardTouchListener implements View.OnTouchListener
{
    final CutCardLayout layout;

    CutCardTouchListener(CutCardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        // The animating flag is true when touches are allowed; otherwise every event is left
        // unhandled.
        if (layout.animating)
        {
            if (e.getAction() == MotionEvent.ACTION_UP)
            {
                // A slot with no card gives a null stack.
                byte eventSlot = layout.getSlotAt(e.getX(), e.getY());
                CutCardStack selectedCard = layout.getCardInSlot(eventSlot);
                if (selectedCard != null)
                {
                    // A different card is already pending
                    if (layout.pendingCard != null && layout.pendingCard != selectedCard)
                    {
                        // Return the pending card
                        layout.pendingCard.returnToSlot(eventSlot, null);
                        // Clear the pending card
                        layout.pendingCard = null;
                    }
                    else // No card is pending or the touched card is the pending card
                    {
                        layout.pendingCard = selectedCard;
                        // De-select the pending card
                        if (layout.pendingCard.isSelected())
                        {
                            layout.pendingCard.deselect();
                            layout.pendingCard = null;
                        }
                        else
                        {
                            // If only one card is displayed, tap the card to continue
                            if (layout.hasSingleCard())
                                layout.onTopCardTapped();
                            // Otherwise, select the card.
                            else
                                layout.pendingCard.select();
                        }
                    }
                }
                // No card in the touched slot
                else if (layout.pendingCard != null)
                {
                    // Return the pending card
                    layout.pendingCard.returnToSlot(eventSlot, null);
                    // Clear the pending card
                    layout.pendingCard = null;
                }
                // Notify the touch event has been handled
                return true;
            }
            // Always handle ACTION_DOWN events
            else if (e.getAction() == MotionEvent.ACTION_DOWN)
                return true;
        }

        return false;
    }
}
