/*
 * Static helpers build styled views and append them to a LinearLayout, styling them through the
 * shared dataManager. They cover labels, text blocks, dividers, spacers, buttons, headings and
 * ComponentSection blocks. Each call adds its view at the end of baseLayout, so the order of calls
 * sets the order on screen. splitPairs separately parses a pipe-separated string into LabelPair
 * entries.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.DrawableIds;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view factory.
 */
public class TarotViewFactory
{
    static int sentinel = 666;

    /**
     * Splits merged on each '|' into trimmed segments; merged must not be null.
     * "Title|Name|Fool|Number|0" gives a title pair holding Title, then Name to Fool and Number to
     * 0. "|A|B" has no title and gives only A to B. A trailing key with no value, as C in
     * "|A|B|C", is dropped.
     */
    public static List splitPairs( String merged ) {

        List pairs = new ArrayList();
        String[] s = merged.split("[|]");

        //if first column begins with |, then there's no title
        LabelPair nextPair = null;

        // A non-empty first segment becomes a title pair that has a value but no key.
        String firstTime = s[ 0 ].trim();
        if( !DisplayUtils.isEmpty( firstTime ) ) {
            nextPair = new LabelPair();
            nextPair.value = s[ 0 ].trim();
            pairs.add( nextPair );
            nextPair = null;
        }

        //match up pairs
        for( int t = 1; t < s.length; t++ ) {

            String v = s[ t ].trim();
            if( !DisplayUtils.isEmpty( v ) ) {
                if( nextPair == null ) {
                    nextPair = new LabelPair();
                    nextPair.key = v;
                }
                else {
                    nextPair.value = v;
                    pairs.add( nextPair );
                    nextPair = null;
                }
            }
        }

        return pairs;

    }


    /**
     * Adds a wrap-content label styled as a gradient label.
     */
    public static void addLabel( Context context, LinearLayout baseLayout, String text, int gravity ) {


        TextView view = new TextView( context );
        view.setText( text );
        view.setGravity( gravity );

        dataManager.styleGradientLabel( view, true );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // Centred labels get 5 dp margins on the left and right; other gravities get none.
        if( gravity == Gravity.CENTER ) {
            params.leftMargin = params.rightMargin = DisplayUtils.dpToPx( context.getResources(), 5 );
        }
        // gravity sets both the text alignment inside the view and the view's placement in
        // baseLayout.
        params.gravity = gravity;


        baseLayout.addView( view, params );

    }

    /**
     * Uses the same layout rules as addLabel, but styles the view as default text instead of a
     * gradient label.
     */
    public static void addPlainLabel( Context context, LinearLayout baseLayout, String text, int gravity ) {


        TextView view = new TextView( context );
        view.setText( text );
        view.setGravity( gravity );

        dataManager.styleDefaultText( view );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        if( gravity == Gravity.CENTER ) {
            params.leftMargin = params.rightMargin = DisplayUtils.dpToPx( context.getResources(), 5 );
        }
        params.gravity = gravity;


        baseLayout.addView( view, params );

    }

    /**
     * Adds wrapped text that is not centred. The position flag is passed on unchanged.
     */
    public static void addText( Context context, LinearLayout baseLayout, String text, boolean position ) {
        addWrappedText( context, baseLayout, text, position, false );
    }

    public static void addWrappedText( Context context, LinearLayout baseLayout, String text, boolean position, boolean isCentered ) {

        // Null text adds nothing. Otherwise the trimmed text fills the layout's width.
        if( text == null ) {
            return;
        }

        TextView mainView = new TextView( context );
        mainView.setText( text.trim() );

        dataManager.styleText( mainView, true );

        if( isCentered ) {
            mainView.setGravity( Gravity.CENTER );
        }

        ViewGroup.LayoutParams mainParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        baseLayout.addView( mainView, mainParams );

    }

