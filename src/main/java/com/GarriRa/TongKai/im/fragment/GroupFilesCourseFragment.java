/*
 * Shows a classroom's courses that have handouts, filtered by exam year and by course type and
 * subject chosen in two drop-down panels. loadData first fetches the filter options with
 * classroomId and classroomType from the arguments, fills the year list and a sectioned
 * type/subject list, then requests the course list. Each later filter tap rebuilds the selection
 * and requests the list again. The selection lives in examYear, courseTypes and subjectIDs, which
 * getHasHandoutCourse sends to the server, and in the select flags on the list items, which the
 * adapters draw. initViews must run before loadData and initListener, since both use the adapters
 * it creates.
 */
package com.GarriRa.TongKai.im.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.im.adapter.GroupFilesCourseAdapter;
import com.GarriRa.TongKai.im.adapter.GroupFilesSelectTimeAdapter;
import com.GarriRa.TongKai.im.adapter.GroupFilesSelectTypeAdapter;
import com.GarriRa.TongKai.im.bean.GroupHandoutCourseInfoSection;
import com.GarriRa.TongKai.im.bean.GroupHandoutsOptionsInfo;
import com.GarriRa.TongKai.im.bean.HandoutCourseInfo;
import com.GarriRa.TongKai.im.bean.SelectTypeInfo;
import com.GarriRa.TongKai.im.bean.SelectTypeSectionInfo;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.utils.Utils;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：群文件 - 课程
 */

