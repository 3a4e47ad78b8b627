/*
 * Binds a list of form questions to five row layouts chosen by item type: single choice, multiple
 * choice, free text, image upload and region address. Each row writes the user's answer back into
 * its own options object, so the backing data list holds the filled form. Choice rows use
 * selection flags on their option values; the other rows use setAnswer. Image rows go from a photo
 * source dialog to the camera or gallery picker, then upload the first chosen file and store the
 * returned URL as the answer. Address rows build a picker on each tap, fetch the region list while
 * it is not cached, then reuse the cached lists.
 */
package com.GarriRa.TongKai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.FormInfo;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.ixrovia.common.api.CommonEduApiLoader;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.SelectPhotoDialog;
import com.ixrovia.common.entity.UploadImage;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.soldabex.feature_point.bean.AreaBean;
import com.soldabex.feature_point.bean.UpdateAddressBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;

public class FormListAdapter extends BaseMultiItemQuickAdapter<FormInfo.ListInfo.Form.Options, BaseViewHolder> {

    private Context mContext;
    /**
     * List of the most recently bound single-choice row; convert sets it just before
     * setSingleLayout reads it, and the next such bind overwrites it.
     */
    private RecyclerView mRecyclerView;
    /**
     * List of the most recently bound multiple-choice row, set by convert just before
     * setMultipleLayout reads it.
     */
    private RecyclerView mPayRecyclerView;
    private SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Caps pictures per image row; with 1 the gallery allows a single pick, and each new result
     * replaces the row's list.
     */
    private int maxSelectNum = 1;
    /**
     * Rebuilt by initPickerView on every address tap, so it is bound to the row tapped last;
     * getArea also sets and shows this same instance after loading.
     */
    private OptionsPickerView pvOptions;
    /**
     * Second picker column: for each province at the same index in optionsItems, its city names,
     * or its district names when it has at most one city.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names per province and per city, filled alongside options2Items by getArea; the
     * picker is given only the first two levels.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private UpdateAddressBean updateAddressBean = new UpdateAddressBean();
    /**
     * First picker column, the provinces parsed from the area response; empty until getArea
     * succeeds.
     */
    private List<AreaBean> optionsItems = new ArrayList<>();
    /**
     * Same list passed to the base adapter; it is logged as JSON after an address is picked.
     */
    private List<FormInfo.ListInfo.Form.Options> data = new ArrayList<>();

