/*
 * Inflates and wires a report form: an analysis-type spinner, a period spinner, start and end date
 * rows, and an analyse button. Spinner, date and button events go to listener objects that receive
 * this view and call back into its methods. The form reads from and writes into a SearchCriteria
 * supplied by setAnalysisParams. The date fields are copied into it only when the period spinner
 * is at position 7.
 */
package com.zalverel.tarotcore.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Calendar;

public class EditReportView extends LinearLayout {

	/**
	 * Set to true by enableEditing; nothing shown here reads it.
	 */
	boolean locked = false;

	Theme settings;
	
	TextView analyseText;
	TextView periodText;
	Spinner cardTypeSpinner;
	Spinner periodSpinner;
	TextView startText;
	TextView startDate;
	/**
	 * Epoch milliseconds behind the start date label, kept alongside the label so the picker can
	 * reopen on the same day.
	 */
	long startMillis;
	TextView endText;
	TextView endDate;
	long endMillis;
	Button analyseButton;
	View.OnClickListener analyzeListener;
	
	/**
	 * Null until setAnalysisParams runs, and getAnalysisParams needs it set first.
	 */
	SearchCriteria analysisParams;
	Card card;

	public EditReportView(Context context) {
		this(context, null);
	}

	public EditReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setOrientation(VERTICAL);
		settings = TarotNavigator.dataManager.getTheme();
		int contentPadding = DisplayUtils.dpToPx(getResources(), 20);
		setPadding(contentPadding,contentPadding,contentPadding,contentPadding);
		// With attachToRoot true, the inflated children are added straight to this LinearLayout,
		// so the findViewById lookups below search this view.
		LayoutInflater.from(context).inflate(LayoutIds.view_edit_report, this, true);		
		
		analyseText = (TextView)findViewById(ViewIds.analyse_text);
		TarotNavigator.dataManager.styleFontText(analyseText, false);
		periodText = (TextView)findViewById(ViewIds.period_text);
		TarotNavigator.dataManager.styleFontText(periodText, false);

		cardTypeSpinner = (Spinner)findViewById(ViewIds.card_type_spinner);
		// The adapters receive this view, letting them style items through it.
		ReportSpinnerAdapter analyzeAdapter = new ReportSpinnerAdapter(this, context, 
				android.R.layout.simple_spinner_dropdown_item, SearchCriteria.getAnalyzeLabels(context));
		cardTypeSpinner.setAdapter(analyzeAdapter);
		
		periodSpinner = (Spinner)findViewById(ViewIds.period_spinner);
		ReportSpinnerAdapter periodAdapter = new ReportSpinnerAdapter(this, context, 
				android.R.layout.simple_dropdown_item_1line, SearchCriteria.getDateRangeLabels());
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setOnItemSelectedListener(new ReportTypeSelectionListener(this));
		
		startText = (TextView)findViewById(ViewIds.start_text);
		TarotNavigator.dataManager.styleFontText(startText, false);
		startDate = (TextView)findViewById(ViewIds.start_date);
		TarotNavigator.dataManager.applyTextColor(startDate, false);
		startDate.setOnTouchListener(new TextDarkenTouchListener(new StartDateClickListener(this)));
		// Both dates start at the construction moment, so a fresh form shows the same start and
		// end day.
		startMillis = System.currentTimeMillis();
		setDateText(startDate, startMillis);
		
		endText = (TextView)findViewById(ViewIds.end_text);
		TarotNavigator.dataManager.styleFontText(endText, false);
		endDate = (TextView)findViewById(ViewIds.end_date);
		TarotNavigator.dataManager.applyTextColor(endDate, false);
		endDate.setOnTouchListener(new TextDarkenTouchListener(new EndDateClickListener(this)));
		endMillis = System.currentTimeMillis();
		setDateText(endDate, endMillis);
		
