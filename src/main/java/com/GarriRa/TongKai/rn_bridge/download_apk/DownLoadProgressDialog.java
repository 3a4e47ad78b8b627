/*
 * Shows download progress in a custom dialog, 90% of screen width wide, with a bar, a size text
 * and a percent text. Callers pass raw byte counts to setDMax and then setDProgress. Both are
 * divided by one unit, kilobytes or megabytes, chosen in setDMax. Each setDProgress posts to a
 * handler that redraws the three views. The cancel area only calls the TextClick given at
 * construction, which decides how the dialog closes.
 */
package com.GarriRa.TongKai.rn_bridge.download_apk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.GarriRa.TongKai.R;

import java.text.DecimalFormat;

public class DownLoadProgressDialog extends Dialog {

     /**
      * Unit divisors: setDMax picks M for totals above one megabyte, otherwise k.
      */
     public   static final int M = 1024 * 1024;
     public   static final int k = 1024 ;
    private Context context;
    private double dMax;
    private double dProgress;
    /**
     * At most two decimals, so 2.456 shows as 2.46.
     */
    private static final DecimalFormat df = new DecimalFormat("###.##");
    /**
     * The current divisor, shared by setDMax and setDProgress so both values use one unit. The
     * handler checks it to print k or M.
     */
    private int middle = k;
    private Handler mViewUpdateHandler;
    private ProgressBar mProgress;
    private TextView mProgressNum,mProgressPercent;
    private int prev=0;
    private TextClick click;

    public interface TextClick{
        void close();
    }
    public DownLoadProgressDialog(Context context, TextClick click) {
        super(context,R.style.Dialog);
        this.context = context;
        this.click = click;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the looper of the thread running onCreate, so redraws happen there even when
        // setDProgress is called from elsewhere.
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The percentage is progress over maximum in the same unit; 3 of 12 M gives 25.
                // Before setDMax both values are 0, so 0/0 is NaN, which the int cast turns into
                // 0.
                double progress = (dProgress / dMax ) * 100;
                mProgress.setProgress(((int)progress));

                mProgressNum.setText(new StringBuilder()
                        .append(df.format(dProgress))
                        .append(middle==1024?"k":"M")
                        .append("/")
                        .append(df.format(dMax))
                        .append(middle==1024?"k":"M")
                        .toString());

                prev = (int) progress;
                mProgressPercent.setText(prev + "%");

            }
        };

        final View view = View.inflate(context, R.layout.download_progress_dialog_layout, null);
        mProgress = (ProgressBar) view.findViewById(R.id.download_progress);
        mProgressNum = (TextView) view.findViewById(R.id.download_progress_num);
        mProgressPercent = (TextView) view.findViewById(R.id.download_progress_percent);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.text_cancel);
        // Posts a first redraw, which is handled after onCreate returns and the views are in
        // place.
        onProgressChanged();
        setContentView(view);
        // The width is applied after setContentView, at 0.9 of the screen width.
        setDialogWidth(context,0.9,this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.close();
            }
        });
    }
    /**
     * The context must be an Activity, or the cast throws. Only the width changes: a 1080-pixel
     * screen gives 972.
     */
    public void setDialogWidth(Context context, double value, Dialog dialog){
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams mParams = null;
        DisplayMetrics d = new DisplayMetrics();
        WindowManager wm = ((Activity) context).getWindowManager();//获取屏幕宽度
        wm.getDefaultDisplay().getMetrics(d);

        int width=(int)(d.widthPixels*value);

        if (mWindow != null) {

            mParams = mWindow.getAttributes();
            mParams.width=width;
            mWindow.setAttributes(mParams);
        }
    }
    private void onProgressChanged() {
        mViewUpdateHandler.sendEmptyMessage(0);
    }
    public double getDMax() {
        return dMax;
    }

    public double getDProgress() {
        return dProgress;
    }

    public void setDMax(double max) {
        // Strictly more than 1,048,576 bytes uses M, otherwise k. For example, 5,242,880 bytes
        // gives dMax 5.0 M, and 512,000 bytes gives 500.0 k.
        middle = max > M ? M : k;
        this.dMax = max / middle;
    }

    public void setDProgress(double progress) {
        // Divided by the unit chosen in setDMax, so setDMax must run first for the two numbers to
        // match.
        this.dProgress = progress / middle ;
        onProgressChanged();
    }
}
