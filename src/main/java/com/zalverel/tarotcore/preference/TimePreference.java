/*
 * Lets the user pick an hour and minute in a TimePicker dialog and stores the result as a long of
 * epoch milliseconds. One Calendar holds the value. onSetInitialValue fills it from the persisted
 * long or a default, and onBindDialogView copies its hour and minute into the picker that
 * onCreateDialogView built. onDialogClosed writes the picker back into the Calendar and persists
 * it when Set was pressed and the change listener accepts. getSummary formats the Calendar with
 * the device's time format.
 */
package com.zalverel.tarotcore.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class represents a Time Preference.<br />
 * The underlying data is a long and represents time. 
 */
public class TimePreference extends DialogPreference {
    /**
     * Holds a full date and time, but only hour of day and minute are ever edited, so the date
     * part stays as it was last set.
     */
    private Calendar calendar;
    private TimePicker picker=null;

	public TimePreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        
        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
        
        calendar=new GregorianCalendar();
    }

	public TimePreference(Context ctxt, AttributeSet attrs, int defStyle) {
		super(ctxt, attrs, defStyle);
		
		setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
        
        calendar=new GregorianCalendar();
	}
	
    @Override
    protected View onCreateDialogView() {
    	// The picker is kept in a field because onBindDialogView and onDialogClosed both read it
    	// after this returns.
    	picker=new TimePicker(getContext());
        
        return(picker);
    }

    @Override
    protected void onBindDialogView(final View v) {
        super.onBindDialogView(v);
        
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
      	    calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
            calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
            
            String summary = ""+getSummary();
              setSummary(getSummary());

            // The listener sees the new millis before anything is stored; if it returns false,
            // nothing is persisted, though the calendar keeps the picked time.
            if (callChangeListener(calendar.getTimeInMillis())) {
                persistLong(calendar.getTimeInMillis());
                notifyChanged();
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
    	a.getString(index);
        return(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        if (restore) {
            if (defaultValue==null) {
                calendar.setTimeInMillis(getPersistedLong(System.currentTimeMillis()));
            }
            else {
                calendar.setTimeInMillis(Long.parseLong(getPersistedString((String)defaultValue)));
            }
        }
        else {
            if (defaultValue==null) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            }
            else {
                // A default is an hour of day given as a string: "7" gives 07:00:00 on whatever
                // date the calendar already holds.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt((String)defaultValue));
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
        }

        setSummary(getSummary());
    }

    @Override
    public CharSequence getSummary() {
        if (calendar==null) {
            return(null);
        }

        return(DateFormat.getTimeFormat(getContext()).format(new Date(calendar.getTimeInMillis())));
    }
}
