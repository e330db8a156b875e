/*
 * A RecyclerView adapter over a flat list of CalendarEntity. Entries with a title after position 0
 * render as header rows, and all others render as day cells. A day cell shows its number only
 * inside its own month, with dark text when it is selectable and grey text otherwise. Clicks on
 * selectable cells go to modeType. In SINGLE mode it records currentPosition. In MULTIPLE mode
 * clickCount alternates between choosing a start and an end, and span can reject long ranges. Both
 * modes redraw every cell and notify the listener. Selections are stored as list positions, not
 * dates.
 */
package com.me.commlib.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.me.commlib.R;
import com.me.commlib.view.calendar.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日历主界面 单选-多选
 */
public class CalendarViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<CalendarEntity> dataList = new ArrayList<>();
	public static final int TYPE_GROUP = 1;
	private static final int TYPE_LINE = 2;
	/**
	 * The range limit is in days; 0 or less turns the check off.
	 */
	public int span = 0;
	private int mode = CalendarView.SINGLE;
	/**
	 * When even, the next click starts a range; when odd, the next click ends it.
	 */
	private int clickCount = 0;
	/**
	 * A value of -1 in this field or the next two means no position is chosen.
	 */
	private int startPosition = -1;
	private int endPosition = -1;
	private int currentPosition = -1;
	private OnItemClickListener onItemClickListener;

	public CalendarViewAdapter(RecyclerView recyclerView) {
		this.mContext = recyclerView.getContext();
	}

	public CalendarViewAdapter(RecyclerView recyclerView, List<CalendarEntity> data) {
		this.mContext = recyclerView.getContext();
		addData(data);
	}

	public List<CalendarEntity> getData() {
		return dataList;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
		View view;
		RecyclerView.ViewHolder holder;
		// TYPE_GROUP inflates a day cell; any other type inflates a header line.
		if (type == TYPE_GROUP) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_calendarview, viewGroup, false);
			holder = new ViewHolder(view);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_line, viewGroup, false);
			holder = new LineViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof LineViewHolder) {
			if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
				((LineViewHolder) viewHolder).title.setText(dataList.get(position).getTitle());
			}
		} else {
			ViewHolder holder = (ViewHolder) viewHolder;
			if (dataList.get(position) != null) {
				// Padding days from neighbouring months are left blank.
				if (dataList.get(position).isCurrentMonth()) {
					if (dataList.get(position).getDate() != null) {
						holder.tv.setText(String.valueOf(dataList.get(position).getDate().getDate()));
					}
				} else {
					holder.tv.setText("");
				}
				// isSelect marks a day as clickable here, not as chosen, and it picks #333333 over
				// #999999.
				if (dataList.get(position).isSelect()) {
					holder.tv.setTextColor(Color.parseColor("#333333"));
				} else {
					holder.tv.setTextColor(Color.parseColor("#999999"));
				}
			}

			if (mode == CalendarView.MULTIPLE) {
				// While only a start is chosen, just that cell gets shape_first. Once the range is
				// complete, start 10 and end 14 give 10 shape_first, 11 to 13 the fill color and
				// 14 shape_end. Unselectable days inside the range keep the plain background.
				if (startPosition == position && endPosition == -1 && dataList.get(position).isSelect()) {
					holder.tv.setBackgroundResource(R.drawable.shape_first);
					holder.tv.setTextColor(mContext.getResources().getColor(R.color.item_normal_color));
				} else if (startPosition > -1 && endPosition > -1 && position >= startPosition && position <= endPosition) {
					if (dataList.get(position).isSelect()) {
						if (startPosition == position) {
							holder.tv.setBackgroundResource(R.drawable.shape_first);
						} else if (endPosition == position) {
							holder.tv.setBackgroundResource(R.drawable.shape_end);
						} else {
							holder.tv.setBackgroundResource(R.color.color_FFD9C0);
						}
						holder.tv.setTextColor(mContext.getResources().getColor(R.color.item_normal_color));
					} else {
						holder.tv.setBackgroundResource(R.color.item_normal_color);
					}
				} else {
					holder.tv.setBackgroundResource(R.color.item_normal_color);
				}
			} else if (mode == CalendarView.SINGLE) {
				// Only the last clicked cell is highlighted, and only while it is selectable.
				if (currentPosition == position && dataList.get(position).isSelect()) {
					holder.tv.setBackgroundResource(R.drawable.shape_single);
					holder.tv.setTextColor(mContext.getResources().getColor(R.color.item_normal_color));
				} else {
					holder.tv.setBackgroundResource(R.color.item_normal_color);
				}
			}
			// The click handler is attached again at each bind and captures that position; clicks
			// on unselectable cells do nothing.
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dataList.get(position).isSelect()) {
						modeType(position);
					}
				}
			});
		}

	}

	public void addData(List<CalendarEntity> data) {
		dataList.addAll(data);
		// New entries are appended after any existing ones.
		notifyDataSetChanged();
	}

	public void clearSelected() {
		startPosition = -1;
		endPosition = -1;
		clickCount = 0;
		notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		void onItemClick(Date date);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void modeType(int position) {

		switch (mode) {
			case CalendarView.MULTIPLE:
				// Each even click starts a new range and clears the old end, and the listener
				// receives the start date.
				if (clickCount % 2 == 0) {
					startPosition = position;
					endPosition = -1;
					notifyDataSetChanged();
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(dataList.get(position).getDate());
					}
				} else {
					// With span > 0, an end whose getOffectDay from the start reaches span either way
					// is rejected. The listener then receives null, and clickCount is not advanced,
					// so the next click is still taken as an end.
					if (span > 0) {
						if (Math.abs(TimeUtil.getOffectDay(dataList.get(position).getDate().getTime(), dataList.get(startPosition).getDate().getTime())) >= span) {
							if (onItemClickListener != null) {
								onItemClickListener.onItemClick(null);
							}
							return;
						}
					}
					// An end before the start closes the range the other way round.
					endPosition = Math.max(position, startPosition);
					// Example: with start 20, a click on 12 gives end 20 and start 12.
					startPosition = Math.min(position, startPosition);
					notifyDataSetChanged();
					if (onItemClickListener != null) {
						// The listener gets the clicked date, which after a swap is the earlier
						// end.
						onItemClickListener.onItemClick(dataList.get(position).getDate());
					}
				}
				// This is reached after a start or an accepted end; a rejected end returns before
				// it.
				clickCount++;
				break;
			case CalendarView.SINGLE:
				// SINGLE ignores clickCount and the range positions.
				currentPosition = position;
				notifyDataSetChanged();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(dataList.get(position).getDate());
				}
				break;
		}

	}


	public CalendarEntity getItem(int positon) {
		return dataList.get(positon);
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always a day cell; any later entry with a non-empty title is a header.
		if (position != 0) {
			if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
				return TYPE_LINE;
			} else {
				return TYPE_GROUP;
			}
		} else {
			return TYPE_GROUP;
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public void inMode(int mode) {
		// Already bound cells keep their look until the next rebind.
		this.mode = mode;
	}

	public void setSpan(int span) {
		this.span = span;
	}

	static class LineViewHolder extends RecyclerView.ViewHolder {
		View line;
		TextView title;
		LinearLayout root;

		public LineViewHolder(@NonNull View itemView) {
			super(itemView);
			line = itemView.findViewById(R.id.line);
			title = itemView.findViewById(R.id.title);
			root = itemView.findViewById(R.id.root);
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tv = itemView.findViewById(R.id.tv);
		}
	}
}