    /**
     * Maps item types 1 to 5 to their layouts, so each item's type picks its convert branch. The
     * context is kept for the picker and photo selector, and the photo selector casts it to an
     * Activity.
     */
    public FormListAdapter( Context context,List<FormInfo.ListInfo.Form.Options> data) {
        super(data);
        this.data = data;
        this.mContext = context;
        addItemType(1, R.layout.adapter_form_single);
        addItemType(2, R.layout.adapter_form_multiple);
        addItemType(3, R.layout.adapter_completion_form_item);
        addItemType(4, R.layout.adapter_form_img);
        addItemType(5, R.layout.adapter_form_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, FormInfo.ListInfo.Form.Options options) {
        // Branches on the type registered in the constructor; any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.item_name, options.getOption_title());
                // The field is read by setSingleLayout, so these two lines must stay together.
                mRecyclerView = holder.getView(R.id.mRecyclerView);
                setSingleLayout(options);
                break;
            case 2:
                holder.setText(R.id.item_name, options.getOption_title());
                mPayRecyclerView = holder.getView(R.id.mPayRecyclerView);
                setMultipleLayout(options);
                break;
            case 3:
                setCompletionFormData(holder, options);
                break;
            case 4:
                holder.setText(R.id.item_name, options.getOption_title());
                RecyclerView mImgRecyclerView = holder.getView(R.id.exam_report_img_list);
                setImageFormData(mImgRecyclerView, options);
                break;
            case 5:
                holder.setText(R.id.item_name, options.getOption_title());
                holder.setText(R.id.tv_address, options.getAnswer());
                RelativeLayout rlAddress = holder.getView(R.id.rl_address);
                // A new listener replaces the one left by the recycled view's earlier item, so the
                // tap always targets this holder and options.
                rlAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a fresh picker whose select callback writes into this holder and
                        // options; it must run before either branch, since both use pvOptions.
                        initPickerView(holder,options);
                        // Empty caches mean the area list has not loaded yet, and getArea shows
                        // the picker itself once loaded; otherwise the cached lists are reused
                        // without a request.
                        if (optionsItems.size()==0&&options2Items.size()==0){
                            getArea();
                        }else {
                            pvOptions.setPicker(optionsItems, options2Items);
                            pvOptions.show();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows the option values in a grid, 2 columns when there are fewer than 3 values and 3
     * otherwise; e.g. 2 values give 2 columns, 5 values give 3 columns over two rows.
     */
    public void setSingleLayout(FormInfo.ListInfo.Form.Options options) {
        GridLayoutManager manager;
        manager = new GridLayoutManager(getContext(), options.getOption_value().size() < 3 ? 2 : 3);
        mRecyclerView.setLayoutManager(manager);
        ExamSubjectAdapter adapter =
                new ExamSubjectAdapter(options.getOption_value());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Tapping the chosen value does nothing, so once an answer is picked it can only be
            // changed, not cleared.
            if (options.getOption_value().get(position).getSelected()) return;
            // Clears every flag first so the tapped position ends up as the only selected value.
            for (FormInfo.ListInfo.Form.Options.OptionValue value : options.getOption_value()) {
                value.setSelected(false);
            }
            options.getOption_value().get(position).setSelected(true);
            adapter.notifyDataSetChanged();
        });
    }

    public void setMultipleLayout(FormInfo.ListInfo.Form.Options options) {
        GridLayoutManager manager;
        manager = new GridLayoutManager(getContext(), options.getOption_value().size() < 3 ? 2 : 3);
        mPayRecyclerView.setLayoutManager(manager);
        ExamSubjectAdapter adapter =
                new ExamSubjectAdapter(options.getOption_value());
        mPayRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Flips only the tapped value, so any number may be selected; e.g. tapping positions 0
            // and 2 leaves both true until either is tapped again.
            options.getOption_value().get(position).setSelected(!options.getOption_value().get(position).getSelected());
            adapter.notifyDataSetChanged();
        });
    }

    private void setCompletionFormData(BaseViewHolder holder, FormInfo.ListInfo.Form.Options formItem) {
        EditText view = holder.getView(R.id.et_content);
        holder.setText(R.id.tv_title, formItem.getOption_title());
        // The EditText is reused across items, so the watcher from its earlier bind is taken from
        // the tag and removed before setText; otherwise setText would fire it and write this
        // item's text into the earlier item's answer.
        TextWatcher oldWatcher = (TextWatcher) view.getTag(R.id.et_content);
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        // Shows the answer stored on the item, so typed text survives scrolling away and back.
        view.setText(formItem.getAnswer());
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text into the answer on every edit, so the model is current
                // without a separate save step.
                formItem.setAnswer(s.toString());
            }
        };
        view.addTextChangedListener(watcher);
        // Keeps the watcher under the view's own id as tag key so the next bind can find and
        // remove it.
        view.setTag(R.id.et_content, watcher);
    }

    private void setImageFormData(RecyclerView mImgRecyclerView, FormInfo.ListInfo.Form.Options formItem) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImgRecyclerView.setLayoutManager(linearLayoutManager);
        // The add-picture tap opens the photo source dialog for this row's list view and item.
        ExamReportImageAdapter mImageAdapter = new ExamReportImageAdapter(getContext(), new ExamReportImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openActionDialog(mImgRecyclerView, formItem);
            }
        });
        // Gives the item a list before binding, so the image adapter and the gallery preselection
        // get a non-null list.
        if (formItem.getSelectPicList() == null) {
            formItem.setSelectPicList(new ArrayList<>());
        }
        mImageAdapter.setList(formItem.getSelectPicList());
        mImageAdapter.setSelectMax(maxSelectNum);
        mImgRecyclerView.setAdapter(mImageAdapter);
    }

    public void openActionDialog(RecyclerView mImgRecyclerView, FormInfo.ListInfo.Form.Options formItem) {
        // A new dialog is made on each add-picture tap and held in the field so the click handler
        // can dismiss it.
        mSelectPhotoDialog = new SelectPhotoDialog(getContext());
        mSelectPhotoDialog.setCancelable(true);
        mSelectPhotoDialog.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before launching the camera or gallery; ids other than the two handled
                // ones only close the dialog.
                mSelectPhotoDialog.dismiss();
                switch (view.getId()) {
                    case R.id.take_photo:
                        openCamera(mImgRecyclerView, formItem);
                        break;
                    case R.id.searchAlbum:
                        openGallery(mImgRecyclerView, formItem);
                        break;
                }
            }
        });
        mSelectPhotoDialog.show();
    }

    public void openCamera(RecyclerView mImgRecyclerView, FormInfo.ListInfo.Form.Options formItem) {
        // The context is cast to Activity, so building the adapter with any other context makes
        // this throw ClassCastException.
        PictureSelector.create((Activity) mContext)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The capture replaces both the item's picture list and the row adapter's
                        // list, then only the first result's file is uploaded.
                        formItem.setSelectPicList(result);
                        ((ExamReportImageAdapter) mImgRecyclerView.getAdapter()).setList(result);
                        ((ExamReportImageAdapter) mImgRecyclerView.getAdapter()).notifyDataSetChanged();
                        uploadImage(getPathUrl(result.get(0)), formItem);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void openGallery(RecyclerView mImgRecyclerView, FormInfo.ListInfo.Form.Options formItem) {
        // selectionMedia passes the current list so pictures already chosen show as selected;
        // maxSelectNum limits the pick to one.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(formItem.getSelectPicList())
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Handled like the camera result: replace the lists, refresh the row,
                        // upload the first file.
                        formItem.setSelectPicList(result);
                        ((ExamReportImageAdapter) mImgRecyclerView.getAdapter()).setList(result);
                        ((ExamReportImageAdapter) mImgRecyclerView.getAdapter()).notifyDataSetChanged();
                        uploadImage(getPathUrl(result.get(0)), formItem);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Sends the file as a multipart part named file under its own file name. Only an OK response
     * sets the answer to the returned URL; on failure or a non-OK response the answer keeps its
     * earlier value even though the row shows the new picture.
     */
    public void uploadImage(String url, FormInfo.ListInfo.Form.Options formItem) {
        File file = new File(url);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        new CommonEduApiLoader().uploadImage(body)
                .subscribe(new DefaultObserver<BaseResponse<UploadImage>>(getContext(), true) {
                    @Override
                    public void onSuccess(BaseResponse<UploadImage> response) {
                        if (response.isOk()) {
                            Log.i("kkkkk", "onSuccess: -----" + response.getResult().getUrl());
                            formItem.setAnswer(response.getResult().getUrl());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("kkkkk", "onFail: -----" + e.toString());
                    }
                });
    }

    /**
     * Chooses the file that matches the processing done: cropped but not compressed gives the crop
     * path, any compressed image gives the compress path, anything else the real path. E.g. cut
     * true and compressed false gives getCutPath; cut true and compressed true gives
     * getCompressPath.
     */
    public String getPathUrl(LocalMedia media) {
        String path;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getRealPath();
        }
        return path;
    }

    /**
     * Builds a full-width picker dialog at the bottom of the screen; its select callback closes
     * over the given holder and item, which is why it is rebuilt on each tap.
     */
    private void initPickerView(BaseViewHolder baseViewHolder,FormInfo.ListInfo.Form.Options formItem) {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (optionsItems.size() > 0 ? optionsItems.get(options1).getPickerViewText() : "")
                        + (options2Items.size() > 0 && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2) : "");

                TextView btnOptions = baseViewHolder.getView(R.id.tv_address);
                btnOptions.setText(tx);
                // The shown label and the stored answer are the same joined string.
                formItem.setAnswer(tx);
                Log.i("kkkkkk", "onOptionsSelect: ----"+new Gson().toJson(data));
            }
        }).setSubmitText("确认")
                .setCancelText("取消")
                .setTitleText("选择地区")
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(Color.BLACK)
                .isDialog(true)
                .setContentTextSize(16)
                .setTextColorOut(mContext.getResources().getColor(R.color.color_99999))
                .setTextColorCenter(mContext.getResources().getColor(R.color.color_2B2B2B))
                .setSubmitColor(0xff3D7EFF)
                .setCancelColor(0xff3D7EFF)
                .setTitleBgColor(0xfff9fbfe)
                .setBgColor(0xffffffff)
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .build();

        // Stretches the dialog content across the full width at the bottom with no side margins.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        );

        params.leftMargin = 0;
        params.rightMargin = 0;
        pvOptions.getDialogContainerLayout().setLayoutParams(params);
        // The dialog window itself is also pinned to the bottom, slides in with the picker
        // animation and spans the full width.
        pvOptions.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        pvOptions.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        pvOptions.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Loads the region tree, refills the cache lists and shows pvOptions, so initPickerView must
     * have run before this call.
     */
    public void getArea() {
        new CommonEduApiLoader().getAreaList()
                .subscribe(new DefaultObserver<BaseResponse<Object>>(mContext, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        // Only code 200 counts as success; other codes show the server message as
                        // a toast and the picker stays hidden.
                        if (response.getCode() == 200) {
                            response.getResult().toString();
                            Gson gson = new Gson();
                            // The result arrives as an untyped object, so it is turned back into
                            // JSON text and parsed as an array of AreaBean entries.
                            String res = gson.toJson(response.getResult());
                            try {
                                // Clears the caches first so a repeated load does not append the
                                // provinces twice.
                                optionsItems.clear();
                                options2Items.clear();
                                options3Items.clear();
                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AreaBean cityBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), AreaBean.class);
                                    optionsItems.add(cityBean);
                                }
                                for (int i = 0; i < optionsItems.size(); i++) {
                                    ArrayList<String> options2Items01 = new ArrayList<>();
                                    ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                                    // Collects each city's name for the second column and its
                                    // district names for the third level.
                                    for (int c = 0; c < optionsItems.get(i).getCityList().size(); c++) {
                                        String areaName = optionsItems.get(i).getCityList().get(c).getName();
                                        options2Items01.add(areaName);
                                        ArrayList<String> options3Items_01_01 = new ArrayList<>();
                                        for (int d = 0; d < optionsItems.get(i).getCityList().get(c).getDistrictList().size(); d++) {
                                            String districtName = optionsItems.get(i).getCityList().get(c).getDistrictList().get(d).getName();
                                            options3Items_01_01.add(districtName);
                                        }
                                        options3Items_01.add(options3Items_01_01);
                                    }
                                    Log.i("kkk", "onSuccess: -222----" + new Gson().toJson(options2Items01));
                                    Log.i("kkk", "onSuccess: --33333---" + new Gson().toJson(options3Items_01));
                                    // A province with at most one city shows that city's districts
                                    // in the second column instead; e.g. one city with districts
                                    // [A, B, C] gives [A, B, C], while a province with no cities
                                    // keeps an empty second column.
                                    if (options2Items01.size() <= 1 && options3Items_01.size() > 0) {
                                        options2Items01.clear();
                                        options2Items01.addAll(options3Items_01.get(0));
                                    }
                                    options2Items.add(options2Items01);
                                    options3Items.add(options3Items_01);
                                }
                                pvOptions.setPicker(optionsItems, options2Items);
                                pvOptions.show();
                            }catch (JSONException e) {
                                // On a parse error the picker is not shown.
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Throwable tx) {

                    }
                });
    }
}
