/*
 * Shows a static task explanation page whose text comes from the activity_task_explain layout;
 * onCreate only sets the title, hides the close text and makes the back row finish the activity.
 */
package com.soldabex.feature_point.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovia.common.base.BaseAutoActivity;
import com.soldabex.feature_point.R;

/**
 * <p>
 * 任务说明
 */
public class TaskExplainActivity extends BaseAutoActivity {

    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_explain);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        // INVISIBLE hides the close text but keeps its space in the title bar.
        tvClose.setVisibility(View.INVISIBLE);


        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText("任务说明");

    }

}
