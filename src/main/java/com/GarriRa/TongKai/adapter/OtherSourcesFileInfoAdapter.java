/*
 * Shows a list of downloadable extra files, one row per response item, with the item's name and an
 * icon chosen from its file extension. The host supplies data through setDataList, which replaces
 * the list and redraws every row. Tapping a row hands that row's item to the listener given at
 * construction. Holders get their views through ButterKnife when they are created.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.OtherSourcesFileInfoResponse;

import java.util.List;

/**
 * 下载页面其他资料适配器
 */
public class OtherSourcesFileInfoAdapter extends RecyclerView.Adapter<OtherSourcesFileInfoAdapter.OtherSourcesFileInfoViewHolder> {
    /**
     * Replaced wholesale by setDataList and may be null until then, which getItemCount reports as
     * zero rows.
     */
    private List<OtherSourcesFileInfoResponse> mDataList;
    private Context mContext;
    /**
     * May be null; row taps are then ignored.
     */
    private OtherSourcesFileLister mListener;

    public OtherSourcesFileInfoAdapter(Context context, OtherSourcesFileLister listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setDataList(List<OtherSourcesFileInfoResponse> dataList){
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OtherSourcesFileInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, so the adapter has a single view type.
        View view = View.inflate(mContext, R.layout.item_sources_down_file_info, null);
        return new OtherSourcesFileInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherSourcesFileInfoViewHolder holder, int position) {
        OtherSourcesFileInfoResponse otherSourcesFileInfoResponse = mDataList.get(position);
        holder.fileName.setText(otherSourcesFileInfoResponse.getName());
        // Matching is exact and case-sensitive, so "PDF" or "pptx" fall through to the default
        // icon, while "doc" and "docx" share the word icon. The icon is set on every bind, so a
        // recycled row never keeps the previous file's icon.
        switch (otherSourcesFileInfoResponse.getFileExt()){
            case "doc":
            case "docx":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_word));
                break;
            case "xls":
            case "xlsx":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_xls));
                break;
            case "ppt":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_ppt));
                break;
            case "jpg":
            case "jpeg":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_jpg));
                break;
            case "png":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_png));
                break;
            case "gif":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_gif));
                break;
            case "pdf":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_pdf));
                break;
            case "txt":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_txt));
                break;
            case "zip":
            case "rar":
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_zip));
                break;
            default:
                holder.fileLogo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_sources_download_unkonw));

        }

        // The click listener is replaced on each bind, so a recycled row reports the item now
        // bound at its position rather than the one it showed before.
        holder.otherSourcesFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.souercesFileOnClick(otherSourcesFileInfoResponse);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and are usable as soon as the
     * holder exists.
     */
    class OtherSourcesFileInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_other_sources_file)
        LinearLayout otherSourcesFile;
        @BindView(R.id.iv_file_logo)
        ImageView fileLogo;
        @BindView(R.id.tv_file_name)
        TextView fileName;

        public OtherSourcesFileInfoViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host screen to act on a tapped file; it receives the list item itself,
     * not a copy or an index.
     */
    public interface OtherSourcesFileLister{
        void souercesFileOnClick(OtherSourcesFileInfoResponse souercesFile);
    }
}
