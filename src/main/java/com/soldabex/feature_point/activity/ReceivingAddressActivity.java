/*
 * Lets the user view, edit, clear and save one delivery address. onCreate wires the views, then
 * either fills the form from intent extras (FROM_HOME_DIALOG) or fetches the saved address, and
 * separately loads a region tree into index-aligned name lists: three levels through getArea, or
 * four through getScoreArea when fromType is FROM_BAI_LI. Tapping the region field builds a picker
 * over those lists, and its callback writes region names and ids into updateAddressBean. That bean
 * also holds the server id, which makes saving call addAddress (id 0) or updateAddress. Both save
 * paths validate the fields, then either post an event and finish (FROM_HOME_DIALOG) or send the
 * bean to the server, while the default* strings snapshot the loaded values so the back button can
 * detect unsaved edits.
 */
package com.soldabex.feature_point.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.dialog.ConfirmAndCancelDialog;
import com.ixrovia.common.entity.FormStatusParams;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.ixrovia.common.view.pickerview.MyAddressOptionsPickerView;
import com.ixrovia.common.view.pickerview.builder.MyAddressOptionsPickerBuilder;
import com.ixrovia.common.view.pickerview.listener.OnAddressOptionsSelectChangeListener;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.AddressBean;
import com.soldabex.feature_point.bean.AreaBean;
import com.soldabex.feature_point.bean.AreaBlhBean;
import com.soldabex.feature_point.bean.UpdateAddressBean;
import com.soldabex.feature_point.dialog.AddresschangeDialog;
import com.soldabex.feature_point.utils.GetJsonDataUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the callbacks: the views bound in onCreate, the region
 * lists filled by the area loaders and read by the pickers, and updateAddressBean, which the
 * pickers, getAddress and the save paths write to.
 */
public class ReceivingAddressActivity extends BaseAutoActivity {

    /**
     * View references are bound in onCreate right after setContentView; every other method here
     * reads them, so they must be bound before any listener or request callback runs.
     */
    TextView tvTitle;
    TextView tvClose;
    TextView tv_save_address;
    EditText et_name;
    EditText et_num;
    TextView et_address;
    EditText et_detaile_address;
    LinearLayout ll_save_address;
    /**
     * Both picker fields are replaced by a newly built picker on each tap of the region field;
     * pvOptions serves the three-level mode and pvOptions2 the four-level FROM_BAI_LI mode.
     */
    OptionsPickerView pvOptions;
    MyAddressOptionsPickerView pvOptions2;

