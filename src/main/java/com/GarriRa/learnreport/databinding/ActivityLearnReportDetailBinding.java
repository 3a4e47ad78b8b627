/*
 * Ties the detail screen's layout to typed fields. inflate builds the activity_learn_report_detail
 * layout and hands its root to bind, which looks up every required child by id and passes them all
 * to the private constructor. bind walks the ids in a fixed order and stops at the first lookup
 * that returns null, then throws with that id's resource name, so a binding either holds every
 * view or is never created. The root must itself be a DrawerLayout; it is exposed both through
 * getRoot and as the drawerLayout field.
 */
package com.garrira.learnreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrira.learnreport.R;
import com.ixrovia.common.view.BorderTextView;
import com.ixrovia.common.view.CustomerTitleBar;

/**
 * Learn Report详情页Activity绑定类
 * 
 * 这是一个使用ViewBinding自动生成的数据绑定类，替代传统的findViewById方式。
 * 主要功能：
 * 1. 提供类型安全的视图访问
 * 2. 提高代码可读性和维护性
 * 
 * 布局包含：
 * - 侧边抽屉布局
 * - 课程选择菜单
 * - 学习数据展示
 * - RecyclerView列表
 * 
 */
public final class ActivityLearnReportDetailBinding implements ViewBinding {
    /**
     * 根视图：DrawerLayout侧边抽屉布局
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * 课程名称文本视图
     */
    @NonNull
    public final TextView catName;

    /**
     * 切换课程按钮容器
     */
    @NonNull
    public final RelativeLayout changeCategory;

    /**
     * 侧边抽屉布局（自身引用）
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * 去购买课程按钮
     */
    @NonNull
    public final BorderTextView goBuyLesson;

    /**
     * 右侧图标
     */
    @NonNull
    public final ImageView iconRight;

    /**
     * 占位符图片
     */
    @NonNull
    public final ImageView ivPlaceholder;

    /**
     * 学习数据容器
     */
    @NonNull
    public final FrameLayout learnDataContainer;

    /**
     * 主RecyclerView
     */
    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * 菜单列表
     */
    @NonNull
    public final RecyclerView menuRecycleView;

    /**
     * 无数据提示容器
     */
    @NonNull
    public final LinearLayout noData;

    /**
     * 学习报告容器（带滚动视图）
     */
    @NonNull
    public final NestedScrollView reportContainer;

    /**
     * 标题栏
     */
    @NonNull
    public final CustomerTitleBar titleBar;

    /**
     * 提示文字
     */
    @NonNull
    public final TextView tvHint;

    /**
     * 微信订阅文本
     */
    @NonNull
    public final TextView wechatSub;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor only copies references and does no lookups.
     */
    private ActivityLearnReportDetailBinding(@NonNull DrawerLayout rootView,
            @NonNull TextView catName, @NonNull RelativeLayout changeCategory,
            @NonNull DrawerLayout drawerLayout, @NonNull BorderTextView goBuyLesson,
            @NonNull ImageView iconRight, @NonNull ImageView ivPlaceholder,
            @NonNull FrameLayout learnDataContainer, @NonNull RecyclerView mRecyclerView,
            @NonNull RecyclerView menuRecycleView, @NonNull LinearLayout noData,
            @NonNull NestedScrollView reportContainer, @NonNull CustomerTitleBar titleBar,
            @NonNull TextView tvHint, @NonNull TextView wechatSub) {
        this.rootView = rootView;
        this.catName = catName;
        this.changeCategory = changeCategory;
        this.drawerLayout = drawerLayout;
        this.goBuyLesson = goBuyLesson;
        this.iconRight = iconRight;
        this.ivPlaceholder = ivPlaceholder;
        this.learnDataContainer = learnDataContainer;
        this.mRecyclerView = mRecyclerView;
        this.menuRecycleView = menuRecycleView;
        this.noData = noData;
        this.reportContainer = reportContainer;
        this.titleBar = titleBar;
        this.tvHint = tvHint;
        this.wechatSub = wechatSub;
    }