    public static void addDivider( Context context, LinearLayout baseLayout ) {

        Resources resources = context.getResources();
        // Width and height come from integer resources read as dp. Width is converted here, and
        // height is converted where the layout params are built.
        int width = DisplayUtils.dpToPx( resources, resources.getInteger( DimenIds.divider_width ) );
        int height = resources.getInteger( DimenIds.divider_height );

        int margin = DisplayUtils.dpToPx( resources, resources.getInteger( DimenIds.divider_margin  ) );

        ImageView vi = new ImageView( context );
        vi.setBackgroundResource( DrawableIds.black_white_gradient );

        LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams( width, DisplayUtils.dpToPx( resources, height ) );
        glp.gravity = Gravity.CENTER_HORIZONTAL;
        glp.topMargin = DisplayUtils.dpToPx( resources, margin );
        glp.bottomMargin = DisplayUtils.dpToPx( resources, margin );
        baseLayout.addView( vi, glp );
    }

    public static void addWeightSpacer( Context context, LinearLayout baseLayout ) {
        View spacer = new View( context );
        // Zero height with weight 1 makes the spacer take up whatever space is left in a vertical
        // layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        baseLayout.addView( spacer, lp );
    }

    public static void addTextSpacer( Context context, LinearLayout baseLayout ) {
        View spacer = new View( context );
        Resources resources = context.getResources();
        // One text_spacer unit, converted from dp to pixels.
        int spaceHeight = DisplayUtils.dpToPx( resources, resources.getInteger( DimenIds.text_spacer ) );
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, spaceHeight );
        baseLayout.addView( spacer, lp );
    }

    public static void addSpacer( Context context, LinearLayout baseLayout, int height ) {
        View spacer = new View( context );
        Resources resources = context.getResources();
        // height is a multiple of the text_spacer unit. If that unit converts to 8 px, a height of
        // 3 gives 24 px, and 0 gives an empty spacer.
        int spaceHeight = DisplayUtils.dpToPx( resources, resources.getInteger( DimenIds.text_spacer ) ) * height;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, spaceHeight );
        baseLayout.addView( spacer, lp );
    }


    /**
     * Adds a centred, link-styled text button. Taps go through a TextDarkenTouchListener built
     * around the given listener.
     */
    public static void addButton( Context context, LinearLayout baseLayout, String text, View.OnClickListener listener ) {
        TextView mainView = new TextView( context );
        mainView.setText( text );
        dataManager.styleSecondaryLink( mainView, true);

        mainView.setOnTouchListener( new TextDarkenTouchListener( listener ) );

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        buttonParams.gravity = Gravity.CENTER;
        baseLayout.addView( mainView, buttonParams );
    }

    public static void addHeading( Context context, LinearLayout baseLayout, String text, int position ) {
        TextView mainView = new TextView( context );
        mainView.setText( text );
        // Size 25 (sp) is set before styleHeading runs. position sets the heading's placement, and
        // 10 dp are added below it.
        mainView.setTextSize( 25 );
        mainView.setGravity( Gravity.CENTER );

        dataManager.styleHeading( mainView, true );

        ViewGroup.LayoutParams mainParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        ((LinearLayout.LayoutParams)mainParams).gravity = position;
        ((LinearLayout.LayoutParams)mainParams).bottomMargin = DisplayUtils.dpToPx( context.getResources(), 10 );
        baseLayout.addView( mainView, mainParams );
    }

    /**
     * Builds and sets up a ComponentSection, adds it at full width, and returns it so the caller
     * can keep working with it.
     */
    public static ComponentSection addSection( Context context, LinearLayout baseLayout, String header, LinearLayout content,  DeepScrollView mainScroll, boolean colorized, boolean expandOnCreate, ViewCallback callback ) {
        ComponentSection section = new ComponentSection( context );
        section.setup( header, content, mainScroll, colorized, expandOnCreate );
        baseLayout.addView( section, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        return section;
    }

    /**
     * Returns a vertical LinearLayout that is not yet attached to any parent.
     */
    public static LinearLayout createColumn( Context context ) {
        LinearLayout column = new LinearLayout( context );
        column.setOrientation( LinearLayout.VERTICAL );
        return column;
    }


}