    /**
     * Filled only by initJsonData; the pickers read optionsItems or optionsBlhItems for their
     * first level instead.
     */
    private List<AddressBean> options1Items = new ArrayList<>();
    /**
     * The name lists are index-aligned with the top-level list: options2Items.get(p) holds the
     * city names of province p, options3Items.get(p).get(c) the district names of its city c, and
     * options4Items adds one town list per district. Example: picker positions (2, 0, 5) name the
     * district options3Items.get(2).get(0).get(5). The loaders only append, so each load adds
     * entries after any already present.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Filled only by getScoreArea, so it stays empty outside FROM_BAI_LI mode.
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> options4Items = new ArrayList<>();
    /**
     * One service instance serves every request made from this screen.
     */
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);
    LinearLayout llGoBack;
    /**
     * Request body for every save. An id of 0 means no saved address is known, so the save button
     * and the back dialog call addAddress; a nonzero id copied in getAddress routes them to
     * updateAddress, and deleteAddress resets it to 0.
     */
    UpdateAddressBean updateAddressBean = new UpdateAddressBean();
    /**
     * Top level of the three-level picker, filled by getArea; each entry also carries the city and
     * district beans whose ids the picker callback copies into updateAddressBean.
     */
    private List<AreaBean> optionsItems = new ArrayList<>();
    /**
     * Top level of the four-level FROM_BAI_LI picker, filled by getScoreArea; its nested children
     * supply the province, city, county and town ids.
     */
    private List<AreaBlhBean> optionsBlhItems = new ArrayList<>();
    /**
     * Last selected or loaded region names. opt1tx to opt3tx feed the event posted in
     * FROM_HOME_DIALOG mode; opt4tx is only set on FROM_BAI_LI paths.
     */
    private String opt1tx;
    private String opt2tx;
    private String opt3tx;
    private String opt4tx;
    private ConfirmAndCancelDialog confirmAndCancelDialog;
    /**
     * Snapshot of the form as last loaded or cleared. The back button compares the current trimmed
     * field text with these to decide whether to ask about unsaved changes; while nothing has been
     * loaded they stay empty, so leaving a blank form shows no prompt.
     */
    String defaultname = "";
    String defaultnum = "";
    String default_address = "";
    String default_detaile_address = "";
    /**
     * Read from the fromType intent extra, 0 when absent. Only FROM_HOME_DIALOG and FROM_BAI_LI
     * are tested, so 0, FROM_KYY_GOOD and any other value take the same default paths: getAddress,
     * getArea, the three-level picker and the addAddress or updateAddress requests.
     */
    private int fromType = 0;
    private int FROM_HOME_DIALOG = 1;
    private int FROM_BAI_LI = 2;
    private int FROM_KYY_GOOD = 3;
    //退出弹窗
    private AddresschangeDialog addresschangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tv_save_address = findViewById(R.id.tv_save_address);
        et_name = findViewById(R.id.et_name);
        et_num = findViewById(R.id.et_num);
        et_address = findViewById(R.id.et_address);
        et_detaile_address = findViewById(R.id.et_detaile_address);
        ll_save_address = findViewById(R.id.ll_save_address);
        //"清空"按钮默认隐藏
        tvClose.setVisibility(View.INVISIBLE);
        llGoBack = findViewById(R.id.llGoBack);
        // The clear dialog is built on the first tap and reused afterwards, so its texts and
        // listener are fixed then; confirming calls deleteAddress with the id held in
        // updateAddressBean at that moment.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmAndCancelDialog == null) {
                    confirmAndCancelDialog = new ConfirmAndCancelDialog(ReceivingAddressActivity.this, "清空", "同学, 是否清空当前收货信息，清空以后请重新填写哦", "我点错了", "确认清空", getResources().getColor(R.color.color_7A818D), getResources().getColor(R.color.color_F6685C));
                    confirmAndCancelDialog.setButtonOnClickListener(new ConfirmAndCancelDialog.ButtonOnClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            deleteAddress();
                        }
                    });
                    confirmAndCancelDialog.setCancelable(false);
                }
                confirmAndCancelDialog.show();
            }
        });
        // The back control leaves at once only when all four fields, trimmed, equal the snapshot
        // strings. Example: snapshot name "abc" and current text "abc " trim to equal values, so
        // finish runs; any real change opens the unsaved-changes dialog instead.
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (defaultname.equals(et_name.getText().toString().trim()) && defaultnum.equals(et_num.getText().toString().trim()) && default_address.equals(et_address.getText().toString().trim()) && default_detaile_address.equals(et_detaile_address.getText().toString().trim())) {
                    finish();
                } else {
                    // A new dialog is built on every back tap that finds changes. Saving runs the
                    // same add-or-update choice as the save button, so a failed validation keeps
                    // the screen open with a toast; not saving finishes at once.
                    addresschangeDialog = new AddresschangeDialog(ReceivingAddressActivity.this);
                    addresschangeDialog.setCancelable(false);
                    addresschangeDialog.setButtonOnClickListener(new AddresschangeDialog.ButtonOnClickListener() {
                        @Override
                        public void onSave(int id) {
                            if (updateAddressBean.getId() == 0) {
                                addAddress();
                            } else {
                                updateAddress();
                            }
                        }

                        @Override
                        public void onNoSave(int id) {
                            finish();
                        }
                    });
                    addresschangeDialog.show();
                }
            }
        });
        tvTitle.setText("收货地址");
        fromType = getIntent().getIntExtra("fromType", 0);
        // FROM_HOME_DIALOG fills the form from intent extras and makes no address request; every
        // other mode asks the server through getAddress. No region ids are set here and the id
        // stays 0, so saving takes the addAddress path, which in this mode only posts an event.
        if (fromType == FROM_HOME_DIALOG) {
            String user_name = getIntent().getStringExtra("user_name");
            String mobile = getIntent().getStringExtra("mobile");
            et_name.setText(user_name);
            et_num.setText(mobile);
            opt1tx = getIntent().getStringExtra("province");
            opt2tx = getIntent().getStringExtra("city");
            opt3tx = getIntent().getStringExtra("district");
            // Region names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC"; the
            // pickers and getAddress use the same rule, so the snapshot and the field text compare
            // equal until the user edits.
            String address = opt1tx + opt2tx + opt3tx;
            et_address.setText(address);
            String detail = getIntent().getStringExtra("detail");
            et_detaile_address.setText(detail);
            defaultname = user_name;
            defaultnum = mobile;
            default_address = address;
            default_detaile_address = detail;
            tvClose.setVisibility(View.INVISIBLE);
            tvClose.setText("清空");
        } else {
            getAddress();
        }
        // The region tree load runs alongside the address load and both complete asynchronously; a
        // picker opened before the response arrives is built over the lists as they stand at that
        // tap.
        if (fromType == FROM_BAI_LI) {
            getScoreArea();
        } else {
            getArea();
        }
        // Shares its rule with the unsaved-changes dialog: id 0 adds, any other id updates.
        tv_save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateAddressBean.getId() == 0) {
                    addAddress();
                } else {
                    updateAddress();
                }
            }
        });
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // Each tap builds a new picker over the current lists: FROM_BAI_LI uses the
                // four-level view fed by optionsBlhItems, other modes the three-level view fed by
                // optionsItems.
                if (fromType == FROM_BAI_LI) {
                    //百里地址使用 省市区镇 四级选择器
                    pvOptions2 = new MyAddressOptionsPickerBuilder(ReceivingAddressActivity.this, new OnAddressOptionsSelectChangeListener() {
                        // The four positions index the aligned lists. Example: (1, 0, 2, 0) reads
                        // city options2Items.get(1).get(0), district
                        // options3Items.get(1).get(0).get(2) and town
                        // options4Items.get(1).get(0).get(2).get(0); each level's text falls back
                        // to "" when its list is empty.
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3, int options4) {
                            //返回的分别是四个级别的选中位置
                            opt1tx = optionsBlhItems.size() > 0 ?
                                    optionsBlhItems.get(options1).getPickerViewText()
                                    : "";
                            opt2tx = options2Items.size() > 0
                                    && options2Items.get(options1).size() > 0 ?
                                    options2Items.get(options1).get(options2) : "";
                            opt3tx = options2Items.size() > 0
                                    && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(options2).size() > 0 ?
                                    options3Items.get(options1).get(options2).get(options3) : "";
                            opt4tx = options2Items.size() > 0
                                    && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(options2).size() > 0
                                    && options4Items.get(options1).get(options2).get(options3).size() > 0 ?
                                    options4Items.get(options1).get(options2).get(options3).get(options4) : "";
                            // A missing level is "" here, either from the fallbacks above or from
                            // the placeholders getScoreArea inserts, so it simply drops out of the
                            // joined field text.
                            String tx = opt1tx + opt2tx + opt3tx + opt4tx;
                            et_address.setText(tx);
                            updateAddressBean.setProvince(opt1tx);
                            updateAddressBean.setCity(opt2tx);
                            updateAddressBean.setCounty(opt3tx);
                            updateAddressBean.setTown(opt4tx);
                            // Ids are read from the AreaBlhBean tree rather than the name lists;
                            // this works because getScoreArea built the name lists in the same
                            // order as the tree's children, so one set of positions addresses
                            // both.
                            updateAddressBean.setProvince_id(optionsBlhItems.get(options1).getId());
                            updateAddressBean.setCity_id(optionsBlhItems.get(options1).getChildren().get(options2).getId());
                            // The county id comes from the chosen city's district list, else it is 0.
                            // The town id is set only when both the district list and the chosen
                            // district's town list exist. Otherwise town id is reset to 0 and town
                            // text to "", matching the "" placeholders getScoreArea inserts for
                            // missing levels.
                            if (optionsBlhItems.get(options1).getChildren().get(options2).getChildren() != null) {
                                updateAddressBean.setCounty_id(optionsBlhItems.get(options1).getChildren().get(options2).getChildren().get(options3).getId());
                            } else {
                                // setCounty_id takes text here, so the fallback is the string "0",
                                // while the town fallback below uses the number 0.
                                updateAddressBean.setCounty_id("0");
                            }
                            if (optionsBlhItems.get(options1).getChildren().get(options2).getChildren() != null
                                    && optionsBlhItems.get(options1).getChildren().get(options2).getChildren().get(options3).getChildren() != null) {
                                updateAddressBean.setTown_id(optionsBlhItems.get(options1).getChildren().get(options2).getChildren().get(options3).getChildren().get(options4).getId());
                            } else {
                                updateAddressBean.setTown_id(0);
                                updateAddressBean.setTown("");
                            }
                        }
                    }).setSubmitText("确认")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("选择地区")//标题
                            .setSubCalSize(15)//确定和取消文字大小
                            .setTitleSize(15)//标题文字大小
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setContentTextSize(16)//滚轮文字大小
                            .setTextColorOut(getResources().getColor(R.color.color_99999))//文字颜色
                            .setTextColorCenter(getResources().getColor(R.color.color_2B2B2B))//文字颜色
                            .setSubmitColor(0xff3d7eff)//确定按钮文字颜色
                            .setCancelColor(0xff3d7eff)//取消按钮文字颜色
                            .setTitleBgColor(0xfff9fbfe)//标题背景颜色
                            .setBgColor(0xffffffff)//滚轮背景颜色
                            .setContentTextSize(16)
                            .setCyclic(false, false, false, false)//循环与否
                            .build();

                    // Passes all four aligned lists; the positions the picker reports map straight
                    // back to them in the callback above.
                    pvOptions2.setPicker(optionsBlhItems, options2Items, options3Items, options4Items, false);//四级选择器
                    pvOptions2.show();
                } else {
                    // Three-level mode; the callback receives the selected province, city and
                    // district positions.
                    pvOptions = new OptionsPickerBuilder(ReceivingAddressActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int option3, View v) {
                            //返回的分别是三个级别的选中位置
                            opt1tx = optionsItems.size() > 0 ?
                                    optionsItems.get(options1).getPickerViewText()
                                    : "";
                            opt2tx = options2Items.size() > 0
                                    && options2Items.get(options1).size() > 0 ?
                                    options2Items.get(options1).get(options2) : "";
                            opt3tx = options2Items.size() > 0
                                    && options3Items.get(options1).size() > 0
                                    && options3Items.get(options1).get(options2).size() > 0 ?
                                    options3Items.get(options1).get(options2).get(option3) : "";

                            String tx = opt1tx + opt2tx + opt3tx;
                            // Names are joined with no separator as in the four-level branch, then
                            // the three ids are read from the AreaBean tree through the same
                            // positions, using setProvinceID, setCityID and setDistrictID rather
                            // than the *_id setters of FROM_BAI_LI mode.
                            et_address.setText(tx);
                            //省份id
                            updateAddressBean.setProvinceID(optionsItems.get(options1).getId());
                            //城市id
                            updateAddressBean.setCityID(optionsItems.get(options1).getCityList().get(options2).getId());
                            //区县id
                            updateAddressBean.setDistrictID(optionsItems.get(options1).getCityList().get(options2).getDistrictList().get(option3).getId());
                        }
                    }).setSubmitText("确认")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("选择地区")//标题
                            .setSubCalSize(15)//确定和取消文字大小
                            .setTitleSize(15)//标题文字大小
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setContentTextSize(16)//滚轮文字大小
                            .setTextColorOut(getResources().getColor(R.color.color_99999))//文字颜色
                            .setTextColorCenter(getResources().getColor(R.color.color_2B2B2B))//文字颜色
                            .setSubmitColor(0xff3d7eff)//确定按钮文字颜色
                            .setCancelColor(0xff3d7eff)//取消按钮文字颜色
                            .setTitleBgColor(0xfff9fbfe)//标题背景颜色
                            .setBgColor(0xffffffff)//滚轮背景颜色
                            .setContentTextSize(16)
                            .setCyclic(false, false, false)//循环与否
                            .build();

                    pvOptions.setPicker(optionsItems, options2Items, options3Items);//三级选择器
                    pvOptions.show();
                }
            }
        });
        // One watcher instance serves all four fields, since each of its callbacks recomputes the
        // save button colour from every field.
        TextChange t = new TextChange();
        et_name.addTextChangedListener(t);
        et_num.addTextChangedListener(t);
        et_address.addTextChangedListener(t);
        et_detaile_address.addTextChangedListener(t);
        // Runs once for the text set so far, because the intent prefill above happened before the
        // watcher was attached; text set later by getAddress or deleteAddress passes through the
        // watcher.
        initTextChanged();
    }

    /**
     * 删除地址
     */
    public void deleteAddress() {
        // Builds a JSON body holding only the id, e.g. id 42 becomes {"id":42}, and posts it with
        // an application/json UTF-8 media type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", updateAddressBean.getId());
        Gson localGson = new Gson();
        itgApi.deleteAddress(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), localGson.toJson(map))).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
            @Override
            public void _onError(String message, boolean isHide) {
                Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void _onNext(BaseResponse baseResponse) {
                // After a successful delete, id 0 makes the next save call add instead of update.
                // The cleared defaults let the back button finish without prompting for the
                // now-empty form. On failure the error message is shown and the form is left as it is.
                updateAddressBean.setId(0);
                // Setting the texts fires the shared TextWatcher, which switches the save button
                // back to its inactive colour.
                et_name.setText("");
                et_num.setText("");
                et_address.setText("");
                et_detaile_address.setText("");
                defaultname = "";
                default_address = "";
                defaultnum = "";
                default_detaile_address = "";
            }
        });

    }

    //如果软键盘已经显示，则隐藏
    protected void hideInput() {
        // peekDecorView returns null while the window has no decor view; then there is no window
        // token and nothing is hidden.
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Builds three-level name lists from the bundled city.json asset: provinces replace
     * options1Items, and city and area names are appended to options2Items and options3Items in
     * province order, the same lists getArea fills.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取assets目录下的json文件数据
        ArrayList<AddressBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // addAll copies this city's area names into a fresh list, which becomes one
                // third-level entry.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array text element by element with Gson. Any exception, such as text that is
     * not a JSON array or an element that is not an object (optJSONObject returns null), is
     * printed and ends parsing, and the beans parsed so far are returned; text that is not an
     * array yields an empty list.
     */
    public ArrayList<AddressBean> parseData(String result) {//Gson 解析
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 通过正则表达式验证手机号
     *
     * @param phoneNumber 待验证的手机号码
     * @return valid 是否符合手机号格式
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more.
        // Example: "13812345678" matches, "12812345678" fails on the second digit, and
        // "1381234567" is one digit short; the callers pass trimmed text.
        String patternString = "^1[3456789]\\d{9}$";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Only changes the save button's text colour: the first colour while any trimmed field is
     * empty, white once all four have text. The button stays clickable either way; addAddress and
     * updateAddress do their own checks and toasts.
     */
    private void initTextChanged() {
        if ((et_name.getText().toString().trim() == null || et_name.getText().toString().trim().isEmpty())
                || (et_num.getText().toString().trim() == null || et_num.getText().toString().trim().isEmpty())
                || (et_address.getText().toString().trim() == null || et_address.getText().toString().trim().isEmpty())
                || (et_detaile_address.getText().toString().trim() == null || et_detaile_address.getText().toString().trim().isEmpty())) {
            tv_save_address.setTextColor(getResources().getColor(R.color.color_FBFCFE));
        } else {
            tv_save_address.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Each callback recomputes the colour; beforeTextChanged still sees the old text, so the later
     * two calls settle the final state.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            initTextChanged();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            initTextChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            initTextChanged();
        }
    }

    /**
     * Loads the saved address to prefill the form and the snapshot. FROM_BAI_LI receives a single
     * typed UpdateAddressBean; other modes receive a list from which the default entry is taken.
     */
    private void getAddress() {
        if (fromType == FROM_BAI_LI) {
            itgApi.getUserBlhAddress().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse<UpdateAddressBean>>() {
                @Override
                public void _onError(String message, boolean isHide) {
                    Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void _onNext(BaseResponse<UpdateAddressBean> addressBeanBaseResponse) {
                    // Only code 200 with a non-null result fills the form; any other response
                    // leaves the form empty and the id at 0 without a toast.
                    if (addressBeanBaseResponse.getCode() == 200) {
                        UpdateAddressBean resultBean = addressBeanBaseResponse.getResult();
                        if (resultBean != null) {
                            et_name.setText(resultBean.getName());
                            et_num.setText(resultBean.getPhone());
                            opt1tx = resultBean.getProvince();
                            opt2tx = resultBean.getCity();
                            opt3tx = resultBean.getCounty();
                            opt4tx = resultBean.getTown();
                            String address = opt1tx + opt2tx + opt3tx + opt4tx;
                            et_address.setText(address);
                            et_detaile_address.setText(resultBean.getDetail());
                            defaultname = resultBean.getName();
                            defaultnum = resultBean.getPhone();
                            default_address = address;
                            default_detaile_address = resultBean.getDetail();
                            // Copying the server id makes later saves call updateAddress, and
                            // copying the region ids means a save without reopening the picker
                            // still sends the loaded region.
                            updateAddressBean.setId(resultBean.getId());
                            updateAddressBean.setProvince_id(resultBean.getProvince_id());
                            updateAddressBean.setCity_id(resultBean.getCity_id());
                            updateAddressBean.setCounty_id(resultBean.getCounty_id());
                            updateAddressBean.setTown_id(resultBean.getTown_id());
                            updateAddressBean.setProvince(opt1tx);
                            updateAddressBean.setCity(opt2tx);
                            updateAddressBean.setCounty(opt3tx);
                            updateAddressBean.setTown(opt4tx);
                            tvClose.setVisibility(View.INVISIBLE);
                            tvClose.setText("清空");
                        }
                    }
                }
            });
        } else {
            // The untyped result is turned back into JSON by Gson and re-read as a JSONArray, so
            // fields are read by key: name, mobile, province, city, district, detail and qq as
            // text, and id, provinceID, cityID and districtID as ints.
            itgApi.getAddress().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {

                @Override
                public void _onError(String message, boolean isHide) {
                    Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void _onNext(BaseResponse baseResponse) {
                    if (baseResponse.getCode() == 200) {
                        baseResponse.getResult().toString();
                        Gson localGson = new Gson();
                        String phoneEncode = localGson.toJson(baseResponse.getResult());
                        try {
                            JSONArray arr = new JSONArray(phoneEncode);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                // Every entry whose default is 1 overwrites the form and the bean,
                                // so if several are marked default the last one wins; other
                                // entries are skipped.
                                if (obj.getInt("default") == 1) {
                                    String name = obj.getString("name");
                                    et_name.setText(name);
                                    String mobile = obj.getString("mobile");
                                    et_num.setText(mobile);
                                    // The locals named *ID hold the text keys province, city and
                                    // district, which form the display text; the numeric ids come
                                    // later from the provinceID, cityID and districtID keys.
                                    String provinceID = obj.getString("province");
                                    String cityID = obj.getString("city");
                                    String districtID = obj.getString("district");
                                    opt1tx = provinceID;
                                    opt2tx = cityID;
                                    opt3tx = districtID;
                                    String address = provinceID + cityID + districtID;
                                    et_address.setText(address);
                                    String detail = obj.getString("detail");
                                    et_detaile_address.setText(detail);
                                    defaultname = name;
                                    defaultnum = mobile;
                                    default_address = address;
                                    default_detaile_address = detail;
                                    // getInt and getString throw JSONException on a missing or
                                    // mistyped key; the catch below only prints it, fields already
                                    // set keep their values, and later entries are not read.
                                    int id = obj.getInt("id");
                                    int provinceid = obj.getInt("provinceID");
                                    int cityid = obj.getInt("cityID");
                                    int districtid = obj.getInt("districtID");
                                    updateAddressBean.setId(id);
                                    updateAddressBean.setProvinceID(provinceid);
                                    updateAddressBean.setCityID(cityid);
                                    updateAddressBean.setDistrictID(districtid);
                                    String qq = obj.getString("qq");
                                    updateAddressBean.setQq(qq);
                                    tvClose.setVisibility(View.INVISIBLE);
                                    tvClose.setText("清空");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Loads the three-level region tree: the result is round-tripped through Gson into AreaBean
     * objects appended to optionsItems, then city and district names are appended to options2Items
     * and options3Items in the same order. A non-200 code shows the server message; a
     * JSONException is only printed, leaving whatever was appended before it.
     */
    private void getArea() {
        itgApi.getArea().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
            @Override
            public void _onError(String message, boolean isHide) {
                Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void _onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 200) {
                    baseResponse.getResult().toString();
                    Gson localGson = new Gson();
                    String phoneEncode = localGson.toJson(baseResponse.getResult());
                    try {
                        JSONArray arr = new JSONArray(phoneEncode);
                        for (int i = 0; i < arr.length(); i++) {
                            AreaBean areaBean = localGson.fromJson(arr.optJSONObject(i).toString(), AreaBean.class);
                            optionsItems.add(areaBean);
                        }
                        List<AreaBean> optionsBeans = optionsItems;
                        for (int i = 0; i < optionsBeans.size(); i++) {//遍历省份
                            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                            for (int c = 0; c < optionsBeans.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                                String CityName = optionsBeans.get(i).getCityList().get(c).getName();
                                CityList.add(CityName);//添加城市
                                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                                // District names come from each city's getDistrictList, the same
                                // beans the three-level picker callback reads for districtID, so
                                // positions line up.
                                for (int k = 0; k < optionsBeans.get(i).getCityList().get(c).getDistrictList().size(); k++) {
                                    City_AreaList.add(optionsBeans.get(i).getCityList().get(c).getDistrictList().get(k).getName());
                                }
                                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                            }

                            /**
                             * 添加城市数据
                             */
                            options2Items.add(CityList);

                            /**
                             * 添加地区数据
                             */
                            options3Items.add(Province_AreaList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ReceivingAddressActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the four-level FROM_BAI_LI tree into optionsBlhItems and appends aligned city,
     * district and town name lists. Success is judged by isOk rather than code 200, and a failed
     * request arrives in onFail, whose throwable message is shown.
     */
    private void getScoreArea() {
        itgApi.getScoreArea()
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new DefaultObserver<BaseResponse>(this, true) {
                    @Override
                    public void onFail(Throwable throwable) {
                        Toast.makeText(ReceivingAddressActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.isOk()) {
                            baseResponse.getResult().toString();
                            Gson localGson = new Gson();
                            String phoneEncode = localGson.toJson(baseResponse.getResult());
                            try {
                                JSONArray arr = new JSONArray(phoneEncode);
                                for (int i = 0; i < arr.length(); i++) {
                                    AreaBlhBean areaBean = localGson.fromJson(arr.optJSONObject(i).toString(), AreaBlhBean.class);
                                    optionsBlhItems.add(areaBean);
                                }
                                List<AreaBlhBean> optionsBeans = optionsBlhItems;
                                for (int i = 0; i < optionsBeans.size(); i++) {
                                    //遍历省份
                                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                                    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
                                    ArrayList<ArrayList<ArrayList<String>>> Province_TownList = new ArrayList<>();//该省的所有乡镇列表（第四级）
                                    // Walks cities, districts and towns in nested order; each
                                    // level's list is complete before it is added to its parent,
                                    // so list indices match picker positions.
                                    for (int c = 0; c < optionsBeans.get(i).getChildren().size(); c++) {
                                        //遍历该省份的所有城市
                                        String CityName = optionsBeans.get(i).getChildren().get(c).getName();
                                        CityList.add(CityName);//添加城市
                                        ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                                        ArrayList<ArrayList<String>> City_TownList = new ArrayList<>();//该城市的所有乡镇列表
                                        //这个市可能没有区，此时对象为null，所以地区和乡镇都先给一个空字符串
                                        if (optionsBeans.get(i).getChildren().get(c).getChildren() == null) {
                                            // Example: a city without districts contributes [""]
                                            // to options3Items and [[""]] to options4Items, so the
                                            // picker shows one blank district and one blank town,
                                            // and position 0 at both levels still resolves.
                                            City_AreaList.add("");
                                            ArrayList<String> Area_TownList = new ArrayList<>();//区的所有乡镇列表
                                            Area_TownList.add("");
                                            City_TownList.add(Area_TownList);
                                        } else {
                                            //遍历该市所有区
                                            for (int j = 0; j < optionsBeans.get(i).getChildren().get(c).getChildren().size(); j++) {
                                                City_AreaList.add(optionsBeans.get(i).getChildren().get(c).getChildren().get(j).getName());
                                                ArrayList<String> Area_TownList = new ArrayList<>();//区的所有乡镇列表
                                                //这个区可能没有镇，此时对象为null，所以乡镇先给一个空字符串
                                                if (optionsBeans.get(i).getChildren().get(c).getChildren().get(j).getChildren() == null) {
                                                    Area_TownList.add("");
                                                } else {
                                                    //遍历该区所有乡镇
                                                    for (int k = 0; k < optionsBeans.get(i).getChildren().get(c).getChildren().get(j).getChildren().size(); k++) {
                                                        Area_TownList.add(optionsBeans.get(i).getChildren().get(c).getChildren().get(j).getChildren().get(k).getName());
                                                    }
                                                }
                                                // 将遍历该区所有乡镇列表数据加入到城市列表中
                                                City_TownList.add(Area_TownList);
                                            }
                                        }
                                        //添加该城市所有地区数据
                                        Province_AreaList.add(City_AreaList);
                                        //添加该省所有乡镇数据
                                        Province_TownList.add(City_TownList);
                                    }
                                    /**
                                     * 添加城市数据
                                     */
                                    options2Items.add(CityList);

                                    /**
                                     * 添加地区数据
                                     */
                                    options3Items.add(Province_AreaList);

                                    /**
                                     * 添加乡镇数据
                                     */
                                    options4Items.add(Province_TownList);
                                }
                            } catch (JSONException e) {
                                // A JSONException stops the build midway; entries appended so far
                                // stay, so the name lists can end shorter than optionsBlhItems.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ReceivingAddressActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //修改地址
    private void updateAddress() {
        // The checks run in order: name, phone present, phone format, region, then detail. The
        // first failure shows a toast and stops. The checks
        // use trimmed text, but the bean receives the untrimmed field text.
        if (et_name.getText().toString().trim() == null || et_name.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入收货人～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_num.getText().toString().trim() == null || et_num.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入手机号码～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPhoneNumberValid(et_num.getText().toString().trim())) {
            Toast.makeText(this, "手机号码格式不规范～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_address.getText().toString().trim() == null || et_address.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入省市区～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_detaile_address.getText().toString().trim() == null || et_detaile_address.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入详细地址～", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same number is stored as both mobile and phone; getAddress reads getPhone in
        // FROM_BAI_LI mode, while the other mode's list carries a mobile key.
        updateAddressBean.setName(et_name.getText().toString());
        updateAddressBean.setMobile(et_num.getText().toString());
        updateAddressBean.setDetail(et_detaile_address.getText().toString());
        updateAddressBean.setPhone(et_num.getText().toString());
        // In FROM_HOME_DIALOG mode nothing is sent to the server: name, number, the three region
        // texts and detail are posted as an EVENT_UPDATE_ADDRESS event and the screen closes, with
        // no region ids or address id in the event.
        if (fromType == FROM_HOME_DIALOG) {
            FormStatusParams.Address address = new FormStatusParams.Address(updateAddressBean.getName(), updateAddressBean.getMobile(), opt1tx, opt2tx, opt3tx, updateAddressBean.getDetail());
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_UPDATE_ADDRESS, address));
            finish();
        } else {
            // Other modes send the whole bean through getUpdateAddressObservable; the screen
            // closes only on code 200, otherwise the server message is shown and the form stays
            // for another try.
            getUpdateAddressObservable().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
                @Override
                public void _onError(String message, boolean isHide) {
                    Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void _onNext(BaseResponse baseResponse) {
                    if (baseResponse.getCode() == 200) {
                        baseResponse.getResult().toString();
                        Gson localGson = new Gson();
                        localGson.toJson(baseResponse.getResult());
                        finish();
                    } else {
                        Toast.makeText(ReceivingAddressActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //添加地址
    private void addAddress() {
        // Same checks in the same order as updateAddress, each showing its toast and stopping at
        // the first failure.
        if (et_name.getText().toString().trim() == null || et_name.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入收货人～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_num.getText().toString().trim() == null || et_num.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入手机号码～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPhoneNumberValid(et_num.getText().toString().trim())) {
            Toast.makeText(this, "手机号码格式不规范～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_address.getText().toString().trim() == null || et_address.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入省市区～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_detaile_address.getText().toString().trim() == null || et_detaile_address.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入详细地址～", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same field copy as updateAddress; the bean goes out with id 0 to the add request.
        updateAddressBean.setName(et_name.getText().toString());
        updateAddressBean.setMobile(et_num.getText().toString());
        updateAddressBean.setDetail(et_detaile_address.getText().toString());
        updateAddressBean.setPhone(et_num.getText().toString());
        // Same event path as updateAddress; in FROM_HOME_DIALOG mode the id is never set from the
        // server, so this is the path taken there.
        if (fromType == FROM_HOME_DIALOG) {
            FormStatusParams.Address address = new FormStatusParams.Address(updateAddressBean.getName(), updateAddressBean.getMobile(), opt1tx, opt2tx, opt3tx, updateAddressBean.getDetail());
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_UPDATE_ADDRESS, address));
            finish();
        } else {
            // Sends through getObservable and closes only on code 200, otherwise the server
            // message is shown.
            getObservable().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse>() {
                @Override
                public void _onError(String message, boolean isHide) {
                    Toast.makeText(ReceivingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void _onNext(BaseResponse baseResponse) {
                    if (baseResponse.getCode() == 200) {
                        baseResponse.getResult().toString();
                        Gson localGson = new Gson();
                        localGson.toJson(baseResponse.getResult());
                        finish();
                    } else {
                        Toast.makeText(ReceivingAddressActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * In FROM_BAI_LI mode adding sends the same saveUserBlhAddress request as updating, with the
     * bean as it stands; other modes call addAddress.
     */
    private Observable<BaseResponse> getObservable() {
        return (fromType == FROM_BAI_LI) ? itgApi.saveUserBlhAddress(updateAddressBean) : itgApi.addAddress(updateAddressBean);
    }

    /**
     * Counterpart used by updateAddress: saveUserBlhAddress in FROM_BAI_LI mode, updateAddress
     * otherwise.
     */
    private Observable<BaseResponse> getUpdateAddressObservable() {
        return (fromType == FROM_BAI_LI) ? itgApi.saveUserBlhAddress(updateAddressBean) : itgApi.updateAddress(updateAddressBean);
    }
}