    /**
     * 获取根视图
     * 
     * @return 返回DrawerLayout根布局
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        // Returns the DrawerLayout that was passed to bind, the same object as the drawerLayout
        // field.
        return rootView;
    }

    /**
     * 膨胀布局（不添加到父容器）
     * 
     * @param inflater LayoutInflater实例
     * @return ActivityLearnReportDetailBinding实例
     */
    @NonNull
    public static ActivityLearnReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root is inflated with no parent
        // to build layout parameters from and is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * 膨胀布局（可选择是否添加到父容器）
     * 
     * @param inflater LayoutInflater实例
     * @param parent 父容器ViewGroup
     * @param attachToParent 是否将根视图添加到parent
     * @return ActivityLearnReportDetailBinding实例
     */
    @NonNull
    public static ActivityLearnReportDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; passing
        // parent still lets it build layout parameters for the root from that parent's type, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_learn_report_detail, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true; with a null parent
            // this line throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child is reported only after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * 绑定视图到数据绑定对象
     * 
     * 此方法将布局中的所有视图元素与绑定类的字段关联起来。
     * 如果任何必需的视图缺失，会抛出异常。
     * 
     * @param rootView 布局的根视图
     * @return ActivityLearnReportDetailBinding实例
     * @throws NullPointerException 如果必需的视图ID在布局中缺失
     */
    @NonNull
    public static ActivityLearnReportDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup; when the block is left early it still names the
        // view that was not found.
        int id;
        // Labelled block used as a single failure exit: each failed lookup breaks out to the throw
        // below, while the success path returns from inside, so the code after the block runs only
        // when a view is missing.
        missingId: {
            // 绑定课程名称TextView
            id = R.id.catName;
            // findViewById searches the whole subtree under rootView, so the child may sit at any
            // depth; its result is assigned as the declared type, and a view of another type
            // throws ClassCastException.
            TextView catName = rootView.findViewById(id);
            if (catName == null) {
                break missingId;
            }

            // 绑定切换课程按钮
            id = R.id.change_category;
            RelativeLayout changeCategory = rootView.findViewById(id);
            if (changeCategory == null) {
                break missingId;
            }

            // rootView本身就是DrawerLayout
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // 绑定去购买课程按钮
            id = R.id.go_buy_lesson;
            // The drawer cast above does not touch id because it needs no lookup; if rootView is
            // not a DrawerLayout, that cast throws ClassCastException instead of reaching the
            // missing-view exception.
            BorderTextView goBuyLesson = rootView.findViewById(id);
            if (goBuyLesson == null) {
                break missingId;
            }

            // 绑定右侧图标
            id = R.id.icon_right;
            ImageView iconRight = rootView.findViewById(id);
            if (iconRight == null) {
                break missingId;
            }

            // 绑定占位符图片
            id = R.id.iv_placeholder;
            ImageView ivPlaceholder = rootView.findViewById(id);
            if (ivPlaceholder == null) {
                break missingId;
            }

            // 绑定学习数据容器
            id = R.id.learn_data_container;
            FrameLayout learnDataContainer = rootView.findViewById(id);
            if (learnDataContainer == null) {
                break missingId;
            }

            // 绑定主RecyclerView
            id = R.id.mRecyclerView;
            // mRecyclerView and menuRecycleView are both RecyclerViews and are told apart only by
            // their ids.
            RecyclerView mRecyclerView = rootView.findViewById(id);
            if (mRecyclerView == null) {
                break missingId;
            }

            // 绑定菜单RecyclerView
            id = R.id.menuRecycleView;
            RecyclerView menuRecycleView = rootView.findViewById(id);
            if (menuRecycleView == null) {
                break missingId;
            }

            // 绑定无数据提示容器
            id = R.id.no_data;
            LinearLayout noData = rootView.findViewById(id);
            if (noData == null) {
                break missingId;
            }

            // 绑定学习报告容器
            id = R.id.report_container;
            NestedScrollView reportContainer = rootView.findViewById(id);
            if (reportContainer == null) {
                break missingId;
            }

            // 绑定标题栏
            id = R.id.title_bar;
            CustomerTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // 绑定提示文字
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // 绑定微信订阅文本
            id = R.id.wechat_Sub;
            // This is the last lookup; getting past it means all thirteen looked-up children were
            // found.
            TextView wechatSub = rootView.findViewById(id);
            if (wechatSub == null) {
                break missingId;
            }

            // 所有视图绑定成功，创建并返回绑定对象
            return new ActivityLearnReportDetailBinding((DrawerLayout) rootView, catName, changeCategory,
                    drawerLayout, goBuyLesson, iconRight, ivPlaceholder, learnDataContainer,
                    mRecyclerView, menuRecycleView, noData, reportContainer, titleBar, tvHint,
                    wechatSub);
        }
        // 某个必需的视图缺失，抛出异常并提供详细的资源名称
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the stored int into its full package:type/name form, so the
        // message names the absent layout id rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