public class GroupFilesCourseFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Both are passed to the course adapter and sent with every request.
     */
    private int classroomID, classroomType;

    private LinearLayout mLlHeader;

    private RelativeLayout mRlAllTime, mRlAllType;

    private TextView mTvAllTime;

    private TextView mTvAllType;

    private LinearLayout mLlRvSelectTime, mLlRvSelectType;

    private RecyclerView mRvSelectTime, mRvSelectType;

    private RecyclerView mRvHandouts;

    private LinearLayout mLlNoData;

    private View mTimeView, mTypeView;

    /**
     * Arrow icons for the two filter labels; onSelectChange shows drawableUp while a panel is
     * opening.
     */
    private Drawable drawableUp, drawableDown;

    private GroupFilesSelectTimeAdapter groupFilesSelectTimeAdapter;

    /**
     * Exam year options; after groupFilesSelectTimeClick the tapped year is the only one with its
     * select flag set.
     */
    private List<GroupHandoutsOptionsInfo.ExamYearListBean> mSelectTimeList = new ArrayList<>();

    private GroupFilesSelectTypeAdapter groupFilesSelectTypeAdapter;

    /**
     * Flat list mixing header rows and items: a "课程类型" header, one item per course type with id
     * -99 and the server's type string, a "科目" header, then one item per subject with its server
     * id and an empty type. The click handlers tell the two groups apart by id -99, and treat type
     * "-1" and subject id -1 as the "全部" entries.
     */
    private List<SelectTypeSectionInfo> mSelectTypeList = new ArrayList<>();

    private GroupFilesCourseAdapter groupFilesCourseAdapter;

    /**
     * One header row per server group name, followed by one row per course in that group.
     */
    private List<GroupHandoutCourseInfoSection> mHandoutCourseList = new ArrayList<>();

    //考试年份ID 默认为 -1
    private int examYear = -1;

    //当前选中的科目id集合
    private List<Integer> subjectIDs = new LinkedList<>();

    //当前选中的课程类型type值(英文)
    private List<String> courseTypes = new LinkedList<>();

    //科目id集合
    private List<Integer> subjectAllIDs = new LinkedList<>();

    //课程类型选项集合
    private List<String> courseAllTypes = new LinkedList<>();

    //最近一次筛选布局切换的类型
    private int isSelectType;

    //以上变量声明初始化完毕，布尔值初始化为true表示默认选择了“全部”
    private boolean typeCourseIsAllSelect = true;//当前课程类型是全部
    /**
     * Both flags are recomputed in getHasHandoutCourse and only decide the color of the type label
     * in onSelectChange.
     */
    private boolean typeSubjectIsAllSelect = true;//当前科目是全部

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_group_files_course;
    }


    @Override
    protected void loadData() {
        // Only the options request starts here; its success handler goes on to request the course
        // list, so the two requests run in that order.
        getGroupHandoutsOptions();
        groupFilesSelectTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view) {

        // Without arguments both ids stay 0 and are still sent in the requests.
        if (getArguments() != null) {
            classroomID = getArguments().getInt("classroomId");
            classroomType = getArguments().getInt("classroomType");
        }


        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
        // once; without them the arrows would not show.
        drawableUp = mActivity.getResources().getDrawable(R.mipmap.icon_select_up);
        drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());

        drawableDown = mActivity.getResources().getDrawable(R.mipmap.icon_select_down);
        drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight());

        mLlHeader = view.findViewById(R.id.ll_header);
        mRlAllTime = view.findViewById(R.id.rl_all_time);
        mTvAllTime = view.findViewById(R.id.tv_all_time);

        mTimeView = view.findViewById(R.id.time_view);

        mRlAllType = view.findViewById(R.id.rl_all_type);
        mTvAllType = view.findViewById(R.id.tv_all_type);
        mTypeView = view.findViewById(R.id.type_view);

        mLlRvSelectTime = view.findViewById(R.id.ll_rv_select_time);
        mLlRvSelectType = view.findViewById(R.id.ll_rv_select_type);
        mRvSelectTime = view.findViewById(R.id.rv_select_time);
        mRvSelectType = view.findViewById(R.id.rv_select_type);

        mRvHandouts = view.findViewById(R.id.rv_handouts);
        mLlNoData = view.findViewById(R.id.llNoData);

        //考试年份列表
        groupFilesSelectTimeAdapter = new GroupFilesSelectTimeAdapter(mSelectTimeList);
        mRvSelectTime.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSelectTime.setAdapter(groupFilesSelectTimeAdapter);

        //课程类型列表
        groupFilesSelectTypeAdapter = new GroupFilesSelectTypeAdapter(mSelectTypeList);

        //支持多列布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        //设置主轴排列方式，设置行主轴方向(已经确定是横向，只能是左右短，不能上下短)
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置内容在父容器中横向开始展示方式
        layoutManager.setJustifyContent(0);
        //设置行内分布方式
        layoutManager.setAlignItems(AlignItems.STRETCH);

        // Lets the type and subject chips wrap onto new rows instead of a single column.
        mRvSelectType.setLayoutManager(layoutManager);
        mRvSelectType.setAdapter(groupFilesSelectTypeAdapter);

        //有讲义的课程 列表
        groupFilesCourseAdapter = new GroupFilesCourseAdapter(mHandoutCourseList);
        // Must follow the argument read above so the adapter gets the classroom ids rather than
        // zeros.
        groupFilesCourseAdapter.setContent(classroomID, classroomType);
        mRvHandouts.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHandouts.setAdapter(groupFilesCourseAdapter);

    }

    @Override
    protected void initListener() {
        mRlAllTime.setOnClickListener(this);
        mRlAllType.setOnClickListener(this);
        mTimeView.setOnClickListener(this);
        mTypeView.setOnClickListener(this);

        // A tap anywhere on a year row selects it; in the type panel only child clicks reported
        // with id tv_name are handled.
        groupFilesSelectTimeAdapter.setOnItemClickListener((adapter, view, position) -> groupFilesSelectTimeClick(position));

        groupFilesSelectTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_name:
                    groupFilesSelectTypeClick(position);
                    break;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Tapping either label toggles its own panel and closes the other; time_view and type_view
        // both close both panels.
        if (view.getId() == R.id.rl_all_time) {
            onSelectChange(1);
        } else if (view.getId() == R.id.rl_all_type) {
            onSelectChange(2);
        } else if (view.getId() == R.id.time_view) {
            onSelectChange(3);
        } else if (view.getId() == R.id.type_view) {
            onSelectChange(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open panel so none stays open when the fragment comes back.
        onSelectChange(3);
    }

    /**
     * 更改筛选是否弹出时的布局
     *
     * @param changeType 1:时间; 2:类型; 其他：关闭
     */
    public void onSelectChange(int changeType) {
        isSelectType = changeType;
        // The time panel's visibility is read before it is flipped: hidden means it is about to
        // open, so the label turns color_3a with the up arrow; shown means it is closing, so the
        // label goes back to the dark-mode-aware normal color with the down arrow. The type panel
        // is closed and its label reset to the normal color and down arrow.
        if (changeType == 1) {
            mTvAllTime.setTextColor(mLlRvSelectTime.getVisibility() != View.VISIBLE
                    ? mActivity.getResources().getColor(R.color.color_3a)                                            //隐藏状态
                    : Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff)   //显示状态字体深浅模式色
                    : mActivity.getResources().getColor(R.color.color_2b2b2b));
            mTvAllTime.setCompoundDrawables(null, null, mLlRvSelectTime.getVisibility() != View.VISIBLE ? drawableUp : drawableDown, null);
            mTvAllType.setTextColor(Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff) : mActivity.getResources().getColor(R.color.color_2b2b2b));
            mTvAllType.setCompoundDrawables(null, null, drawableDown, null);
            mLlRvSelectTime.setVisibility(mLlRvSelectTime.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mLlRvSelectType.setVisibility(View.GONE);
        } else if (changeType == 2) {
            mTvAllTime.setTextColor(Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff) : mActivity.getResources().getColor(R.color.color_2b2b2b));
            mTvAllTime.setCompoundDrawables(null, null, drawableDown, null);
            // The type panel's state is also read before it flips: when it is closing, the label
            // stays color_3a only while a course type or subject filter narrower than "全部" is
            // active; when it is opening, the label is always color_3a.
            if (mLlRvSelectType.getVisibility() != View.GONE) {
                if (typeCourseIsAllSelect && typeSubjectIsAllSelect) {
                    //全选
                    mTvAllType.setTextColor(Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff) : mActivity.getResources().getColor(R.color.color_2b2b2b));
                } else {
                    mTvAllType.setTextColor(mActivity.getResources().getColor(R.color.color_3a));
                }
            } else {
                mTvAllType.setTextColor(mActivity.getResources().getColor(R.color.color_3a));
            }
            // Up arrow while the panel is opening, down arrow while it is closing.
            mTvAllType.setCompoundDrawables(null, null, mLlRvSelectType.getVisibility() != View.VISIBLE ? drawableUp : drawableDown, null);
            mLlRvSelectTime.setVisibility(View.GONE);
            mLlRvSelectType.setVisibility(mLlRvSelectType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            // Any other value closes both panels, keeping the type label in color_3a while a
            // narrower type or subject filter is active.
            mTvAllTime.setTextColor(Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff) : mActivity.getResources().getColor(R.color.color_2b2b2b));
            mTvAllTime.setCompoundDrawables(null, null, drawableDown, null);
            if (typeCourseIsAllSelect && typeSubjectIsAllSelect) {
                //全选
                mTvAllType.setTextColor(Utils.isDarkMode(mActivity) ? mActivity.getResources().getColor(R.color.color_ffffff) : mActivity.getResources().getColor(R.color.color_2b2b2b));
            } else {
                mTvAllType.setTextColor(mActivity.getResources().getColor(R.color.color_3a));
            }
            mTvAllType.setCompoundDrawables(null, null, drawableDown, null);
            mLlRvSelectTime.setVisibility(View.GONE);
            mLlRvSelectType.setVisibility(View.GONE);
        }
    }

    /**
     * 获取课程筛选项
     */
    private void getGroupHandoutsOptions() {
        new IMApiLoader().getGroupHandoutsOptions(classroomID, classroomType).subscribe(new DefaultObserver<BaseResponse<GroupHandoutsOptionsInfo>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<GroupHandoutsOptionsInfo> baseResponse) {
                // Both filter lists are rebuilt only when code is 200 and a result is present; any
                // other answer, or a failed request, shows a toast and finishes the host activity.
                if (baseResponse.getCode() == 200 && baseResponse.getResult() != null) {
                    mSelectTimeList.clear();
                    mSelectTimeList.addAll(baseResponse.getResult().getExamYearList());

                    // The first year becomes the default examYear and is marked selected; with no
                    // years, examYear keeps its current value.
                    if (mSelectTimeList.size() > 0) {
                        examYear = mSelectTimeList.get(0).getId();
                        mSelectTimeList.get(0).setSelect(true);
                    }

                    groupFilesSelectTimeAdapter.notifyDataSetChanged();

                    //-------------------------------------

                    mSelectTypeList.clear();

                    mSelectTypeList.add(new SelectTypeSectionInfo(true, "课程类型"));

                    // Clearing the current selections makes the getHasHandoutCourse call below
                    // fall back to every type and subject.
                    courseTypes.clear();
                    courseAllTypes.clear();
                    for (GroupHandoutsOptionsInfo.CourseTypesBean typesBean : baseResponse.getResult().getCourseTypes()) {
                        // Id -99 marks the item as a course type.
                        SelectTypeInfo selectTypeInfo = new SelectTypeInfo(-99, typesBean.getType(), typesBean.getName());
                        // The "全部" entry, type "-1", stays in the panel but is left out of
                        // courseAllTypes, so it is never sent as a type value.
                        if (!typesBean.getType().equals("-1")) {
                            courseAllTypes.add(typesBean.getType());
                        }
                        mSelectTypeList.add(new SelectTypeSectionInfo(false, selectTypeInfo));
                    }

                    mSelectTypeList.add(new SelectTypeSectionInfo(true, "科目"));
                    subjectIDs.clear();
                    subjectAllIDs.clear();
                    for (GroupHandoutsOptionsInfo.SubjectListBean subjectListBean : baseResponse.getResult().getSubjectList()) {
                        // Subjects carry an empty type, which the course-type "全部" handler relies
                        // on to skip them.
                        SelectTypeInfo selectTypeInfo = new SelectTypeInfo(subjectListBean.getId(), "", subjectListBean.getName());
                        // The subject "全部", id -1, is likewise kept out of subjectAllIDs.
                        if (subjectListBean.getId() != -1) {
                            subjectAllIDs.add(selectTypeInfo.getId());
                        }
                        mSelectTypeList.add(new SelectTypeSectionInfo(false, selectTypeInfo));
                    }
                    groupFilesSelectTypeAdapter.notifyDataSetChanged();

                    // The course list is requested only after the options are in place, since it
                    // uses the default examYear and the full type and subject lists.
                    getHasHandoutCourse();
                } else {
                    ToastUtil.toastShortMessage("获取筛选项失败");
                    mActivity.finish();
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtil.toastShortMessage("获取筛选项失败");
                mActivity.finish();
            }
        });
    }

    /**
     * 获取有讲义的课程列表
     */
    private void getHasHandoutCourse() {
        // An empty selection means no filter: it is replaced by every type or subject, and the
        // matching all-selected flag is set. Otherwise the flag is true only when the count
        // matches the full list. Example: with courseAllTypes [a, b], a selection of [a] gives
        // false, [a, b] gives true, and [] becomes [a, b] with true.
        if (subjectIDs.size() == 0) {
            subjectIDs.addAll(subjectAllIDs);
            typeSubjectIsAllSelect = true;
        } else {
            typeSubjectIsAllSelect = subjectIDs.size() == subjectAllIDs.size();
        }
        if (courseTypes.size() == 0) {
            courseTypes.addAll(courseAllTypes);
            typeCourseIsAllSelect = true;
        } else {
            typeCourseIsAllSelect = courseTypes.size() == courseAllTypes.size();
        }

        // Subject ids go out as an int array and course types as a String array, together with the
        // classroom and examYear.
        new IMApiLoader().getHasHandoutCourseList(classroomID, classroomType, examYear, subjectIDs.stream().mapToInt(Integer::valueOf).toArray(),
                courseTypes.toArray(new String[]{}))
                .subscribe(new DefaultObserver<BaseResponse<HandoutCourseInfo>>(mActivity, true) {
                    @Override
                    public void onSuccess(BaseResponse<HandoutCourseInfo> baseResponse) {
                        if (baseResponse.isOk() && baseResponse.getResult() != null) {
                            mHandoutCourseList.clear();
                            // Each group becomes a header row with its name, followed by one row
                            // per course; a result with no groups leaves the list empty and shows
                            // the no-data view.
                            for (HandoutCourseInfo.ListBean handoutCourseListBean : baseResponse.getResult().getList()) {
                                mHandoutCourseList.add(new GroupHandoutCourseInfoSection(true, handoutCourseListBean.getName()));
                                for (HandoutCourseInfo.ListBean.CoursesBean coursesBean : handoutCourseListBean.getCourses()) {
                                    mHandoutCourseList.add(new GroupHandoutCourseInfoSection(false, coursesBean));
                                }
                            }
                            LogUtil.e(mHandoutCourseList.size() + "");
                            if (mHandoutCourseList.size() == 0) {
                                mLlNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLlNoData.setVisibility(View.GONE);
                            }
                            groupFilesCourseAdapter.notifyDataSetChanged();
                        } else {
                            // Any unusable answer or failed request empties the list and shows the
                            // no-data view rather than keeping the previous courses.
                            LogUtil.e("获取拥有讲义的课程列表失败");
                            mHandoutCourseList.clear();
                            groupFilesCourseAdapter.notifyDataSetChanged();
                            mLlNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtil.e("获取拥有讲义的课程列表失败");
                        mHandoutCourseList.clear();
                        groupFilesCourseAdapter.notifyDataSetChanged();
                        mLlNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 考试年份选择
     *
     * @param position 当前position
     */
    private void groupFilesSelectTimeClick(int position) {
        // Single choice: only the tapped year stays selected, and it sets examYear and the label
        // text. The course list is requested and both panels are closed once, from inside the
        // loop, when the tapped index is reached.
        for (int i = 0; i < mSelectTimeList.size(); i++) {
            if (i == position) {
                mSelectTimeList.get(i).setSelect(true);
                examYear = mSelectTimeList.get(i).getId();
                mTvAllTime.setText(mSelectTimeList.get(i).getName());
                //重新获取列表
                getHasHandoutCourse();
                onSelectChange(3);
            } else {
                mSelectTimeList.get(i).setSelect(false);
            }
        }
        groupFilesSelectTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 课程类型/科目选择
     *
     * @param position 当前position
     */
    private void groupFilesSelectTypeClick(int position) {
        // The loop acts only on the tapped index; a tapped header changes nothing, though the
        // selections are still rebuilt and the list requested again below.
        for (int i = 0; i < mSelectTypeList.size(); i++) {
            if (i != position) {
                //不是当前选中项
                continue;
            }
            if (mSelectTypeList.get(i).isHeader()) {
                continue;
            }
            SelectTypeInfo info = (SelectTypeInfo) mSelectTypeList.get(i).getObject();

            // Course types and subjects are handled alike: tapping "全部" clears every other item in
            // its own group, and tapping any other item clears only that group's "全部". The tapped
            // item is then toggled, so a second tap deselects it.
            if (info.getId() == -99) {
                //课程类型的id=-99
                if (info.getType().equals("-1")) {
                    //课程类型中选了“全部”,此时把其他课程类型改为未选中
                    for (int j = 0; j < mSelectTypeList.size(); j++) {
                        if (mSelectTypeList.get(j).isHeader()) {
                            continue;
                        }
                        SelectTypeInfo info2 = (SelectTypeInfo) mSelectTypeList.get(j).getObject();
                        // Skips the "全部" entry and every subject, since subjects have an empty
                        // type, so only course types lose their select flag.
                        if (info2.getType().equals("-1") || StringUtils.isEmpty(info2.getType())) {
                            continue;
                        }
                        info2.setSelect(false);
                    }
                } else {
                    // Subjects have an empty type, so this loop only reaches the course-type "全部".
                    for (int j = 0; j < mSelectTypeList.size(); j++) {
                        if (mSelectTypeList.get(j).isHeader()) {
                            continue;
                        }
                        SelectTypeInfo info2 = (SelectTypeInfo) mSelectTypeList.get(j).getObject();
                        //如果课程类型中选了“全部”,则把它取消
                        if (info2.getType().equals("-1")) {
                            info2.setSelect(false);
                        }
                    }
                }
            } else {
                if (info.getId() == -1) {
                    //科目中选了“全部”,把其他科目改为未选中
                    for (int j = 0; j < mSelectTypeList.size(); j++) {
                        if (mSelectTypeList.get(j).isHeader()) {
                            continue;
                        }
                        SelectTypeInfo info2 = (SelectTypeInfo) mSelectTypeList.get(j).getObject();
                        //跳过课程类型
                        if (info2.getId() == -99) {
                            continue;
                        }
                        //跳过科目中的“全部”
                        if (info2.getId() == -1) {
                            continue;
                        }
                        info2.setSelect(false);
                    }
                } else {
                    // Course types have id -99, so this loop only clears the subject "全部" with id
                    // -1.
                    for (int j = 0; j < mSelectTypeList.size(); j++) {
                        if (mSelectTypeList.get(j).isHeader()) {
                            continue;
                        }
                        SelectTypeInfo info2 = (SelectTypeInfo) mSelectTypeList.get(j).getObject();
                        //如果科目中选了“全部”则把它取消
                        if (info2.getId() == -1) {
                            info2.setSelect(false);
                        }
                    }
                }
            }
            //切换状态
            info.setSelect(!info.isSelect());
        }

        //全部清除已选项添加项
        courseTypes.clear();
        // Rebuilds both selections from the select flags. A selected "全部" expands to the full
        // list, so the request never gets "-1" or id -1. Example: subject items 全部(-1), 5 and 7
        // with only 7 selected give subjectIDs [7]; deselecting 7 gives [], which
        // getHasHandoutCourse turns back into [5, 7].
        subjectIDs.clear();
        for (SelectTypeSectionInfo selectTypeSectionInfo : mSelectTypeList) {
            if (selectTypeSectionInfo.isHeader()) {
                continue;
            }
            SelectTypeInfo info = (SelectTypeInfo) selectTypeSectionInfo.getObject();
            if (info.getId() == -99) {
                if (info.isSelect()) {
                    if (info.getType().equals("-1")) {
                        //课程类型中是“全部”
                        courseTypes.addAll(courseAllTypes);
                    } else {
                        courseTypes.add(info.getType());
                    }
                }
            } else {
                if (info.isSelect()) {
                    if (info.getId() == -1) {
                        //科目中是“全部”
                        subjectIDs.addAll(subjectAllIDs);
                    } else {
                        subjectIDs.add(info.getId());
                    }
                }
            }
        }
        // Refreshes the panel, then requests the list with the new selection; the panel stays open
        // for more taps.
        groupFilesSelectTypeAdapter.notifyDataSetChanged();
        getHasHandoutCourse();
    }

}
