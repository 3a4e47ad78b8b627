/*
 * Shows one learning category as a row of subject tabs over a ViewPager2, with one
 * LearnDetailFragment page per child subject. The fragment shares an activity-scoped
 * LearnReportDetailViewModule and watches its categoryId LiveData. Each new index rebuilds the tab
 * titles and pages from catList, then reselects the subject stored in openReportParams. When the
 * user changes page, the subject id goes back into openReportParams and is saved as JSON through
 * CommonSPUtils, so the next rebuild or launch opens that subject again.
 */
package com.garrira.learnreport.fragment

import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.garrira.learnreport.R
import com.garrira.learnreport.databinding.LearnContainerFragmentBinding
import com.garrira.learnreport.response.CatInfo
import com.garrira.learnreport.viewmodule.LearnReportDetailViewModule
import com.ixrovia.common.adapter.MyFragmentAdapter
import com.ixrovia.common.base.BaseFragment2
import com.ixrovia.common.utils.CommonSPUtils
import com.ixrovia.common.utils.Utils

class LearnContainerFragment : BaseFragment2<LearnContainerFragmentBinding>() {

    companion object {
        fun newInstance(): LearnContainerFragment {
            return LearnContainerFragment()
        }
    }

    /**
     * Parallel lists, rebuilt together in changeTabFragment: mTabs[i] is the title of the tab
     * whose page is mFragmentList[i].
     */
    private val mTabs: MutableList<String> = mutableListOf()
    private val mFragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * The category being shown; onPageSelected indexes its children by page position, so its
     * children must line up with the pages.
     */
    var parentItem: CatInfo? = null
    private lateinit var viewModel: LearnReportDetailViewModule
    private val myFragmentAdapter: MyFragmentAdapter by lazy {
        MyFragmentAdapter(this)
    }

    private var mTabsIcon: Array<Int?>? = null
    private var selectTabIndex: Int = 0
    override fun init() {
        // Scoped to the activity, so catList, categoryId and openReportParams are the same
        // instances any other user of this activity's provider sees.
        viewModel = ViewModelProvider(activity!!).get(LearnReportDetailViewModule::class.java)
        binding.viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so the page changes only when a tab is tapped or setCurrentItem is
        // called.
        binding.viewpager.isUserInputEnabled = false;
        binding.viewpager.adapter = myFragmentAdapter
        initListener()
        // The third argument turns on auto-refresh, so the tabs are rebuilt whenever the adapter's
        // data changes. The lambda then runs again for each position.
        mediator = TabLayoutMediator(
            binding.tabLayout, binding.viewpager, true
        ) { tab: TabLayout.Tab, position: Int ->
            var textView = TextView(context)
            textView.gravity = Gravity.CENTER
            // Reads mTabs by page position, so mTabs must already hold a title for every page the
            // adapter reports.
            textView.text = mTabs[position]
            textView.setTextSize(12f)
            textView.background = context?.let {
                ContextCompat.getDrawable(
                    it,  R.drawable.bg_corners_top_6_ffffff_323232
                )
            }
            tab.customView = textView
        }
        // Until attach is called, the TabLayout has no tabs and the lambda never runs.
        mediator.attach()
    }

    /**
     * Rebuilds all tabs and pages for the category at catIndex in catList. It keeps the subject
     * from openReportParams.csubjectId selected if that subject is among the children, and
     * otherwise selects the first tab.
     */
    private fun changeTabFragment(catIndex: Int) {
        selectTabIndex = 0
        mTabs.clear()
        mFragmentList.clear()
        // The old pages are dropped from the adapter before the new list is added, so pages from
        // different categories never mix.
        myFragmentAdapter.removeAllFragment()
        parentItem =  viewModel.catList.value?.get(catIndex)
        parentItem?.children?.withIndex()!!.forEach() {
            mTabs.add(it.value.course_subjects_name)
            // A page is created only when openReportParams already has a value. Its date types
            // (cdateType, edateType) become the page's starting chart ranges.
            viewModel.openReportParams.value?.let { parames ->
                var fragment = LearnDetailFragment.newInstance(
                    parentItem!!.course_cat_name,
                    it.value.course_cat_id,
                    it.value.course_subjects_id,
                    it.value.exam_subject_id,
                    parames.cdateType,
                    parames.edateType,
                    viewModel.otherUserId)
                fragment?.let { fragment ->
                    mFragmentList.add(fragment)
                }
            }
            val courseSubjectsId = it.value.course_subjects_id
            var savedAddress = viewModel.openReportParams.value?.csubjectId
            //上次打开的科目作为当前选中的tab
            if (savedAddress == courseSubjectsId) {
               selectTabIndex = it.index
            }
        }

        myFragmentAdapter.addFragmentList(mFragmentList)
        // This runs after the adapter is filled so the index points at an existing page.
        binding.viewpager.setCurrentItem(selectTabIndex)
    }

    private fun initListener() {
        // Only restyles the custom TextView. The page itself is switched by the mediator.
        binding.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                changeSelect(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                changeSelect(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.viewpager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                //记录当前用户打开报告的参数
                viewModel.openReportParams.value?.let { parames ->
                    parames.csubjectId = parentItem?.children?.get(position)?.course_subjects_id!!
                }
                // The whole params object is written, including the date types, so other readers
                // of the saved JSON see the newest subject.
                CommonSPUtils.getInstance().saveOpenReportParams(Gson().toJson( viewModel.openReportParams.value))
            }
        })
    }

    /**
     * Selected tabs get bold text and a blue color. Unselected tabs get one of two greys, picked
     * by dark mode. The cast needs the customView set by the mediator lambda in init.
     */
    private fun changeSelect(tab: TabLayout.Tab?, select: Boolean) {
        val textView = tab?.customView as TextView
        textView.paint.isFakeBoldText = select
        context?.let {
            if (select) {
                if (Utils.isDarkMode(it)) {
                    textView.setTextColor(ContextCompat.getColor(it, R.color.color_3D7EFE))
                } else {
                    textView.setTextColor(ContextCompat.getColor(it, R.color.color_3D7EFE))
                }
            } else {
                if (Utils.isDarkMode(it)) {
                    textView.setTextColor(ContextCompat.getColor(it, R.color.color_B7B7B7))
                } else {
                    textView.setTextColor(ContextCompat.getColor(it, R.color.color_99999))
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mediator.detach()
        // observeForever is not tied to a lifecycle, so the observer must be removed here by hand.
        // Otherwise it would keep the ViewModel pointing at this destroyed fragment.
        viewModel.categoryId.removeObserver(categoryIdObserver)
    }
    private lateinit var mediator: TabLayoutMediator

    /**
     * A single lazy instance, so that the same object passed to observeForever can be given to
     * removeObserver.
     */
    private val categoryIdObserver by lazy {
        Observer<Int> {
            // 更新UI以反映新的categoryId
            changeTabFragment(it)
        }
    }

    override fun observeActions() {
        viewModel.categoryId.observeForever(categoryIdObserver)
    }
}
