/*
 * Shows the detail page for one item that can be redeemed with points, and carries out its
 * redemption. onCreate binds the views and click handlers and reads the goods id from the intent.
 * onResume fetches the detail each time the page becomes visible. It fills in the name, counts,
 * point cost, pictures and the rule and introduction HTML, and sets flags that the pay button
 * handler reads later. For goodsType 2 it also loads a shipping address; for an item whose blh
 * origin is 3, it then asks for stock at that address, and the answer can block the pay button.
 * The WebView reports its content height back through the resize bridge so its layout matches the
 * page.
 */
package com.soldabex.feature_point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.entity.BannerImageInfo;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.BannerManager;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.UpdateAddressBean;
import com.soldabex.feature_point.dialog.ExchangeDialog;
import com.soldabex.feature_point.html.HtmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExChangeDetailsActivity extends BaseAutoActivity {
    TextView tv_pay;
    LinearLayout ll_pay;
    private FrameLayout bannerLayout;
    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    TextView mLlRule;
    TextView mLlIntor;
    WebView mWebView;
    private String rule_url;
    TextView tv_name;
    TextView tv_time;
    TextView tv_inte;
    TextView tv_view;
    RelativeLayout ll_address;
    private ImageView mIvNo;
    TextView tv_integral;
    TextView user_name;
    TextView user_address;
    /**
     * One Retrofit service instance per activity, reused by every request on this page.
     */
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);
    private ExchangeDialog exchangeDialog;
    /**
     * Filled from bonusPointIsEnough in the detail response. Until that arrives it is false, so a
     * tap on pay opens the points strategy page instead of the exchange dialog.
     */
    Boolean integralIsEnough=false;
    /**
     * Drives the dialog title (1, 2 or 3) and the address section (only 2). It stays 0 until the
     * detail response arrives.
     */
    int goodsType=0;
    /**
     * Read from the "id" intent extra in onCreate, with 0 as the default. It is sent with both the
     * detail request and the exchange request.
     */
    int goodsid=0;
    int integral=0;
    String goodsname="";
    String rule="";
    String introduction="";
    private String introduction_url;
    /**
     * While true and goodsType is 2, the pay button shows a toast instead of opening the dialog.
     * Only a successful address lookup clears it.
     */
    Boolean addressIsNull=true;
    /**
     * Non-null only when the detail result carried a "blh" object. It then selects the blh address
     * endpoint, fromType 2 for the address page, and the "BLH" source on exchange. Nothing here
     * sets it back to null.
     */
    private JSONObject blh=null;
    /**
     * Starts true so that pay is not blocked until getStoreAsNum explicitly reports false.
     */
    private Boolean blhStock=true;
    private int blhGoodId;
    /**
     * Only the value 3 triggers the stock query and the stock gate on the pay button.
     */
    private int blhGoodOrigin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_details);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose=findViewById(R.id.tvClose);
        tv_pay=findViewById(R.id.tv_pay);
        ll_pay=findViewById(R.id.ll_pay);
        mIvNo=findViewById(R.id.iv_no);
        tv_integral=findViewById(R.id.tv_integral);
        tv_inte=findViewById(R.id.tv_inte);
        tv_name=findViewById(R.id.tv_name);
        tv_time=findViewById(R.id.tv_time);
        mWebView = findViewById(R.id.webView);
        bannerLayout = findViewById(R.id.banner_layout);
        tv_view=findViewById(R.id.tv_view);
        ll_address=findViewById(R.id.ll_address);
        user_name=findViewById(R.id.user_name);
        user_address=findViewById(R.id.user_address);
        // INVISIBLE rather than GONE, so the close view keeps its space in the title bar.
        tvClose.setVisibility(View.INVISIBLE);

        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.getPaint().setFakeBoldText(true);
        tv_name.getPaint().setFakeBoldText(true);
        tv_pay.getPaint().setFakeBoldText(true);
        tvTitle.setText("兑换详情");
        mLlRule =  findViewById(R.id.ll_rule);
        mLlIntor =  findViewById(R.id.ll_intro);
        // Registers the WebView client and the "App" bridge before any tab click or detail
        // response can load a page into it.
        initWebView();
        mLlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabUI(1);
                // rule_url holds a whole HTML document built by HtmlUtils, not an address, so it
                // is loaded as data with no base URL.
                mWebView.loadDataWithBaseURL(null, rule_url, "text/html", "utf-8", null);
            }
        });

        mLlIntor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTabUI(2);
                mWebView.loadDataWithBaseURL(null, introduction_url, "text/html", "utf-8", null);
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ExChangeDetailsActivity.this,ReceivingAddressActivity.class);
                intent.putExtra("fromType", blh != null ? 2 : 0);//0是默认地址，2是盲盒地址
                startActivity(intent);
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This gate applies only to origin-3 items whose stock query returned false. It
                // returns silently because the button text already reads as out of stock.
                if (blhGoodOrigin == 3 && !blhStock) {
                    return;//盲盒库存不足
                }
                // Order of checks, traced: if points are enough and the item is goodsType 2 with
                // no address, a toast appears. If points are enough otherwise, the confirm dialog
                // opens. If points are not enough, the strategy page opens.
                if (integralIsEnough) {
                    if(goodsType==2&&addressIsNull){
                        Toast.makeText(ExChangeDetailsActivity.this,"请先填写收货地址～",Toast.LENGTH_SHORT).show();
                    }else {
                        exchangeDialog = new ExchangeDialog(ExChangeDetailsActivity.this);
                        exchangeDialog.setCancelable(false);
                        // Stays empty for any goodsType other than 1, 2 or 3, so the dialog then
                        // shows no text.
                        String title="";
                        switch (goodsType){
                            case 1:
                                title="兑换成功后将立即开通";
                                break;
                            case 2:
                                // For example, with integral 500 the question names 500 points,
                                // using the cost read from the last detail response.
                                title="将扣除"+integral+"积分兑换此商品吗？";
                                break;
                            case 3:
                                title="兑换成功后可查看阅读";
                                break;
                        }
                        exchangeDialog.setcontent(title);
                        // The confirm callback ignores its type argument and always starts the
                        // exchange request.
                        exchangeDialog.setButtonOnClickListener(new ExchangeDialog.ButtonOnClickListener() {
                            @Override
                            public void onConfirmDelete(int type) {
                                ExchangeGoods();
                            }
                        });
                        exchangeDialog.show();
                    }
                }else {
                    JumpUtils.goNext(ExChangeDetailsActivity.this, BonusPointStrategyActivity.class);
                }
            }
        });
        // Read at the end of onCreate. onResume runs after onCreate, so the first detail request
        // already uses this id.
        goodsid=getIntent().getIntExtra("id",0);
    }


    /**
     * Position 1 highlights the rule tab and any other value highlights the introduction tab. The
     * selected tab gets the white background, the dark text and 48dp height; the other tab gets
     * 44dp height and grey text.
     */
    private void changeTabUI(int position) {
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) mLlRule.getLayoutParams();
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mLlIntor.getLayoutParams();
        if (position == 1) {
            mLlRule.setBackground(getDrawable(R.drawable.color_fff_radius_7));
            mLlRule.setTextColor(getColor(R.color.color_2B2B2B));
            leftLayoutParams.height = Utils.d2p(this,48);
            mLlIntor.setBackground(getDrawable(R.drawable.color_f1_radius_7_right));
            mLlIntor.setTextColor(getColor(R.color.color_99999));
            rightLayoutParams.height= Utils.d2p(this,44);

        } else {
            mLlRule.setBackground(getDrawable(R.drawable.color_f1_radius_7_left));
            mLlRule.setTextColor(getColor(R.color.color_99999));
            leftLayoutParams.height= Utils.d2p(this,44);
            mLlIntor.setBackground(getDrawable(R.drawable.color_fff_radius_7));
            mLlIntor.setTextColor(getColor(R.color.color_2B2B2B));
            rightLayoutParams.height= Utils.d2p(this,48);
        }
        mLlRule.setLayoutParams(leftLayoutParams);
        mLlIntor.setLayoutParams(rightLayoutParams);



        // Collapses the WebView to screen width by 10px high. It keeps that size until the newly
        // loaded page finishes and resize applies the real content height.
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, 10));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the address page re-fetches the detail
        // and, for goodsType 2, the address. The second argument is always "BLH".
        itgApi.goods_detail(String.valueOf(goodsid),"BLH").
                compose(RxSchedulersUtils.applySchedulers(this)).
                subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            Object o = baseResponse.getResult();
                            o.toString();
                            Gson gson = new Gson();
                            // The result object is serialized back to JSON with Gson and then
                            // parsed with org.json. Any required key that is missing makes
                            // getString or getInt throw. The catch below then leaves the remaining
                            // fields and views at their earlier values.
                            String s = gson.toJson(baseResponse.getResult());
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                goodsname=jsonObject.getString("name");
                                int personExchanged = jsonObject.getInt("exchangeNumber");
                                int stock = jsonObject.getInt("stock");
                                rule = jsonObject.getString("exchangeRule");
                                introduction = jsonObject.getString("exchangeIntroduction");
                                tv_name.setText(goodsname);
                                // For goodsType 2 this text is replaced below by the total and
                                // remaining counts.
                                tv_time.setText("已有"+personExchanged+"人兑换");
                                rule_url = new HtmlUtils().getHtmlData(ExChangeDetailsActivity.this, rule);
                                introduction_url = new HtmlUtils().getHtmlData(ExChangeDetailsActivity.this, introduction);
                                // Each refresh loads the rule page into the WebView, but the tab
                                // styling is not changed here.
                                mWebView.loadDataWithBaseURL(null, rule_url, "text/html", "utf-8", null);
                                integral= jsonObject.getInt("bonusPoint");
                                tv_inte.setText(integral+"积分");
                                tv_integral.setText(integral+"积分");
                                goodsType = jsonObject.getInt("goodsType");
                                // optJSONObject returns null when the key is absent or is not an
                                // object, so blh is only set when a real object is present.
                                if (jsonObject.optJSONObject("blh") != null) {
                                    blh = jsonObject.getJSONObject("blh");
                                    blhGoodId = blh.getInt("blhGoodId");//盲盒商品id
                                    int bonusPointGoodId = blh.getInt("bonusPointGoodId");
                                    int display = blh.getInt("display");
                                    blhGoodOrigin = blh.getInt("blhGoodOrigin");//商品来源，3=盲盒
                                }
                                if(goodsType==2){
                                    ll_address.setVisibility(View.VISIBLE);
                                    tv_view.setVisibility(View.VISIBLE);
                                    // Total is exchanged plus stock. For example, 30 exchanged and
                                    // 70 in stock give a total of 100 and 70 remaining, with both
                                    // numbers in blue.
                                    String sum="共<font color='#3D7EFF'>"+(personExchanged+stock)+"</font>件，剩余<font color='#3D7EFF'>"+stock+"</font>件";
                                    tv_time.setText(Html.fromHtml(sum));
                                    // Called after blh is parsed, so getAddress picks the endpoint
                                    // that matches this item.
                                    getAddress();
                                }
                                integralIsEnough=jsonObject.getBoolean("bonusPointIsEnough");
                                // Enough points gives the blue, large-text "exchange now" style
                                // and hides mIvNo. Otherwise the button is dimmed, uses smaller
                                // text and shows mIvNo.
                                if(integralIsEnough){
                                    tv_pay.setText("立即兑换");
                                    mIvNo.setVisibility(View.GONE);
                                    ll_pay.setBackgroundColor(getResources().getColor(R.color.blue));
                                    tv_pay.setTextColor(getResources().getColor(R.color.white));
                                    tv_pay.setTextSize(18);
                                }else {
                                    tv_pay.setText("积分不足，查看获取攻略");
                                    mIvNo.setVisibility(View.VISIBLE);
                                    ll_pay.setBackgroundColor(getResources().getColor(R.color.color_993D7EFF));
                                    tv_pay.setTextColor(getResources().getColor(R.color.color_99ffffff));
                                    tv_pay.setTextSize(14);
                                }
                                JSONArray picture = jsonObject.getJSONArray("picture");
                                // Banner pictures are handled last. A failure in any earlier key
                                // skips them.
                                dealViewPagerResponse(picture);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ExChangeDetailsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean needRelogin) {
                        Toast.makeText(ExChangeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private  void ExchangeGoods(){
        // The exchange uses goodsid and whether a blh object was present. This activity is not
        // finished, so it stays under the success page.
        itgApi.exchange(goodsid,blh != null ? "BLH" : "").  //商品来源：普通商品传空字符串，盲盒商品传"BLH"
                compose(RxSchedulersUtils.applySchedulers(this)).
                subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            Object o = baseResponse.getResult();
                            o.toString();
                            Gson gson = new Gson();
                            String s = gson.toJson(baseResponse.getResult());
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                Intent intent=new Intent(ExChangeDetailsActivity.this,ExChangeSuccessActivity.class);
                                // The success page receives goodsType, name and resourceID taken
                                // from the exchange result, not from this page's fields.
                                intent.putExtra("goodsType",jsonObject.getInt("goodsType"));
                                intent.putExtra("goodsname",jsonObject.getString("name"));
                                intent.putExtra("resourceID",jsonObject.getInt("resourceID"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ExChangeDetailsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean needRelogin) {
                        Toast.makeText(ExChangeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Builds one banner entry per array element, using the element's string form as the image and
     * an empty second argument. Any exception while reading discards the whole list.
     */
    private void dealViewPagerResponse(JSONArray picture) {
        List<BannerImageInfo> mData = new ArrayList<>();
        try {
            for (int i = 0; i < picture.length(); i++) {
                mData.add(new BannerImageInfo(picture.get(i).toString(),""));
            }
        } catch (Exception e) {
            mData = null;
        }
        // The banner is replaced only when at least one picture was read. An empty or failed array
        // keeps whatever banner was shown before.
        if (mData != null && mData.size() > 0) {
            bannerLayout.removeAllViews();
            bannerLayout.addView(BannerManager.initBannerView(ExChangeDetailsActivity.this, mData));
        }
    }
    /**
     * Uses the blh endpoint when blh is set and the ordinary address list otherwise. Both branches
     * update the name and address views and addressIsNull.
     */
    private void getAddress() {
        if (blh != null) {
            itgApi.getUserBlhAddress().compose(RxSchedulersUtils.applySchedulers(this))
                    .subscribe(new RxSubscriber<BaseResponse<UpdateAddressBean>>() {
                        @Override
                        public void _onNext(BaseResponse<UpdateAddressBean> baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                UpdateAddressBean resultBean = baseResponse.getResult();
                                if (resultBean != null) {
                                    user_name.setText(resultBean.getName());
                                    // The parts are joined with no separators between them.
                                    String showAddressStr = resultBean.getProvince() + resultBean.getCity() + resultBean.getCounty() + resultBean.getTown() + resultBean.getDetail();
                                    user_address.setText(showAddressStr);
                                    addressIsNull = false;
                                    // Stock is only checked when points suffice and the origin is
                                    // 3. Otherwise blhStock keeps its previous value, true at
                                    // start.
                                    if (integralIsEnough && blhGoodOrigin == 3) {
                                        HashMap<String, String> map = new HashMap<>();
                                        String provinceId = resultBean.getProvince_id();
                                        String cityId = resultBean.getCity_id();
                                        String countyId = resultBean.getCounty_id();
                                        String townId = resultBean.getTown_id();
                                        // This local shadows the field of the same name. It holds
                                        // the field's value as a string for the query map.
                                        String blhGoodId = String.valueOf(ExChangeDetailsActivity.this.blhGoodId);
                                        map.put("provinceId", provinceId);
                                        map.put("cityId", cityId);
                                        map.put("countyId", countyId);
                                        map.put("townId", townId);
                                        map.put("blhGoodId", blhGoodId);
                                        // The map keys are the parameter names sent with the stock
                                        // query.
                                        getStoreAsNum(map);
                                    }

                                }
                            } else {
                                // A non-200 code restores the placeholder texts. A 200 response
                                // with a null result changes neither the views nor addressIsNull.
                                addressIsNull = true;
                                user_name.setText("收货地址");
                                user_address.setText("提前确定收货地址，兑换更快一步");
                            }
                        }

                        @Override
                        public void _onError(String message, boolean needRelogin) {
                            Toast.makeText(ExChangeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {//正常地址
            itgApi.getAddress().
                    compose(RxSchedulersUtils.applySchedulers(this)).
                    subscribe(new RxSubscriber<BaseResponse>() {
                        @Override
                        public void _onNext(BaseResponse baseResponse) {
                            // Scans every address and fills the views from each entry whose
                            // default is 1. If several entries match, the last one's text remains.
                            if (baseResponse.getCode() == 200) {
                                baseResponse.getResult().toString();
                                Gson gson = new Gson();
                                String s = gson.toJson(baseResponse.getResult());
                                boolean found = false;
                                try {
                                    JSONArray array = new JSONArray(s);
                                    for (int index = 0; index < array.length(); index++) {
                                        JSONObject jsonObject = array.getJSONObject(index);
                                        if (jsonObject.getInt("default") == 1) {
                                            found = true;
                                            String name = jsonObject.getString("name");
                                            user_name.setText(name);
                                            String addreess = jsonObject.getString("province") + jsonObject.getString("city") + jsonObject.getString("district") + jsonObject.getString("detail");
                                            user_address.setText(addreess);
                                            int province = jsonObject.getInt("provinceID");
                                            int city = jsonObject.getInt("cityID");
                                            int district = jsonObject.getInt("districtID");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Cleared only when an entry has default == 1. Otherwise the
                                // address stays empty and the name and address views keep their
                                // placeholder text.
                                addressIsNull = !found;
                            } else {
                                addressIsNull = true;
                                user_name.setText("收货地址");
                                user_address.setText("提前确定收货地址，兑换更快一步");
                            }
                        }

                        @Override
                        public void _onError(String message, boolean needRelogin) {
                            Toast.makeText(ExChangeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * The result is cast to Boolean. False switches the button to the dim, out-of-stock style,
     * while true leaves the button as onResume set it. onFail does nothing, so blhStock keeps its
     * prior value.
     */
    public void getStoreAsNum(HashMap map) {
        itgApi.getStoreAsNum(map).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new DefaultObserver<BaseResponse>(this,false) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The DefaultObserver is built with this activity and false; only an isOk
                        // response changes blhStock.
                        if (baseResponse.isOk()) {
                            blhStock = (Boolean) baseResponse.getResult();
                            Log.i("kkk", "onSuccess: 库存-----"+String.valueOf(blhStock));
                            if (!blhStock) {
                                tv_pay.setText("库存不足");
                                mIvNo.setVisibility(View.GONE);
                                ll_pay.setBackgroundColor(getResources().getColor(R.color.color_993D7EFF));
                                tv_pay.setTextColor(getResources().getColor(R.color.color_99ffffff));
                                tv_pay.setTextSize(14);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript must stay enabled, because the height report in onPageFinished is a
        // javascript: call.
        settings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setLoadWithOverviewMode(true);//是否使用预览模式加载界面。
        settings.setSupportZoom(false);// 设置是否支持变焦
        settings.setBuiltInZoomControls(false);// 设置原生的缩放控件
        settings.setDisplayZoomControls(true);// 显示原生的缩放控件
        // LOAD_NO_CACHE makes the WebView skip its cache when loading.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        //页面加载完成后按内容高度调整WebView
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes loading, JavaScript reads the body height in CSS pixels
                // and passes it to the resize method registered under the name "App".
                mWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page scripts as "App". Only methods marked
        // @JavascriptInterface, such as resize, can be called from the page.
        mWebView.addJavascriptInterface(this, "App");

    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));

            }
        });
    }
}
