/*
 * Shows a learning report screen. It reads another user's id and the report parameters from the
 * launch extras into the view model, asks it for buy status, study totals and categories, and
 * renders each result through LiveData observers. A three-card summary list starts at zero and is
 * refilled when the totals arrive. A right-side drawer lists the categories. Picking a different
 * one updates and saves the shared report parameters, and the new index is pushed to categoryId
 * only once the drawer has closed.
 */
package com.garrira.learnreport

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.Gson
import com.garrira.learnreport.adapter.LearnReportMenuAdapter
import com.garrira.learnreport.adapter.LearnReportTypeAdapter
import com.garrira.learnreport.bean.LearnReportDetail
import com.garrira.learnreport.bean.OpenReportParames
import com.garrira.learnreport.databinding.ActivityLearnReportDetailBinding
import com.garrira.learnreport.fragment.LearnContainerFragment
import com.garrira.learnreport.response.CatInfo
import com.garrira.learnreport.viewmodule.LearnReportDetailViewModule
import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.utils.CommonSPUtils
import com.ixrovia.common.utils.JumpRNUtils
import com.ixrovia.common.view.CustomerTitleBar

class LearnReportDetailActivity : BaseActivity2<ActivityLearnReportDetailBinding, LearnReportDetailViewModule>() {

    private val mlist = mutableListOf<LearnReportDetail>()
    private val menuList = mutableListOf<CatInfo>()
    private val learnReportTypeAdapter by lazy { LearnReportTypeAdapter(mlist) }
    private val learnReportMenuAdapter by lazy { LearnReportMenuAdapter(menuList) }
    /**
     * Index into menuList of the selected category. Menu clicks update it, and so does matching
     * the saved catId when the list loads.
     */
    private var position: Int = 0
    /**
     * Set only when a click picked a new index, then consumed and cleared in onDrawerClosed.
     * Closing the drawer without a change therefore does not re-emit categoryId.
     */
    private var changeCatFlag: Boolean = false


    override fun initData() {
        val bundle = intent.extras
        bundle?.let {
            vm?.let { mViewModel ->
                mViewModel.otherUserId = it.getInt("otherUserId", 0)
                // The non-null cast requires the extras to carry an OpenReportParames under this
                // key.
                mViewModel.openReportParams.value = it.getSerializable("openReportParams") as OpenReportParames
                mViewModel.getUserBuyStudyStatus(this)
                mViewModel.getStudyTotal(this)
                mViewModel.getCat(this)
            }

        }
        // Observers are registered after the requests start, but LiveData hands its current value
        // to a new active observer, so earlier results still arrive.
        initListener()
        observeSuccess()

    }

    override fun initView() {

        binding.menuRecycleView.adapter = learnReportMenuAdapter
        binding.mRecyclerView.adapter = learnReportTypeAdapter
        // Zero-valued cards for types 1, 2 and 3 show three entries before totals load. The totals
        // observer replaces them in the same order: course duration, question count, study days.
        mlist.add(LearnReportDetail(0, 1))
        mlist.add(LearnReportDetail(0, 2))
        mlist.add(LearnReportDetail(0, 3))
        learnReportTypeAdapter.setNewInstance(mlist)
        learnReportTypeAdapter.notifyDataSetChanged()
    }


    private fun initListener() {

        binding.titleBar.setCustomerTitleBarClick(object : CustomerTitleBar.CustomerTitleBarClick {
            override fun onLefClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {
                // This action is visible only when the totals report is_vip == 1. It sends
                // JumpRNUtils a JSON command opening ReviewListPage with fromNative set to 1.
                JumpRNUtils.goRN(this@LearnReportDetailActivity, "{\"action\":\"openPage\"," +
                        "\"params\":{\"routeName\":\"ReviewListPage\"," +
                        "\"routeParams\":{\"fromNative\":1}}}")
            }

        })
        setOnClickListener(binding.goBuyLesson, binding.changeCategory) {
            when (it) {
                binding.goBuyLesson -> {
                    JumpRNUtils.goRN(it.context, "{\"action\":\"openPage\"," +
                            "\"params\":{\"routeName\":\"GoodList\"," +
                            "\"routeParams\":{\"examId\":0}}}")
                }
                binding.changeCategory -> {
                    // With zero or one category there is nothing to switch to. The catList
                    // observer also locks the drawer closed in that case.
                    if (menuList.size <= 1) return@setOnClickListener
                    binding.drawerLayout.openDrawer(Gravity.RIGHT)
                }
            }

        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {

            }

            // The chosen index reaches categoryId here rather than in the click handler, so its
            // observers react after the drawer is shut.
            override fun onDrawerClosed(drawerView: View) {
                if (changeCatFlag) {
                    vm?.categoryId?.value = position
                }
                changeCatFlag = false

            }

            override fun onDrawerStateChanged(newState: Int) {


            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }
        })

