/*
 * Bottom-sheet dialog that shows one task from a FormInfo.ListInfo and sends the user's answer to
 * the server. The constructor inflates the layout and sizes it. initData then picks one of two
 * modes by task type: a form shown by FormListAdapter and sent through commitFormData and
 * commitForm, or a delivery-address confirmation filled by setDeliverTaskFormData and sent by
 * commitDeliverFormData. Both modes read and write the same listInfo object, so an address written
 * by reSetAddressData is what the confirm button later sends. Callers construct it, may register a
 * ButtonOnClickListener, then call show; each server reply, good or bad, hides the dialog.
 */
package com.GarriRa.TongKai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.adapter.CompletionFormAdapter;
import com.GarriRa.TongKai.adapter.FormListAdapter;
import com.GarriRa.TongKai.entity.FormInfo;
import com.GarriRa.TongKai.entity.FormParams;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.util.AbScreenUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;
import com.ixrovia.common.entity.FormStatusParams;
import com.ixrovia.common.utils.GlideHelper;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.view.BorderTextView;
import com.soldabex.feature_point.activity.ReceivingAddressActivity;
import com.soldabex.feature_point.bean.AreaBean;
import com.soldabex.feature_point.bean.UpdateAddressBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks for the close icon, the submit button and the two address buttons, and gives the
 * owning screen show, hide and an address refresh.
 */
