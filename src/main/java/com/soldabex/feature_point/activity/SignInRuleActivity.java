/*
 * Shows the sign-in explanation as two lists of text lines filled from the signInRule request. On
 * code 200 the result is serialized back to JSON with Gson and read with org.json. The strings in
 * its signInRule array go into ll_sr and those in rewardRule into ll_rr, one styled TextView per
 * entry in array order. Any other code, or a failed request, shows a toast and leaves both
 * containers empty.
 */
package com.soldabex.feature_point.activity;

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
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 签到说明
 */
public class SignInRuleActivity extends BaseAutoActivity {
    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    /**
     * ll_sr receives the signInRule lines and ll_rr the rewardRule lines.
     */
    LinearLayout ll_sr;
    LinearLayout ll_rr;

    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_rule);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setVisibility(View.INVISIBLE);
        ll_sr = findViewById(R.id.ll_sr);
        ll_rr = findViewById(R.id.ll_rr);

        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText("签到说明");
        itgApi.signInRule()
                .compose(RxSchedulersUtils.applySchedulers(SignInRuleActivity.this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse t) {
                        if (t.getCode() == 200) {
                            String obj_mes = t.getResult().toString();
                            Gson gson = new Gson();
                            // Turning the result back into JSON text lets org.json look up the two
                            // arrays by key.
                            String gs = gson.toJson(t.getResult());
                            try {
                                JSONObject json_array = new JSONObject(gs);
                                // Both arrays are read before either loop runs, so if either key
                                // is missing or holds no array, the exception is caught below and
                                // neither container gets any line.
                                JSONArray sr = json_array.getJSONArray("signInRule");
                                JSONArray rr = json_array.getJSONArray("rewardRule");
                                for (int i = 0; i < sr.length(); i++) {
                                    TextView tv = new TextView(SignInRuleActivity.this);
                                    // Each element's toString is shown, so a non-string entry such
                                    // as a number appears as its plain text.
                                    tv.setText(sr.get(i).toString());
                                    tv.setTextColor(getResources().getColor(R.color.black_2b));
                                    // setTextSize(float) takes scale-independent pixels, while the
                                    // top padding of 15 is in raw pixels and spaces the lines
                                    // apart.
                                    tv.setTextSize(14f);
                                    tv.setPadding(0, 15, 0, 0);
                                    ll_sr.addView(tv);
                                }
                                // Uses the same styling as the sign-in lines, so the two sections
                                // look alike.
                                for (int i = 0; i < rr.length(); i++) {
                                    TextView tv = new TextView(SignInRuleActivity.this);
                                    tv.setText(rr.get(i).toString());
                                    tv.setTextColor(getResources().getColor(R.color.black_2b));
                                    tv.setTextSize(14f);
                                    tv.setPadding(0, 15, 0, 0);
                                    ll_rr.addView(tv);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SignInRuleActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void _onError(String msg, boolean noConnected) {
                        Toast.makeText(SignInRuleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