        // The lambda's position shadows the field, so this.position means the field. Example: with
        // 0 selected, tapping row 2 sets the field to 2, copies that category's id, resets both
        // date types to 1, saves the params and sets the flag. Tapping the selected row only
        // closes the drawer.
        learnReportMenuAdapter.setOnItemClickListener { _, _, position ->
            if (position != this.position) {
                this.position = position
                binding.catName.text = menuList[position].course_cat_name
                // Mutates the object already held by the LiveData without assigning value, so
                // openReportParams observers are not notified by these edits.
                vm?.openReportParams?.value?.catId = menuList[position].course_cat_id
                vm?.openReportParams?.value?.cdateType = 1
                vm?.openReportParams?.value?.edateType = 1

                CommonSPUtils.getInstance().saveOpenReportParams(Gson().toJson(vm?.openReportParams?.value))
                changeCatFlag = true
            } else {
                changeCatFlag = false
            }

            binding.drawerLayout.closeDrawer(Gravity.RIGHT)
        }

    }


    private fun observeSuccess() {
        vm?.isBuyLesson?.observe(this) {
            // A null or any nonzero status shows the report; only 0 shows the noData view.
            if (it == null || it != 0) {
                binding.reportContainer.visibility = View.VISIBLE
                binding.noData.visibility = View.GONE
            } else {
                binding.reportContainer.visibility = View.GONE
                binding.noData.visibility = View.VISIBLE
            }
        }
        vm?.studyTotalInfo?.observe(this) {
            mlist.clear()
            mlist.add(LearnReportDetail(it.today_course_duration, 1))
            mlist.add(LearnReportDetail(it.today_question_num, 2))
            mlist.add(LearnReportDetail(it.study_day_num, 3))
            learnReportTypeAdapter.setNewInstance(mlist)
            learnReportTypeAdapter.notifyDataSetChanged()
            if (it.is_vip == 1) {
                binding.titleBar.tvRight.visibility = View.VISIBLE
                binding.titleBar.tvRight.text = "复习"
            } else {
                binding.titleBar.tvRight.visibility = View.GONE
            }
        }
        vm?.catList?.observe(this) {
            if (it.isNotEmpty()) {
                // Repeated non-empty emissions reuse the existing fragment instead of adding a
                // second one.
                if (supportFragmentManager.findFragmentById(R.id.learn_data_container) == null) {
                    addFragment(R.id.learn_data_container, LearnContainerFragment.newInstance())
                }
                menuList.clear()
                menuList.addAll(it)
                learnReportMenuAdapter.setNewInstance(menuList)
                learnReportMenuAdapter.notifyDataSetChanged()
                if (menuList.size <= 1) binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

                // The first category whose id equals the saved catId wins. Returning from the
                // observer skips the fallback below. Example: ids [5, 8, 9] with catId 8 selects
                // index 1.
                it.forEachIndexed { index, catInfo ->
                    // 设置默认选中的科目
                    val catId = catInfo.course_cat_id
                    if (catId == vm?.openReportParams?.value?.catId) {
                        binding.catName.text = catInfo.course_cat_name
                        position = index
                        vm?.categoryId?.value = index
                        return@observe
                    }
                }
                // With no match, the first category's name is shown and index 0 is emitted.
                vm?.categoryId?.value = 0
                binding.catName.text = menuList[0].course_cat_name
            }
        }
    }
}
