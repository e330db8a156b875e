/*
 * A calendar widget: a title TextView above a RecyclerView grid of months. Span and mode are read
 * from XML attributes when the view is inflated. One of the init overloads must run before the
 * other public methods, because init builds the adapter. It orders the two dates, asks
 * CalendarManager.getCellsList for the flat list of header and day entries, and lays the entries
 * out seven to a row. It then scrolls to the current month and passes span and mode to the
 * adapter. Scrolling keeps the title in step with the first visible entry, and clicks accepted by
 * the adapter are forwarded to OnSelectListener.
 */
package com.me.commlib.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.me.commlib.R;
import com.me.commlib.view.calendar.utils.TimeConstant;
import com.me.commlib.view.calendar.utils.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * @Description: 日历组件
 */
public class CalendarView extends FrameLayout {
	public static final int SINGLE = 0;
	public static final int MULTIPLE = 1;
	private List<CalendarEntity> cellsList;

	private CalendarViewAdapter adapter;

	private RecyclerView mRecyclerView;
	private TextView mTitle;

	private OnSelectListener onSelectListener;
	private boolean limit;
	private int span;
	private Date endDate, startDate;

	/**
	 * 1 - 多选  0 - 单选
	 */
	private int mode;

	public CalendarView(@NonNull Context context) {
		this(context, null);
	}

	public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		View root = View.inflate(getContext(), R.layout.view_calendar, this);
		mRecyclerView = root.findViewById(R.id.recyclerView);
		mTitle = root.findViewById(R.id.title);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
		// A span of 0 leaves range length unlimited, because the adapter checks only when span is
		// greater than 0.
		span = array.getInteger(R.styleable.CalendarView_span, 0);
		mode = array.getInteger(R.styleable.CalendarView_mode, SINGLE);
		array.recycle();
	}

	/**
	 * 初始化日历
	 */
	private void initRecycleView() {
		// This shows the start month first; getCurentTimePos may replace it with the current
		// month.
		mTitle.setText(TimeUtil.getStringTime(startDate, TimeConstant.YM));
		adapter = new CalendarViewAdapter(mRecyclerView, CalendarManager.getCellsList(startDate, endDate, limit));
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
		// Day cells (TYPE_GROUP) fill one of the seven columns, and any other view type fills a
		// whole row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = adapter.getItemViewType(position);
				switch (viewType) {
					case CalendarViewAdapter.TYPE_GROUP:
						return 1;
					default:
						return 7;
				}
			}
		});
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// The cast holds because GridLayoutManager extends LinearLayoutManager.
				LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int adapterNowPos = 0;
				if (manager != null) {
					adapterNowPos = manager.findFirstVisibleItemPosition();
					manager.findLastVisibleItemPosition();
				}
				CalendarEntity entity = adapter.getItem(adapterNowPos);
				// A header entry shows its own title. For a day of its own month, the date is
				// formatted as YM, so a cell dated in March shows that month. Padding cells from
				// neighbouring months leave the title as it is.
				if (!TextUtils.isEmpty(entity.getTitle())) {
					mTitle.setText(entity.getTitle());
				} else {
					if (entity.isCurrentMonth()) {
						mTitle.setText(TimeUtil.getStringTime(entity.getDate(), TimeConstant.YM));
					}
				}
			}
		});
		// Starts on the row after the current month's header, or at the top if that month is not
		// in the range.
		mRecyclerView.scrollToPosition(getCurentTimePos());
		adapter.setOnItemClickListener(new CalendarViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Date date) {
				// The date is null when the adapter rejects a range longer than span.
				if (onSelectListener != null) {
					onSelectListener.onSelect(date);
				}
			}
		});
	}

	/**
	 * Matching depends on the TimeConstant.YM titles written by CalendarManager. As a side effect, this
	 * also sets mTitle when a match is found.
	 */
	private int getCurentTimePos() {
		// This stays 0 when no header carries today's year and month, for example when the whole
		// range lies in the past.
		int scrollPosition = 0;
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (!TextUtils.isEmpty(adapter.getData().get(i).getTitle())
					&& TextUtils.equals(adapter.getData().get(i).getTitle(), TimeUtil.getStringTime(new Date(), TimeConstant.YM))) {
				mTitle.setText(adapter.getData().get(i).getTitle());
				//定位到这里，但这里还包含了title
				scrollPosition = i + 1;
				break;
			}
		}
		return scrollPosition;
	}

	/**
	 * 清除所有选择
	 */
	public void clearSelected() {
		// This needs a prior init call; before that the adapter is null.
		adapter.clearSelected();
	}

	/**
	 * callback
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * 传入起始日期，以当前日期作为结束日期
	 *
	 * @param date 日期
	 * @return {@link CalendarView}
	 */
	public CalendarView init(Date date) {
		// The end date is the moment of this call, and isUsed defaults to false.
		init(date, new Date());
		return this;
	}

	/**
	 * 传入起始日期，以当前日期作为结束日期
	 *
	 * @param date   日期
	 * @param isUsed 是否只允许选择起止日期之间的日期
	 * @return {@link CalendarView}
	 */
	public CalendarView init(Date date, boolean isUsed) {
		// isUsed becomes the limit flag given to CalendarManager.getCellsList.
		init(date, new Date(), isUsed);
		return this;
	}

	public CalendarView init(Date startDate, Date endDate) {
		// Without limit every month uses DEFAULT_TYPE, so every day of each month in range can be
		// chosen.
		init(startDate, endDate, false);
		return this;
	}

	public CalendarView init(Date startDate, Date endDate, boolean isUsed) {

		// Reversed dates are swapped, so startDate is never later than endDate.
		if (startDate.getTime() > endDate.getTime()) {
			Date date = endDate;
			endDate = startDate;
			startDate = date;
		}
		this.limit = isUsed;
		this.endDate = endDate;
		this.startDate = startDate;

		// The fields must be set before this call, since initRecycleView reads them. Each call
		// builds a new adapter, which drops any earlier selection, and registers one more scroll
		// listener.
		initRecycleView();
		// This reapplies the XML span and mode; calling setSpan or inMode afterwards overrides
		// them.
		setSpan(span).inMode(mode);
		return this;
	}

	public CalendarView inMode(int mode) {
		// This needs the adapter, so call it only after init.
		adapter.inMode(mode);
		return this;
	}

	public CalendarView setSpan(int span) {
		adapter.setSpan(span);
		return this;
	}

	public interface OnSelectListener {
		void onSelect(Date date);
	}
}
