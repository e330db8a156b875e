package com.me.commlib.view.calendar;

import java.util.Date;

/**
 * One calendar cell: a day (date, in the shown month or not, selectable or not), or a month
 * header when only the title is set.
 */
public class CalendarEntity {
    private String title;
    private Date date;
    private boolean currentMonth;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