public class ExamInformationDialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Root view returned by DialogManager; show, hide, the cancelable state and the dismiss
     * callback all go through it.
     */
    private final DialogView dialogView;

    private CompletionFormAdapter completionFormAdapter;
    private FormListAdapter formListAdapter;

    private TextView mTvTitle;
    private ImageView mIvClose;
    private Button submitBtn;
    private RecyclerView mFormListRecyclerView;
    private LinearLayout mDeliver;

    //这些是关于收货地址的参数
    private BorderTextView mLeftBtn;
    private BorderTextView mRightBtn;
    private RoundedImageView roundedImageView;
    private TextView goodName;
    private TextView goodPrice;
    private TextView goodCount;
    private TextView consignee;
    private TextView phoneNum;
    private TextView addressDetail;


    /**
     * Task shown by this dialog. Its form options hold the user's answers and its order
     * description holds the address, and both are read back at submit time.
     */
    private FormInfo.ListInfo listInfo;

    /**
     * Values compared with listInfo.getTask_type(): 1 shows the form and 2 shows the address
     * confirmation.
     */
    private int FORM_TASK = 1;
    private int DELIVER_TASK = 2;

    /**
     * Answers built by commitFormData, one per answered option of types 1 to 5, and sent by
     * commitForm.
     */
    private ArrayList<FormParams> formParams = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<FormInfo.ListInfo.Form.Options> completionList = new ArrayList<>();
    private ArrayList<FormInfo.ListInfo.Form.Options> imageList = new ArrayList<>();
    private String imgUrl = "";
    private UpdateAddressBean updateAddressBean = new UpdateAddressBean();
    private List<AreaBean> optionsItems = new ArrayList<>();

    public ExamInformationDialog(Context context, FormInfo.ListInfo listInfo) {
        mContext = context;
        this.listInfo = listInfo;
        // The dialog is anchored to the bottom of the screen, and each view below is looked up in
        // this inflated layout.
        dialogView = DialogManager.getInstance().initView(context, R.layout.dialog_exam_info_remind2, Gravity.BOTTOM, false);
        mTvTitle = dialogView.findViewById(com.lanretor.R.id.tv_title);
        mIvClose = dialogView.findViewById(R.id.close_dialog);
        submitBtn = dialogView.findViewById(R.id.submit);
        mFormListRecyclerView = dialogView.findViewById(R.id.form_list);

        //收货地址
        mLeftBtn = dialogView.findViewById(R.id.leftBtn);
        mRightBtn = dialogView.findViewById(R.id.rightBtn);
        mDeliver = dialogView.findViewById(R.id.deliver);
        roundedImageView = dialogView.findViewById(R.id.iv_lesson_icon);
        goodName = dialogView.findViewById(R.id.tv_goods_name);
        goodPrice = dialogView.findViewById(R.id.tv_goods_price);
        goodCount = dialogView.findViewById(R.id.tv_goods_count);
        consignee = dialogView.findViewById(R.id.consignee);
        phoneNum = dialogView.findViewById(R.id.phoneNum);
        addressDetail = dialogView.findViewById(R.id.addressDetail);

        // The content area is stretched to full width and to 70% of screen height, so a 2000 px
        // tall screen gives 1400 px. The cast requires the content's parent to be a LinearLayout.
        RelativeLayout content = dialogView.findViewById(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (AbScreenUtils.getScreenHeight(mContext, false) * 0.7);
        content.setLayoutParams(layoutParams);

        // initData needs the views found above, and the dismiss listener set in initListener reads
        // the callback field.
        initData();
        initListener();

    }

    /**
     * Switches the visible views by task type. A type other than 1 or 2 leaves the layout as
     * inflated, with only the cancel settings applied.
     */
    private void initData() {
        setDialogCancelable();
        if (listInfo.getTask_type() == FORM_TASK) {
            mTvTitle.setText(listInfo.getForm().getForm_name());
            mDeliver.setVisibility(View.GONE);
            mFormListRecyclerView.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.GONE);
            completionList.clear();
            imageList.clear();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mFormListRecyclerView.setLayoutManager(linearLayoutManager);
            // The adapter receives the same option list that commitFormData later reads the
            // selections and answers from.
            formListAdapter = new FormListAdapter(mContext, listInfo.getForm().getOptions());
            mFormListRecyclerView.setAdapter(formListAdapter);
        } else if (listInfo.getTask_type() == DELIVER_TASK) {//确认地址
            setDeliverTaskFormData();
        }
    }

    /**
     * Method references send all four buttons into onClick.
     */
    private void initListener() {
        mIvClose.setOnClickListener(this::onClick);
        submitBtn.setOnClickListener(this::onClick);

        mLeftBtn.setOnClickListener(this::onClick);
        mRightBtn.setOnClickListener(this::onClick);

        // Dismissal of the dialog view is reported as onCloseClick, and only when a listener has
        // been registered.
        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (buttonOnClickListener != null) {
                    buttonOnClickListener.onCloseClick();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Dispatches by view id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.close_dialog:
                hide();
                break;
            case R.id.submit:
                commitFormData();
                break;
            case R.id.rightBtn:
                //确认收货地址
                commitDeliverFormData();
                break;
            case R.id.leftBtn:
                // Hands the current address to the address screen with fromType 1.
                // reSetAddressData is the method that writes a changed address back into this
                // dialog.
                bundle = new Bundle();
                bundle.putInt("fromType", 1);
                bundle.putString("user_name", listInfo.getOrder_desc().getUser_name());
                bundle.putString("mobile", listInfo.getOrder_desc().getMobile());
                bundle.putString("detail", listInfo.getOrder_desc().getDetail());
                bundle.putString("province", listInfo.getOrder_desc().getProvince());
                bundle.putString("city", listInfo.getOrder_desc().getCity());
                bundle.putString("district", listInfo.getOrder_desc().getDistrict());
                JumpUtils.goNext(mContext, ReceivingAddressActivity.class, "bundle", bundle, false);
                break;
        }
    }

    private void setDialogCancelable() {
        // An is_close of 1 makes the dialog cancelable, and the close icon is hidden only for 0.
        // Any other value, such as 2, shows the icon but keeps the dialog non-cancelable.
        setCancelable(listInfo.getIs_close() == 1);
        mIvClose.setVisibility(listInfo.getIs_close() == 0 ? View.GONE : View.VISIBLE);
    }

    //展示确认收货地址需要数据
    private void setDeliverTaskFormData() {
        // Address mode fills the product and address rows from order_desc and swaps the submit
        // button for the two address buttons.
        mTvTitle.setText(listInfo.getTask_name());
        mFormListRecyclerView.setVisibility(View.GONE);
        mDeliver.setVisibility(View.VISIBLE);
        mFormListRecyclerView.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);

        GlideHelper.loadUrl(mContext, listInfo.getOrder_desc().getPicture(), roundedImageView, mContext.getDrawable(R.mipmap.icon_defaule_pic), GlideHelper.getCommonOptions());
        goodName.setText(listInfo.getOrder_desc().getGoods_name());
        // The item count row is hidden when goods_num is 0 or less, though its text is still set.
        goodCount.setVisibility(listInfo.getOrder_desc().getGoods_num() > 0 ? View.VISIBLE : View.GONE);
        goodCount.setText("共" + listInfo.getOrder_desc().getGoods_num() + "件商品");
        goodPrice.setText("已付款：" + listInfo.getOrder_desc().getGoods_order_price());
        consignee.setText("收货人：" + listInfo.getOrder_desc().getUser_name());
        phoneNum.setText("手机号码：" + listInfo.getOrder_desc().getMobile());
        String provinceN = listInfo.getOrder_desc().getProvince();
        String cityN = listInfo.getOrder_desc().getCity();
        String areaN = listInfo.getOrder_desc().getDistrict();
        // The address line joins province, city, district and detail with single spaces after the
        // label.
        addressDetail.setText("收货地址：" + provinceN + " " + cityN + " " + areaN + " " + listInfo.getOrder_desc().getDetail());
    }

    //确认收货地址动态更新
    public void reSetAddressData(FormStatusParams.Address orderDesc) {
        // Writes the new address into listInfo's order description first, so that
        // commitDeliverFormData sends it. Then it refreshes the three address rows; the product
        // rows stay as they were.
        listInfo.getOrder_desc().setUser_name(orderDesc.getName());
        listInfo.getOrder_desc().setMobile(orderDesc.getMobile());
        listInfo.getOrder_desc().setDetail(orderDesc.getDetail());
        listInfo.getOrder_desc().setProvince(orderDesc.getProvince());
        listInfo.getOrder_desc().setCity(orderDesc.getCity());
        listInfo.getOrder_desc().setDistrict(orderDesc.getDistrict());
        consignee.setText("收货人：" + listInfo.getOrder_desc().getUser_name());
        phoneNum.setText("手机号码：" + listInfo.getOrder_desc().getMobile());
        String provinceN = listInfo.getOrder_desc().getProvince();
        String cityN = listInfo.getOrder_desc().getCity();
        String areaN = listInfo.getOrder_desc().getDistrict();
        addressDetail.setText("收货地址：" + provinceN + " " + cityN + " " + areaN + " " + listInfo.getOrder_desc().getDetail());
    }


    /**
     * Checks each option in list order and builds formParams. At the first required option left
     * empty it shows a toast and returns without sending any request. Types 1 and 2 are answered
     * by the selected value ids joined by commas, and types 3, 4 and 5 by the answer string;
     * options of any other type are skipped and not sent.
     */
    private void commitFormData() {
        // Cleared so that a retry after a failed check does not carry answers from the earlier
        // attempt.
        formParams.clear();
        Iterator<FormInfo.ListInfo.Form.Options> iterator = listInfo.getForm().getOptions().iterator();
        while (iterator.hasNext()) {
            FormInfo.ListInfo.Form.Options next = iterator.next();
            switch (next.getOption_type()) {
                case 1://单选
                    String selectRadio = selectListToStr(next.getOption_value());
                    if (selectRadio.isEmpty()) {
                        ToastUtils.makeText(mContext, "请填写完整表单");
                        return;
                    }
                    formParams.add(new FormParams(listInfo.getForm_id(), listInfo.getId(), next.getId(), next.getOption_type(), selectRadio));
                    break;
                case 2://多选
                    String selectCheck = selectListToStr(next.getOption_value());
                    if (selectCheck.isEmpty()) {
                        ToastUtils.makeText(mContext, "请填写完整表单");
                        return;
                    }
                    formParams.add(new FormParams(listInfo.getForm_id(), listInfo.getId(), next.getId(), next.getOption_type(), selectCheck));
                    break;
                case 3://输入框
                    if (next.getAnswer() == null || next.getAnswer().isEmpty()) {
                        ToastUtils.makeText(mContext, "请填写完整表单");
                        return;
                    }
                    formParams.add(new FormParams(listInfo.getForm_id(), listInfo.getId(), next.getId(), next.getOption_type(), next.getAnswer()));
                    break;
                case 5://地区
                    if (next.getAnswer() == null || next.getAnswer().isEmpty()) {
                        ToastUtils.makeText(mContext, "请选择地区");
                        return;
                    }
                    formParams.add(new FormParams(listInfo.getForm_id(), listInfo.getId(), next.getId(), next.getOption_type(), next.getAnswer()));
                    break;
                case 4://图片
                    if (next.getAnswer() == null || next.getAnswer().isEmpty()) {
                        ToastUtils.makeText(mContext, "请上传图片");
                        return;
                    }
                    formParams.add(new FormParams(listInfo.getForm_id(), listInfo.getId(), next.getId(), next.getOption_type(), next.getAnswer()));
                    break;
                default:
                    break;
            }
        }
        // Reached only when every option of types 1 to 5 has a non-empty answer.
        commitForm();
    }

    /**
     * Builds the address payload from the current order description, including any change applied
     * by reSetAddressData, and posts it with the form id and task id.
     */
    private void commitDeliverFormData(){
        FormInfo.ListInfo.OrderDesc orderDesc = listInfo.getOrder_desc();
        FormStatusParams.Address address = new FormStatusParams.Address(
                orderDesc.getIdX(),
                orderDesc.getUser_name(),
                orderDesc.getMobile(),
                orderDesc.getProvince(),
                orderDesc.getCity(),
                orderDesc.getDistrict(),
                orderDesc.getDetail());
        FormStatusParams formStatusParams =new FormStatusParams(listInfo.getForm_id(),listInfo.getId(),address);

        // The dialog is hidden on success, on server rejection and on failure alike; only the
        // toast differs. It shows a fixed success text when isOk is true, and otherwise the
        // server's message or the exception's message.
        new EduApiLoader().setUserFormStatus(formStatusParams).subscribe(new DefaultObserver<BaseResponse<Object>>(mContext,true) {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                hide();
                if(response.isOk()){
                    ToastUtils.makeImgText(mContext, "地址确认成功");
                }else {
                    ToastUtils.showToast(response.getMsg(),mContext);
                }
            }

            @Override
            public void onFail(Throwable e) {
                hide();
                ToastUtils.showToast(e.getMessage(),mContext);
            }
        });

    }


    // 选中项的 id 以逗号拼接
    public String selectListToStr(List<FormInfo.ListInfo.Form.Options.OptionValue> optionValues) {
        // Joins the ids of the selected values with commas. A comma follows each selected item
        // that is not in last position, so it trails when the last item is unselected and is then
        // trimmed. With three items where ids 4 and 7 are selected and the third is not, the
        // result is "4,7," and then "4,7". Nothing selected, or an empty list, gives "", which
        // commitFormData treats as unanswered.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < optionValues.size(); i++) {
            if (optionValues.get(i).getSelected()) {
                buffer.append(optionValues.get(i).getId());
                if (i < optionValues.size() - 1) {
                    buffer.append(",");
                }
            }
        }
        String str = buffer.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Sends formParams as it stands and does not rebuild it, so it must follow commitFormData,
     * which fills the list.
     */
    public void commitForm() {
        new EduApiLoader().commitForm(listInfo.getForm_id(), listInfo.getId(), formParams).subscribe(new DefaultObserver<BaseResponse<Object>>(mContext, true) {

            @Override
            public void onSuccess(BaseResponse<Object> response) {
                hide();
                if (response.isOk()) {
                    ToastUtils.makeImgText(mContext, "提交成功");
                } else {
                    ToastUtils.showToast(response.getMsg(), mContext);
                }
            }

            @Override
            public void onFail(Throwable e) {
                hide();
                ToastUtils.showToast(e.getMessage(), mContext);
            }
        });
    }

    /**
     * Delegates to DialogManager with this dialog's view; hide below works the same way.
     */
    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    /**
     * Called from setDialogCancelable during construction; a caller can override it afterwards.
     */
    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
    }
    /**
     * Optional callback; while it is null, dismissals are not reported.
     */
    private ButtonOnClickListener buttonOnClickListener;

    public void setButtonOnClickListener(ButtonOnClickListener onClickListener) {
        this.buttonOnClickListener = onClickListener;
    }

    /**
     * Callback for the dialog's owner; onCloseClick runs when the dialog view is dismissed.
     */
    public interface ButtonOnClickListener {

        void onSubmitClick();

        void onCloseClick();
    }
}
