/*
 * Shows cached courses as rows with a picture, title and video count, and supports a selection
 * mode. The selectMap, keyed by course id, records which courses are selected. When open is true,
 * tapping a row toggles that course in the map, updates its checkbox and notifies the listener;
 * otherwise the tap is forwarded via onPauseOrOnStart with state 0. refresh swaps the list, mode
 * and map together and redraws, but does nothing while isClick is set.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnCourseItemListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hdl.elog.ELog;
import com.ixrovia.common.greenDao.entity.CourseInfo;

import java.util.List;
import java.util.Map;

public class CourseInfoAdapter extends BaseAdapter {
    private List<CourseInfo> downLoadInfoList;
    private Context context;
    private OnCourseItemListener listener;
    /**
     * Only the touch listener below sets this flag. refresh returns early while it is true.
     */
    private boolean isClick = false;
    private boolean open = false;
    private Map<String, CourseInfo> selectMap;

    public CourseInfoAdapter(Context context, Map<String, CourseInfo> selectMap, OnCourseItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectMap = selectMap;
    }

    @Override
    public int getCount() {
        // Before the first refresh there is no list, so the adapter reports zero rows and getView
        // is not reached.
        return null == downLoadInfoList ? 0 : downLoadInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view is looked up again and fully reset for the current
        // course.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_down_folder, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        View checkbox = convertView.findViewById(R.id.checkbox);
        SimpleDraweeView imageView = convertView.findViewById(R.id.imageView);
        TextView info = convertView.findViewById(R.id.info);
        View llView = convertView.findViewById(R.id.llView);

        CourseInfo bean = downLoadInfoList.get(position);
        // The checkbox state comes only from membership in selectMap, so a recycled row never
        // keeps a stale check.
        checkbox.setSelected(selectMap.containsKey(bean.getId()));
        // Appends the unit label to the count; for example, a count of 5 shows as 5 followed by
        // the label.
        info.setText(bean.count + "个视频");
        title.setText(bean.getTitle());
        imageView.setImageURI(bean.getPicture());
        checkbox.setVisibility(open ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind and captures this row's bean, so a recycled row
        // always acts on the course it currently shows.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    // Toggles the selection: a second tap on a selected course removes it.
                    if (selectMap.containsKey(bean.getId())) {
                        selectMap.remove(bean.getId());
                    } else {
                        selectMap.put(bean.getId(), bean);
                    }
                    checkbox.setSelected(selectMap.containsKey(bean.getId()));
                    // The listener is called after the map has changed, so it sees the new
                    // selection.
                    listener.onItemSelectClick();
                } else {
                    listener.onPauseOrOnStart(bean, 0);
                }
            }
        });
        return convertView;
    }

    /**
     * The map passed in is stored by reference, so later row taps change the caller's map
     * directly.
     */
    public void refresh(List<CourseInfo> downLoadInfoList, boolean open, Map<String, CourseInfo> selectMap) {
        if (isClick) return;
        this.selectMap = selectMap;
        this.open = open;
        this.downLoadInfoList = downLoadInfoList;
        this.notifyDataSetChanged();
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ELog.e("Item: ACTION_DOWN");
                    isClick = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isClick = false;
                    ELog.e("Item: ACTION_CANCEL");
                    break;
                case MotionEvent.ACTION_UP:
                    isClick = false;
                    ELog.e("Item: ACTION_UP");
                    break;
            }
            // Returning false leaves the event unconsumed, so click handling on the view still
            // runs.
            return false;
        }
    };
}
