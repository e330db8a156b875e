/*
 * Shows a flat list of cities in which each letter group begins at a known row. getView and
 * getPinnedHeaderState both work out a row's section from its index through getSectionForPosition.
 * onScroll hands the first visible row to the PinnedHeaderListView, which then asks
 * getPinnedHeaderState how to show the header and fills it through configurePinnedHeader.
 * notifyData swaps all three lists together, because each answer relies on them agreeing with one
 * another.
 */
package com.DrateTra.xmeili.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.entity.AreaBean;
import com.DrateTra.xmeili.event.SelectCityEvent;
import com.DrateTra.xmeili.view.PinnedHeaderListView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * City list grouped by initial letter: sections[i] starts at row positions[i]. The first row of a
 * section shows its letter, and the pinned header of the PinnedHeaderListView shows the letter of
 * the top row. Tapping a city posts SelectCityEvent and closes the screen.
 */
public class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {
    private Context context;
    private List<AreaBean> datas;
    /**
     * Parallel to positions: sections.get(i) is the letter whose first row is positions.get(i).
     */
    private List<String> sections;
    private List<Integer> positions;

    public CityListAdapter(Context context, List<AreaBean> datas, List<String> sections, List<Integer> positions) {
        this.context = context;
        this.datas = datas;
        this.sections = sections;
        this.positions = positions;
    }

    public void notifyData(List<AreaBean> datas, List<String> sections, List<Integer> positions) {
        this.datas = datas;
        this.sections = sections;
        this.positions = positions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Index of the section the row belongs to, or -1 before the first section.
     */
    private int getSectionForPosition(int position) {
        // Every start is scanned and the last one not past the row wins. With positions [0, 3, 7],
        // row 5 gives section 1 and row 7 gives section 2. The result is right only when the
        // starts ascend.
        int section = -1;
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city_list, null);
        }
        TextView tvLetter = convertView.findViewById(R.id.tvCityLetter);
        TextView tvName = convertView.findViewById(R.id.tvCityName);
        final AreaBean bean = datas.get(position);
        int section = getSectionForPosition(position);
        // Only the row that opens a section shows the letter: with positions [0, 3], rows 0 and 3
        // show it and row 4 hides it. Views are recycled, so the GONE branch also hides a letter
        // left over from an earlier row.
        if (section >= 0 && positions.get(section) == position) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(sections.get(section));
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvName.setText(bean.getArea_name());
        // The listener is set again on every bind, so a recycled view posts the bean of its
        // current row and not of the row it last showed.
        tvName.setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectCityEvent(bean));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // A negative position, or a row before the first start, has no section, and the header is
        // hidden.
        int section = position < 0 ? -1 : getSectionForPosition(position);
        if (section < 0) {
            return PINNED_HEADER_GONE;
        }
        // The last row of a section lets the next section's first row push the header up.
        if (section + 1 < positions.size() && position == positions.get(section + 1) - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        TextView tv = findTextView(header);
        if (tv != null) {
            tv.setText(sections.get(getSectionForPosition(position)));
        }
    }

    /**
     * The header is the view itself when it is a TextView, else its first TextView.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first search in child order; the first TextView found is the one that gets the
            // letter.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header follows the scroll only when this adapter is set as the scroll listener of a
        // PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
