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
public class TimePickerFoodBuilder {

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

    public TimePickerFoodBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerFoodBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * The platform pickers draw their own column labels; given labels are not shown.
     */
    public TimePickerFoodBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    /**
     * The platform pickers draw their own column labels; nothing to set.
     */
    public TimePickerFoodBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * Colour of the line between the button bar and the picker.
     */
    public TimePickerFoodBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * The platform pickers use their own text size.
     */
    public TimePickerFoodBuilder setContentTextSize(int textSize) {
        return this;
    }

    public TimePickerFoodBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The moment shown when the picker opens (now when not set).
     */
    public TimePickerFoodBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Colour drawn over the screen around the picker.
     */
    public TimePickerFoodBuilder setOutSideColor(int outSideColor) {
        this.outSideColor = outSideColor;
        return this;
    }

    /**
     * The picker is shown in its own dialog window, so no parent view is needed.
     */
    public TimePickerFoodBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerFoodBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    public TimePikerDialog build() {
        return new TimePikerDialog(this);
    }
}
