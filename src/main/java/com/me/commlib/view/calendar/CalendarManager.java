package com.me.commlib.view.calendar;

import com.me.commlib.view.calendar.utils.TimeConstant;
import com.me.commlib.view.calendar.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 日历管理器
 */
public class CalendarManager {

	private static final int DEFAULT_TYPE = 0;
	private static final int START_TYPE = 1;
	private static final int END_TYPE = 2;
	/**
	 * All state here is static and shared. getCellsList moves mCalendar forward month by month, so
	 * two overlapping calls would step the same calendar.
	 */
	private static Date mStartDate;

	private static Calendar mCalendar;

	static {
		mCalendar = Calendar.getInstance();
	}

	private static void initStartDate(Date startDate) {
		mCalendar.setTimeInMillis(startDate.getTime());
		mStartDate = startDate;
	}

	/**
	 * 校准时间，切换至下一个月份
	 */
	private static void setNextMonth() {
		mCalendar.add(Calendar.MONTH, 1);
	}

	private static int getCurrentMonth() {
		// Date.getMonth is zero-based and getYear counts from 1900. These values are only compared
		// with others from Date, so the offsets match.
		return mCalendar.getTime().getMonth();
	}

	private static int getCurrentYear() {
		return mCalendar.getTime().getYear();
	}

	private static Date getCurrentDate() {
		return mCalendar.getTime();
	}

	/**
	 * Only the month is compared, not the year.
	 */
	private static boolean isCurrentMonth(Date now, Date date) {
		return now.getMonth() == date.getMonth();
	}

	private static boolean isSelected(Date now, Date date) {
		return now.getMonth() == date.getMonth();
	}

	/**
	 * Returns true when endDate is the same instant as nowDate or later.
	 */
	private static boolean compareTime(Date endDate, Date nowDate) {
		return endDate.getTime() - nowDate.getTime() >= 0;
	}

	/**
	 * 获取mCalendar月份日期的集合
	 */
	private static List<CalendarEntity> getCells(int type) {
		List<CalendarEntity> cells = new ArrayList<>();
		//用来计算日期
		Calendar calendarClon = (Calendar) mCalendar.clone();

		//分别设置每一个月的1号，周一至周日...
		calendarClon.set(Calendar.DAY_OF_MONTH, 1);

		// DAY_OF_WEEK is 1 for Sunday, so rows start on Sunday. A month whose first day is a
		// Wednesday (4) gets 3 leading cells from the previous month.
		int preFixCount = calendarClon.get(Calendar.DAY_OF_WEEK) - 1;
		//每一个月的日期减去周数
		calendarClon.add(Calendar.DAY_OF_MONTH, -preFixCount);
		// A part row left over is rounded up to a whole one. For example, 31 days with 3 leading
		// cells gives (34 / 7 + 1) * 7 = 35 cells, and 28 days with none gives 28.
		int maxCellCount = ((getDaysOfMonth() + preFixCount) / 7);
		if ((getDaysOfMonth() + preFixCount) % 7 > 0) {
			maxCellCount++;
		}
		maxCellCount *= 7;
		String title = "";
		// Cells outside the displayed month stay neither current-month nor selected, and the
		// adapter shows them blank.
		while (cells.size() < maxCellCount) {
			CalendarEntity baseCalendar = new CalendarEntity();
			baseCalendar.setDate(calendarClon.getTime());
			if (type == DEFAULT_TYPE) {
				if (isCurrentMonth(calendarClon.getTime(), getCurrentDate())) {
					baseCalendar.setCurrentMonth(true);
					baseCalendar.setSelect(true);
					title = TimeUtil.getStringTime(calendarClon.getTime(), TimeConstant.YM);
				}
			} else if (type == START_TYPE) {
				//开始时间的时间戳
				if (isCurrentMonth(calendarClon.getTime(), getCurrentDate())) {
					baseCalendar.setCurrentMonth(true);
					// In START_TYPE only days at or after mStartDate are selectable.
					if (compareTime(calendarClon.getTime(), mStartDate)) {
						baseCalendar.setSelect(true);
					}
					title = TimeUtil.getStringTime(calendarClon.getTime(), TimeConstant.YM);
				}
			} else if (type == END_TYPE) {
				//当前此时的时间戳
				if (isCurrentMonth(calendarClon.getTime(), getCurrentDate())) {
					baseCalendar.setCurrentMonth(true);
					// In END_TYPE only days not after mCalendar's current date, which getCellsList sets
					// to the end date, are selectable. The title is set only when such a day exists.
					if (compareTime(getCurrentDate(), calendarClon.getTime())) {
						baseCalendar.setSelect(true);
						title = TimeUtil.getStringTime(calendarClon.getTime(), TimeConstant.YM);
					}
				}
			}

			cells.add(baseCalendar);
			calendarClon.add(Calendar.DAY_OF_MONTH, 1);
		}
		// A title-only entity goes at index 0 of each month block, and the adapter turns it into
		// the month header.
		CalendarEntity baseCalendar = new CalendarEntity();
		baseCalendar.setTitle(title);
		cells.add(0, baseCalendar);
		return cells;
	}

	/**
	 * 当前月份的天数
	 */
	private static int getDaysOfMonth() {
		return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取日历集合
	 */
	protected static List<CalendarEntity> getCellsList(Date startDate, Date endDate, boolean limit) {
		List<CalendarEntity> data = new ArrayList<>();
		initStartDate(startDate);
		if (limit) {
			// Months before the end month use START_TYPE, and the end month itself uses END_TYPE,
			// cut at the end date. The second loop exits after one pass, because advancing changes
			// the month.
			while (getCurrentYear() < endDate.getYear() || getCurrentMonth() < endDate.getMonth()) {
				data.addAll(getCells(START_TYPE));
				setNextMonth();
			}
			while (getCurrentMonth() == endDate.getMonth()) {
				mCalendar.setTimeInMillis(endDate.getTime());
				data.addAll(getCells(END_TYPE));
				setNextMonth();
			}
		} else {
			// Without a limit, every month from the start month through the end month uses
			// DEFAULT_TYPE.
			while (getCurrentYear() < endDate.getYear()
					|| (getCurrentYear() == endDate.getYear() && getCurrentMonth() <= endDate.getMonth())) {
				data.addAll(getCells(DEFAULT_TYPE));
				setNextMonth();
			}
		}

		return data;
	}

	public interface OnLoadCalendar {
		void onLoading(List<List<CalendarEntity>> data);
	}
}
