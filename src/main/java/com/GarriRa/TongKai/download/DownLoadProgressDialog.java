/*
 * Progress dialog for a download. Callers pass byte counts to setDMax and setDProgress, which
 * scale them to kilobytes or megabytes. A main-thread Handler then redraws the bar, a done/total
 * label with a k or M suffix and a percentage. The close area only forwards to the TextClick
 * callback, leaving cancellation to the caller. The handler is created in onCreate, so
 * setDProgress works only after the dialog has been shown.
 */
package com.GarriRa.TongKai.download;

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

	private double dProgress;
 
	private double dMax;
 
	public static final int M = 1024 * 1024;
	public static final int k = 1024;
	/**
	 * Divisor chosen by setDMax and also applied to each progress value, so setDMax must be called
	 * first for both to share a unit.
	 */
	private int middle = k;

	//提示消息框
	private ProgressBar mProgress;
    private TextView mProgressNum;
    private TextView mProgressPercent;
    private Context context;
    private Handler mViewUpdateHandler;

	private int prev = 0;

	public interface TextClick{
		void close();
	}

	private TextClick click;

    private static final DecimalFormat df = new DecimalFormat("###.##");

	public DownLoadProgressDialog(Context context, TextClick click) {
		super(context , R.style.Dialog);
		this.context = context;
		this.click = click;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	super.handleMessage(msg);
            	// Before setDMax both values are 0, and 0.0/0.0 is NaN, which casts to 0, so the
            	// first draw shows 0%; for 1.5 of 3.0 the ratio 0.5 puts the bar at 50.
            	double doublePercent = dProgress / dMax;
            	mProgress.setProgress((int)(doublePercent*100));
            	mProgressNum.setText(df.format(dProgress)+ (middle == k ? "k" : "M") +"/"+ df.format(dMax)+ (middle == k ? "k" : "M"));
            	prev = (int)(doublePercent * 100);
            	mProgressPercent.setText(prev + "%");
            }
        };
        
        View view = View.inflate(context, R.layout.download_progress_dialog_layout, null);
        
        mProgress = view.findViewById(R.id.download_progress);
        mProgressNum = view.findViewById(R.id.download_progress_num);
        mProgressPercent = view.findViewById(R.id.download_progress_percent);
		LinearLayout layoutClose = view.findViewById(R.id.text_cancel);
        
        onProgressChanged();
        
        setContentView(view);

        // Sets the width to 90% of the screen width; setDialogWidth casts context to Activity, so
        // other contexts fail here.
        setDialogWidth(context,0.9,this);
        layoutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.close();
			}
		});
    }

    public void setDialogWidth(Context context,double Percent, Dialog dialog) {
    	Window dialogWindow = dialog.getWindow();
    	DisplayMetrics dm = new DisplayMetrics();
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int iWidth = (int) (dm.widthPixels * Percent);
    	if (dialogWindow != null) {
    	WindowManager.LayoutParams p = dialogWindow.getAttributes();
    	p.width = iWidth; 
    	dialogWindow.setAttributes(p); //设置生效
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
	
	public void setDMax(double dMax) {
		// For 3,145,728 bytes middle becomes M and dMax 3.0, shown as "3M"; 512,000 bytes stays in
		// k as 500, shown as "500k", with at most two decimals from df.
		if (dMax > M) {
			middle = M;
		}else {
			middle = k;
		}
		this.dMax = dMax / middle;
	}
	
	public void setDProgress(double dProgress) {
		this.dProgress = dProgress / middle;
		onProgressChanged();
	}
}
