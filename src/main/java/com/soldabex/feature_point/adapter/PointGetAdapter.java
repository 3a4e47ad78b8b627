/*
 * Lists earned bonus-point entries in a RecyclerView, each with its title, the points as a
 * plus-signed amount and, when the entry asks for it, a formatted date header. The adapter reads
 * the public list directly without copying, so callers that change it must notify the adapter
 * themselves.
 */
package com.soldabex.feature_point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldabex.feature_point.R;
import com.soldabex.feature_point.bean.GetList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能描述:积分获取
 */
public class PointGetAdapter extends RecyclerView.Adapter {

    public  List<GetList> list;

    private LayoutInflater inflater;

    public PointGetAdapter(Context mContext, List<GetList> list){
        this.list = list;
        this.inflater =LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.point_details_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(list.get(position).getTitle());
        // The amount gets a leading plus, so 15 shows as "+15 积分".
        viewHolder.tv_point.setText("+"+list.get(position).getBonusPoint()+" 积分");
        // Both branches set visibility because a recycled holder may still show the header of its
        // previous item.
        if(list.get(position).isShowtime()){
            viewHolder.ll_time.setVisibility(View.VISIBLE);
            viewHolder.data_time.setText(showtime(list.get(position).getCreatedAt()));
        }else{
            viewHolder.ll_time.setVisibility(View.GONE);
        }
    }

    /**
     * Parses an eight-digit year-month-day string and renders it again with Chinese year, month
     * and day markers. Input that does not parse, including null, yields an empty string, so the
     * header stays blank instead of breaking the bind.
     */
    private String showtime(String data){
        SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sim.parse(data);
            sim = new SimpleDateFormat("yyyy年MM月dd日");
          return sim.format(date);
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;//名字
        private TextView tv_point;//分数
        private TextView data_time;//时间
        /**
         * Holds the date header row that onBindViewHolder shows or hides.
         */
        private LinearLayout ll_time;
        public ViewHolder(View view){
            super(view);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_point = (TextView)view.findViewById(R.id.tv_point);
            data_time = (TextView) view.findViewById(R.id.data_time);
            ll_time=(LinearLayout)view.findViewById(R.id.ll_time);
        }
    }
}