		analyseButton = (Button)findViewById(ViewIds.analyse_button);
		analyseButton.setOnTouchListener(new ButtonTouchListener(new ForwardClickListener(this)));
		TarotNavigator.dataManager.styleButton(analyseButton);
	}
	
	/**
	 * Sets locked and adds a 10dp gap above the button. It then restyles every label, date and the
	 * button with the true variant of the shared styling calls.
	 */
	public void enableEditing() {
		locked = true;
		ViewGroup.LayoutParams layoutParams = analyseButton.getLayoutParams();
		((LinearLayout.LayoutParams) layoutParams).topMargin = DisplayUtils.dpToPx(getResources(), 10);
		//Set up labels
		TarotNavigator.dataManager.styleFontText(analyseText, true);
		TarotNavigator.dataManager.styleFontText(periodText, true);
		TarotNavigator.dataManager.styleFontText(startText, true);
		TarotNavigator.dataManager.applyTextColor(startDate, true);
		TarotNavigator.dataManager.styleFontText(endText, true);
		TarotNavigator.dataManager.applyTextColor(endDate, true);
		//Style button
		TarotNavigator.dataManager.styleButtonWithState(analyseButton, true);
	}
	
	/**
	 * Opens a DatePickerDialog on the stored start or end day. Calendar.MONTH is zero-based, as
	 * DatePickerDialog expects, so no adjustment is made. The chosen date goes to a
	 * DateSetListener flagged with isStart.
	 */
	public void showDatePicker(boolean isStart, String nameText) {
		
		Calendar cal = Calendar.getInstance();
		
		if (isStart)
			cal.setTimeInMillis(startMillis);
		else {
			cal.setTimeInMillis(endMillis);
		}
		
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		DatePickerDialog.OnDateSetListener datePicker = new DateSetListener(this, isStart);
		
		DatePickerDialog dp = new DatePickerDialog(getContext(), datePicker, year, month, day);
		dp.setTitle(nameText);        
		dp.show();
	}
	
	public void setDateText(TextView view, long millis) {    
		// The shared TarotDatabase.dateFormat decides how both date labels look.
		String dateText = TarotDatabase.dateFormat.format(millis);
		view.setText(dateText);
	}
	
	/**
	 * Showing the rows also registers a new WidthLayoutListener on startText's tree observer each
	 * time it is called with true.
	 */
	public void setDateRowVisible(boolean isVisible) {
		if (isVisible) {
			startText.setVisibility(View.VISIBLE);
			startDate.setVisibility(View.VISIBLE);
			endText.setVisibility(View.VISIBLE);
			endDate.setVisibility(View.VISIBLE);
			
			ViewTreeObserver vto = startText.getViewTreeObserver(); 
			vto.addOnGlobalLayoutListener(new WidthLayoutListener(this)); 
			
		} else {
			startText.setVisibility(View.GONE);
			startDate.setVisibility(View.GONE);
			endText.setVisibility(View.GONE);
			endDate.setVisibility(View.GONE);
		}
	}	
	
	public void setFromCard(Card card) {
		this.card = card;
		if (this.card != null) {
			analyseText.setText("Analyse " + this.card.name);
		} else {
			analyseText.setText("Analyse");
		}
	}
	
	/**
	 * Writes the current spinner positions into the stored criteria object itself and returns it.
	 * Start and end millis are copied only for period position 7; for other positions the object
	 * keeps whatever millis it had.
	 */
	public SearchCriteria getAnalysisParams() {
		analysisParams.analyzeMode = cardTypeSpinner.getSelectedItemPosition();
		analysisParams.dateRange = periodSpinner.getSelectedItemPosition();
		
		if (analysisParams.dateRange == 7) {
			analysisParams.startMillis = startMillis;
			analysisParams.endMillis = endMillis;
		}
		
		return analysisParams;
	}
	
	/**
	 * Keeps the caller's object, so later reads through getAnalysisParams modify it. The dates are
	 * reloaded only when dateRange is 7; otherwise the labels keep their previous values.
	 */
	public void setAnalysisParams(SearchCriteria params) {
		analysisParams = params;

		// setSelection can fire ReportTypeSelectionListener, which may show or hide the date rows
		// for the new period.
		cardTypeSpinner.setSelection(analysisParams.analyzeMode);
		periodSpinner.setSelection(analysisParams.dateRange);

		if (analysisParams.dateRange == 7) {
			startMillis = params.startMillis;
			setDateText(startDate, startMillis);
			endMillis = params.endMillis;
			setDateText(endDate, endMillis);
		}
	}

	/**
	 * Only stored here; no click path in this view reads it.
	 */
	public void setOnAnalyzeListener(OnClickListener listener) {
		analyzeListener = listener;
	}
}
