package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a TimePikerDialog: a bottom date (and time) picker. The type flags are
 * {year, month, day, hour, minute, second}: any of the first three shows the date picker, hour or
 * minute the time picker. The chosen moment goes to OnTimeSelectListener when confirmed.
 */
public class TimePickerBuilder {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnTimeSelectChangeListener {
        void onTimeSelectChanged(Date date);
    }

    final Context context;
    final OnTimeSelectListener timeSelectListener;
    OnTimeSelectChangeListener timeSelectChangeListener;
    boolean[] type = {true, true, true, false, false, false};
    Calendar startDate;
    Calendar endDate;
    Calendar date;
    int dividerColor = 0xFFDDDDDD;
    int outSideColor = 0x88000000;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * The platform pickers draw their own column labels; given labels are not shown.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    /**
     * The platform pickers draw their own column labels; nothing to set.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * Colour of the line between the button bar and the picker.
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * The platform pickers use their own text size.
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The moment shown when the picker opens (now when not set).
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Colour drawn over the screen around the picker.
     */
    public TimePickerBuilder setOutSideColor(int outSideColor) {
        this.outSideColor = outSideColor;
        return this;
    }

    /**
     * The picker is shown in its own dialog window, so no parent view is needed.
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    public TimePikerDialog build() {
        return new TimePikerDialog(this);
    }
}
