/*
 * Lists spent bonus-point entries in a RecyclerView, using the same item layout as the earnings
 * list. Entries of goods type 3 also show a download expiry and a read button. isfinsih checks the
 * current clock to decide whether that button is styled as expired, and a tap on a live button
 * passes the resource ID to the listener set through setButtonOnClickListener. The ViewHolder
 * saves the button's layout look so live rows can restore it after a recycled holder was styled as
 * expired.
 */
package com.soldabex.feature_point.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldabex.feature_point.R;
import com.soldabex.feature_point.bean.PayList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PointPayAdapter extends RecyclerView.Adapter {

    public  List<PayList> list;

    private LayoutInflater inflater;
    public  Context mContext;

    public PointPayAdapter(Context mContext, List<PayList> list){
        this.list = list;
        this.mContext=mContext;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(list.get(pos).getTitle());
        // No sign is added here, so 20 shows as "20 积分".
        viewHolder.tv_point.setText(list.get(pos).getBonusPoint()+" 积分");

        if(list.get(pos).getGoodsType()==3){
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.ll_read.setVisibility(View.VISIBLE);

            // The expiry string is shown as received; only isfinsih parses it.
            viewHolder.tv_time.setText("下载有效期:"+list.get(pos).getExpireTime());

            if(isfinsih(list.get(pos).getExpireTime())){
                viewHolder.tv_read.setText("已过期");
                viewHolder.tv_read.setTextColor(0xFF7A818D);
                viewHolder.tv_read.setBackground(mContext.getResources().getDrawable(R.drawable.isfinish_bg));
            }else {
                // Restores the look saved in the ViewHolder, which a holder last used for an
                // expired row would otherwise keep.
                viewHolder.tv_read.setText(viewHolder.readText);
                viewHolder.tv_read.setTextColor(viewHolder.readColors);
                viewHolder.tv_read.setBackground(viewHolder.readBg);
            }
            /**
             * 阅读
             */
            viewHolder.tv_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expiry is checked again at tap time, so a row that expired after it was
                    // bound does nothing. A live tap calls the listener without a null check, so
                    // setButtonOnClickListener must be called before that.
                    if(!isfinsih(list.get(pos).getExpireTime())){
                        buttonOnClickListener.onRead(list.get(pos).getResourceID());
                    }

                }
            });


        }else {
            viewHolder.tv_time.setVisibility(View.GONE);
            viewHolder.ll_read.setVisibility(View.GONE);
        }



        if (list.get(pos).isShowtime()){
            viewHolder.ll_time.setVisibility(View.VISIBLE);
            viewHolder.data_time.setText(showtime(list.get(pos).getCreatedAt()));
        }else{
            viewHolder.ll_time.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否过期
     */
    private boolean isfinsih(String data){
        boolean isfinsh=false;
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time2 = new Date().getTime();
            Date date = sim.parse(data);
            long time1 = date.getTime();
            if(time1<=time2){
                isfinsh=true;
            }
        }catch (Exception e){
            isfinsh=false;
        }
        return isfinsh;
    }


    /**
     * Does the same conversion as the earnings list, turning an eight-digit date into a
     * Chinese-marked date, with an empty string on failure.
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
        private TextView tv_time;
        private TextView tv_read;
        private LinearLayout ll_read;
        private LinearLayout ll_time;
        private CharSequence readText;
        private ColorStateList readColors;
        private Drawable readBg;
        public ViewHolder(View view){
            super(view);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_point = (TextView)view.findViewById(R.id.tv_point);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            tv_read=(TextView)view.findViewById(R.id.tv_read);
            // Captured right after lookup, before any bind changes the button, so these hold the
            // layout's original text, colours and background.
            readText=tv_read.getText();
            readColors=tv_read.getTextColors();
            readBg=tv_read.getBackground();
            ll_read=(LinearLayout)view.findViewById(R.id.ll_read);
            data_time = (TextView) view.findViewById(R.id.data_time);
            ll_time=(LinearLayout)view.findViewById(R.id.ll_time);
        }
    }


    private ButtonOnClickListener buttonOnClickListener;
    public  void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener){
        this.buttonOnClickListener=buttonOnClickListener;
    }

    public interface  ButtonOnClickListener{
        void onRead(int resourceID);

    }

}
