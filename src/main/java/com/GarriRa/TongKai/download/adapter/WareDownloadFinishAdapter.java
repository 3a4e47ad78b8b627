/*
 * Lists downloaded courseware files as CourseWareModel rows, each with a type icon, the file size
 * and reading progress. Outside edit mode a row tap opens SourceFileLookWebViewActivity on the
 * file's path. In edit mode a tap toggles the row's checkbox instead. Checked rows are collected
 * in deleteList and matched by getId, so different objects with the same id count as one. Bulk
 * changes rebind all rows.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class WareDownloadFinishAdapter extends RecyclerView.Adapter<WareDownloadFinishAdapter.ViewHolder> {
    private Context mContext;
    private List<CourseWareModel> list;
    private boolean isOpen;
    private List<CourseWareModel> deleteList = new ArrayList<>();
    /**
     * Obtained once in the constructor. Index 0 is the icon for type 1 and index 1 the icon for
     * every other type.
     */
    private TypedArray typedArray;

    public WareDownloadFinishAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        typedArray = mContext.getTheme().obtainStyledAttributes(new int[]{R.attr.handout,R.attr.pdf});
    }

    @Override
    public WareDownloadFinishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_ware_finish_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final CourseWareModel model = list.get(position);
        viewHolder.textView.setText(model.getFileName());

        viewHolder.typeIconView.setImageDrawable(model.getType() == 1 ? typedArray.getDrawable(0) : typedArray.getDrawable(1));

        String fileSize = NetSpeedUtils.getInstance().displayFileSize(model.getTotal());
        String ss = "";
        // For example, read page 3 of 12 gives (int)(300f / 12) = 25, so "已观看25%". When the read
        // page equals the total, only "已观看" is shown. A total of 0 or below leaves just the size.
        if (model.getTotalPage() > 0) {
            if (model.getReadPageIndex() != model.getTotalPage()) {
                ss = ("已观看" + (int) (model.getReadPageIndex() * 100f / model.getTotalPage()) + "%");
            } else {
                ss = "已观看";
            }
        }
        if (ss.length() > 0) {
            viewHolder.tvContent.setText(fileSize + " | " + ss);
        } else {
            viewHolder.tvContent.setText(fileSize);
        }
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    viewHolder.checkBox.performClick();
                    return;
                }
                // Every file opens with lookType 2 and fileType "pdf", whatever its type, all
                // passed under the key "bundle".
                Bundle bundle = new Bundle();
                bundle.putInt("lookType", 2);
                bundle.putString("filePath", model.getPath());
                bundle.putString("fileType", "pdf");
                JumpUtils.goNext(mContext, SourceFileLookWebViewActivity.class, "bundle", bundle, false);

            }
        });

        viewHolder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The listener is set before setChecked so the sync call reaches this row's model, not the
        // model left from a recycled row.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    add(model);
                } else {
                    remove(model);
                }
            }
        });
        viewHolder.checkBox.setChecked(has(model));

    }

    /**
     * Removes only the first entry with a matching id.
     */
    private void remove(CourseWareModel model) {
        for (int i = 0; i < deleteList.size(); i++) {
            if (model.getId() == deleteList.get(i).getId()) {
                deleteList.remove(i);
                break;
            }
        }
    }

    /**
     * Rebuilds deleteList as every current item or none, then rebinds all checkboxes.
     */
    public void selectAll(boolean checked) {
        deleteList.clear();
        if (checked) {
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void add(CourseWareModel model) {
        if (!has(model)) {
            deleteList.add(model);
        }
    }

    public List<CourseWareModel> getDeleteList() {
        return deleteList;
    }

    public void clearDeleteList() {
        deleteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by getId with a linear scan, so it does not depend on how the model implements
     * equals.
     */
    private boolean has(CourseWareModel model) {
        for (int i = 0; i < deleteList.size(); i++) {
            if (model.getId() == deleteList.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies entries into the adapter's own list. A null or empty argument just clears it.
     */
    public void refresh(List<CourseWareModel> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void openEdit(boolean open) {
        this.isOpen = open;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView textView;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.linear)
        View linear;
        @BindView(R.id.cb_delete)
        CheckBox checkBox;
        @BindView(R.id.typeIcon)
        ImageView typeIconView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
