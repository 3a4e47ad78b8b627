/*
 * Shows the result screen after a points exchange, using the goods type, goods name and resource
 * id read from the launching Intent. onCreate binds the title-bar views, then uses goodsType to
 * pick which buttons appear and what the main action button says. The action's click handler
 * switches on the same goodsType. Type 1 goes to PointContext.config.toRn. Type 3 fetches file
 * details with itgApi.dataInfo and passes the parsed fields to PointContext.config.toRead. Type 2
 * has no action, since its button is hidden. Request and parsing failures are shown as toasts.
 */
package com.soldabex.feature_point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换成功页面
 */
public class ExChangeSuccessActivity extends BaseAutoActivity {

    TextView tvTitle;
    TextView tvClose;
    TextView tv_exchange;
    TextView tv_goodsname;
    TextView tv_todo;
    LinearLayout llGoBack;
    TextView tv_shiwu; //实物查看详情

    /**
     * Set once from the Intent in onCreate and read again inside the click listener, so the layout
     * choice and the click action both follow the same value. The default 0, used when the extra
     * is absent, matches no case.
     */
    private int goodsType = 0;
    private String goodsname;
    /**
     * Only used for type 3, where it is sent to dataInfo as text, e.g. 57 becomes "57". A missing
     * extra gives 0, which is sent as "0".
     */
    private int resourceID = 0;

    /**
     * Created with the activity instance, before onCreate runs, and used later by the click
     * handler's request.
     */
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tv_exchange = findViewById(R.id.tv_exchange);
        tv_goodsname = findViewById(R.id.tv_goodsname);
        tv_todo = findViewById(R.id.tv_todo);
        tv_todo.getPaint().setFakeBoldText(true);
        tv_shiwu = findViewById(R.id.tv_shiwu);

        tvClose.setVisibility(View.INVISIBLE); //隐藏右侧按钮
        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() { //返回上一页
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_success = findViewById(R.id.tv_success);
        tv_success.getPaint().setFakeBoldText(true);
        tvTitle.setText("兑换成功");
        tv_exchange.setOnClickListener(new View.OnClickListener() { //查看明细
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExChangeSuccessActivity.this, PointDetailsActivity.class);
                intent.putExtra("currentItem", 1);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        goodsType = intent.getIntExtra("goodsType", 0);
        goodsname = intent.getStringExtra("goodsname");
        resourceID = intent.getIntExtra("resourceID", 0);
        // A missing "goodsname" extra gives null, which the TextView shows as empty text.
        tv_goodsname.setText(goodsname);

        /**
         * 1：RN课程
         * 2：实物
         * 3：文件
         */
        switch (goodsType) {
            case 1:
                tv_todo.setText("去学习");
                break;
            case 2:
                // Physical goods show the tv_shiwu hint in place of an action button, and also
                // hide the details link.
                tv_shiwu.setVisibility(View.VISIBLE);
                tv_todo.setVisibility(View.GONE);
                tv_exchange.setVisibility(View.GONE);
                break;
            case 3:
                // Files keep the action button, relabelled, but lose the details link.
                tv_todo.setText("阅读");
                tv_exchange.setVisibility(View.GONE);
                break;
        }


        tv_todo.setOnClickListener(new View.OnClickListener() { //处理跳转
            @Override
            public void onClick(View v) {
                // goodsType is read at click time. It is not changed after onCreate, so this
                // always matches the layout decision above.
                switch (goodsType) {
                    case 1:
                        PointContext.config.toRn(ExChangeSuccessActivity.this,"Study","");
                        break;
                    case 2:
                        break;
                    case 3:
                        // 打开文件传入，参数：文件id
                        itgApi.dataInfo(String.valueOf(resourceID))
                                .compose(RxSchedulersUtils.applySchedulers(ExChangeSuccessActivity.this))
                                .subscribe(new RxSubscriber<BaseResponse>() {
                                    @Override
                                    public void _onNext(BaseResponse baseResponse) {
                                        // Only code 200 counts as success. Any other code shows
                                        // the server's message as a toast.
                                        if (baseResponse.getCode() == 200) {
                                            baseResponse.getResult().toString();
                                            Gson gson = new Gson();
                                            // The result is serialised back to a JSON string with
                                            // Gson so org.json can read named fields from it,
                                            // whatever object type getResult returned.
                                            String s = gson.toJson(baseResponse.getResult());
                                            try {
                                                // getInt and getString throw if a key is missing or
                                                // of the wrong type. The file is then not opened and
                                                // a toast is shown.
                                                JSONObject jsonObject = new JSONObject(s);
                                                int id = jsonObject.getInt("id");
                                                String name = jsonObject.getString("name");
                                                String fileExt = jsonObject.getString("fileExt");
                                                int fileSize = jsonObject.getInt("fileSize");
                                                String url = jsonObject.getString("url");
                                                String previewUrl = jsonObject.getString("previewUrl");
                                                // toRead runs only after all six fields have parsed,
                                                // so one bad field stops the file from opening.
                                                PointContext.config.toRead(ExChangeSuccessActivity.this, id, name, fileExt, fileSize, url, previewUrl);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(ExChangeSuccessActivity.this, "文件打开失败", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(ExChangeSuccessActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void _onError(String message, boolean isCancel) {
                                        // Request errors show their message text directly, with no
                                        // extra wording.
                                        Toast.makeText(ExChangeSuccessActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });

                        break;
                }
            }
        });
    }
}
