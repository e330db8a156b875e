/*
 * Shows a full-screen, untitled dialog whose layout holds platform DatePicker and TimePicker
 * widgets configured from a TimePickerBuilder. The builder's flags, range, initial moment and
 * colours are applied once in the constructor. Every picker change and the confirm button rebuild
 * a Date from the widgets' current values through getPickedDate.
 */
package com.DrateTra.xmeili.view.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.DrateTra.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Full-screen dialog with the picker panel at the bottom (see TimePickerBuilder). "确定"
 * reports the picked moment and closes; "取消" or a tap outside the panel closes without a
 * report.
 */
public class TimePikerDialog extends Dialog {
    private final TimePickerBuilder builder;
    private final DatePicker dpPicker;
    private final TimePicker tpPicker;

    TimePikerDialog(TimePickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_time_piker_dialog);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen so the area around the panel is part of the layout and
            // can catch outside taps.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(builder.outSideColor));
            // The dim is turned off so the only shade is the builder's outSideColor background.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        findViewById(R.id.vPickerDivider).setBackgroundColor(builder.dividerColor);
        dpPicker = findViewById(R.id.dpPicker);
        tpPicker = findViewById(R.id.tpPicker);

        boolean[] type = builder.type;
        // type must have at least five entries. type[5] (seconds) is never read, because the
        // platform pickers have no seconds column.
        dpPicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        tpPicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        // 24-hour mode keeps getCurrentHour in the range 0-23, which matches Calendar.HOUR_OF_DAY.
        tpPicker.setIs24HourView(true);

        // The limits apply to the date picker only. The time picker is not bounded.
        if (builder.startDate != null) {
            dpPicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dpPicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        // Calendar.MONTH is zero-based, like DatePicker's month, so it is passed without
        // adjustment.
        dpPicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, monthOfYear, dayOfMonth) -> notifyChanged());
        tpPicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        tpPicker.setCurrentMinute(date.get(Calendar.MINUTE));
        tpPicker.setOnTimeChangedListener((view, hourOfDay, minute) -> notifyChanged());

        // A tap anywhere outside the panel closes the dialog without reporting a choice.
        findViewById(R.id.flPickerOutside).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvPickerCancel).setOnClickListener(v -> dismiss());
        // The listener receives the moment first, and only then is the dialog dismissed.
        findViewById(R.id.tvPickerSure).setOnClickListener(v -> {
            if (builder.timeSelectListener != null) {
                builder.timeSelectListener.onTimeSelect(getPickedDate(), v);
            }
            dismiss();
        });
    }

    private void notifyChanged() {
        if (builder.timeSelectChangeListener != null) {
            builder.timeSelectChangeListener.onTimeSelectChanged(getPickedDate());
        }
    }

    /**
     * The picked day (midnight) plus, when the time picker is shown, the picked hour and minute.
     */
    private Date getPickedDate() {
        // clear() zeroes every field, so hour, minute, second and millisecond start at 0 rather
        // than the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(dpPicker.getYear(), dpPicker.getMonth(), dpPicker.getDayOfMonth());
        // A hidden time picker leaves the result at midnight. Seconds and milliseconds stay zero
        // in either case.
        if (tpPicker.getVisibility() == View.VISIBLE) {
            calendar.set(Calendar.HOUR_OF_DAY, tpPicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, tpPicker.getCurrentMinute());
        }
        return calendar.getTime();
    }
}
