/*
 * Shows one subject's learning report from the stored ids: study totals, weak or recommended
 * knowledge points, mock exams, and two daily bar charts, one for video time and one for answered
 * questions. Arguments from newInstance fill the fields and the chart date types of a
 * fragment-scoped LearnDetailViewModel. init then starts the requests and observeActions turns
 * each LiveData result into adapter lists. The study-total result sets off the situation request,
 * so that section fills in last. Week/month filter taps write the new date type into the saved
 * report params JSON and reload only the chart they belong to. Item taps open question or record
 * pages through JumpRNUtils when the report is the user's own.
 */
package com.garrira.learnreport.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.garrira.learnreport.R
import com.garrira.learnreport.ReportBridge
import com.garrira.learnreport.adapter.LearnReportChartAdapter
import com.garrira.learnreport.adapter.LearnReportCollectAdapter
import com.garrira.learnreport.adapter.LearnReportFilterAdapter
import com.garrira.learnreport.adapter.LearnReportSubjectAdapter
import com.garrira.learnreport.bean.ChartInfo
import com.garrira.learnreport.bean.CollectInfo
import com.garrira.learnreport.bean.FilterInfo
import com.garrira.learnreport.bean.OpenReportParames
import com.garrira.learnreport.databinding.LearnDetailFragmentBinding
import com.garrira.learnreport.response.Exam
import com.garrira.learnreport.response.Knowledge
import com.garrira.learnreport.utils.ChangeUIStateUtils
import com.ixrovia.common.UserInfo
import com.ixrovia.common.base.BaseFragment2
import com.ixrovia.common.utils.CommonSPUtils
import com.ixrovia.common.utils.JumpRNUtils

private const val ARG_PARAM0= "courseCatName"
private const val ARG_PARAM1 = "courseCatId"
private const val ARG_PARAM2 = "courseSubjectsId"
private const val ARG_PARAM3 = "examSubjectId"

class LearnDetailFragment : BaseFragment2<LearnDetailFragmentBinding>() {
    companion object {
        /**
         * Bundle keys are written as string literals here and read back with the same literals in
         * init. Renaming one side alone would make getInt fall back to 0.
         */
        fun newInstance(
            courseCatName: String,
            courseCatId: Int,
            courseSubjectsId: Int,
            examSubjectId: Int,
            cdataType: Int,
            edataType: Int,
            otherUserId: Int
        ): LearnDetailFragment {
            val fragment = LearnDetailFragment()
            val bundle = Bundle()
            bundle.putString("courseCatName", courseCatName)
            bundle.putInt("courseCatId", courseCatId)
            bundle.putInt("courseSubjectsId", courseSubjectsId)
            bundle.putInt("examSubjectId", examSubjectId)
            bundle.putInt("cdataType", cdataType)
            bundle.putInt("edataType", edataType)
            bundle.putInt("otherUserId", otherUserId)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Scoped to this fragment, so each subject page keeps its own date types, ids and results.
     */
    private lateinit var viewModel: LearnDetailViewModel
    private var courseCatName: String? = null
    private var courseCatId: Int = 0
    private var courseSubjectsId: Int = 0
    private var examSubjectId: Int = 0
    private val knowledgeList = mutableListOf<Knowledge>()
    private val examList = mutableListOf<Exam>()
    private val mVideoChartList = mutableListOf<ChartInfo>()
    private val mExamChartList = mutableListOf<ChartInfo>()
    private val mVideoCollectList = mutableListOf<CollectInfo>()
    private val mExamCollectList = mutableListOf<CollectInfo>()
    private val mFilterList = mutableListOf<FilterInfo>()
    private val mFilterList2 = mutableListOf<FilterInfo>()

    /**
     * Each lazy adapter wraps one of the lists above. The code refills these lists and calls
     * setNewInstance with them.
     */
    private val learnReportSubjectAdapter by lazy { LearnReportSubjectAdapter(knowledgeList) }
    private val learnReportExamtAdapter by lazy { LearnReportSubjectAdapter(examList) }
    private val learnReportVideoChartAdapter by lazy { LearnReportChartAdapter(mVideoChartList) }
    private val learnReportExamChartAdapter by lazy { LearnReportChartAdapter(mExamChartList) }
    private val learnReportVideoCollectAdapter by lazy { LearnReportCollectAdapter(mVideoCollectList) }
    private val learnReportExamCollectAdapter by lazy { LearnReportCollectAdapter(mExamCollectList) }
    private val learnReportFilterAdapter by lazy { LearnReportFilterAdapter(mFilterList) }
    private val learnReportFilter2Adapter by lazy { LearnReportFilterAdapter(mFilterList2) }

    override fun init() {
        viewModel = ViewModelProvider(this).get(LearnDetailViewModel::class.java)
        // With no arguments the ids stay 0 and the ViewModel keeps its defaults: date types 1 and
        // otherUserId 0.
        val arguments = arguments
        if (arguments != null) {
            courseCatName = arguments.getString("courseCatName")
            courseCatId = arguments.getInt("courseCatId")
            courseSubjectsId = arguments.getInt("courseSubjectsId")
            examSubjectId = arguments.getInt("examSubjectId")
            viewModel.cdataType = arguments.getInt("cdataType")
            viewModel.edataType = arguments.getInt("edataType")
            viewModel.otherUserId = arguments.getInt("otherUserId")
        }

        // initView runs before initData, so the adapters are attached to their RecyclerViews
        // before any request result can arrive.
        initView()
        initData()
        initListener()
        initToast()
    }

    /**
     * Changes ToastUtils' default maker, which later ToastUtils.showShort calls use, including the
     * chart toasts in initListener.
     */
    fun initToast() {
        val defaultMaker = ToastUtils.getDefaultMaker()
        defaultMaker.setBgColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_1B1B1B
            )
        )
        defaultMaker.setGravity(Gravity.CENTER, 0, 0)
        defaultMaker.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    private fun initListener() {
        //点击去做题
        setOnClickListener(binding.doExercises, binding.contactUs, binding.contactUs2) {
            if (this == binding.doExercises) {
                JumpRNUtils.goRN(
                    this.context,
                    """{"action":"openPage","params":{"routeName":"DoQuestion","routeParams":{"subjectID":$examSubjectId,"mode":3,"entry":"AllErrorQuestion"}}}"""
                )
            } else if (this == binding.contactUs || this == binding.contactUs2) {
                // Adds the user's encrypted id from UserInfo as the clientId query parameter of
                // the contact page.
                val url = "https://short.example/TUGLQwm?clientId=" + UserInfo.getInstance().getEncryptedUserID()
                ReportBridge.bridge.jumpWebViewActivity(this.context, url,null,null,null)
            }
        }

        // Taps on knowledge points are ignored when someone else's report is shown (otherUserId
        // not 0), and initView hides the exercise button in that case.
        learnReportSubjectAdapter.setOnItemClickListener { _, view, position ->
            if (viewModel.otherUserId == 0) //只有自己的数据才能去做题
            {
                val knowledgeID = knowledgeList[position].id
                val subjectID = examSubjectId
                val mode = -1
                val version = 2
                val questionTypeID = -1
                val entry = "Knowledge"
                val extra = "StudyPlayer"

                // Builds the route JSON by string templates. The values are numbers or fixed
                // words, so no escaping is done.
                JumpRNUtils.goRN(
                    context,
                    """{"action":"openPage","params":{"routeName":"DoQuestion","routeParams":{"knowledgeID":${knowledgeID},"subjectID":${subjectID},"mode":${mode},"version":${version},"questionTypeID":${questionTypeID},"entry":"${entry}","extra":"${extra}"}}}"""
                )
            }
        }

        learnReportExamtAdapter.setOnItemClickListener { _, view, position ->
            if (viewModel.otherUserId == 0) {
                val subjectID = examSubjectId
                // The exam's own id and examType go into the Record route, together with the
                // subject's examSubjectId.
                val id = examList[position].id
                val entry = "ExamMock"
                val typeMy = examList[position].examType

                JumpRNUtils.goRN(
                    context,
                    """{"action":"openPage","params":{"routeName":"Record","routeParams":{"subjectID":${subjectID},"id":${id},"entry":"${entry}","type":${typeMy}}}}"""
                )
            }
        }
        // A tap on a bar moves the single selection to it. The whole list is redrawn because the
        // old selected bar also changes.
        learnReportVideoChartAdapter.setOnItemClickListener { _, view, position ->
            setSelected(mVideoChartList, position)
            learnReportVideoChartAdapter.notifyDataSetChanged()
        }

        learnReportExamChartAdapter.setOnItemClickListener { _, view, position ->
            setSelected(mExamChartList, position)
            learnReportExamChartAdapter.notifyDataSetChanged()
        }

        // Tapping part of a bar shows that part's value and also selects the bar. top_layout shows
        // the liveTime field, and every other child id shows recordTime.
        learnReportVideoChartAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.top_layout -> {
                    ToastUtils.showShort("直播&回放时长：${mVideoChartList[position].liveTime }分钟")
                }

                else -> {
                    ToastUtils.showShort("录播时长：${mVideoChartList[position].recordTime }分钟")
                }
            }
            setSelected(mVideoChartList, position)
            learnReportVideoChartAdapter.notifyDataSetChanged()
        }

        learnReportExamChartAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.top_layout -> {
                    // In the exam chart, liveTime holds the wrong-answer count and recordTime the
                    // right-answer count, which is why these labels differ from the video chart's.
                    ToastUtils.showShort("错误：${mExamChartList[position].liveTime }道")
                }

                else -> {
                    ToastUtils.showShort("正确：${mExamChartList[position].recordTime }道")
                }
            }
            setSelected(mExamChartList, position)
            learnReportExamChartAdapter.notifyDataSetChanged()
        }

        //切换 周/月
        learnReportFilterAdapter.setOnItemClickListener { _, view, position ->
            Log.i("CHM Test:", "获取直播，录播，回放 点击了 周/月:$position")
            val mFilterInfo = mFilterList[position]
            // Tapping the option that is already selected does nothing, so no repeat request is
            // sent.
            if (mFilterInfo.isSelected) {
                return@setOnItemClickListener
            }
            mFilterList.forEachIndexed { index, _ -> mFilterList[index].isSelected = position == index }
            learnReportFilterAdapter.notifyDataSetChanged()
            // The saved params JSON is read again, changed and written back. Only the persisted
            // copy gets the new cdateType; the container's in-memory openReportParams is left as
            // it is. If nothing was saved yet, Gson returns null for the JSON and the next line
            // would fail.
            val bean = Gson().fromJson(CommonSPUtils.getInstance().openReportParams, OpenReportParames::class.java)
            bean.cdateType = mFilterInfo.id

            CommonSPUtils.getInstance().saveOpenReportParams(Gson().toJson(bean))
            // Reloads only the video chart. When its result arrives, the videoChartInfo observer
            // rebuilds the chart.
            viewModel.getStudyCourse(context, courseSubjectsId, mFilterInfo.id )
        }

        //切换 周/月
        learnReportFilter2Adapter.setOnItemClickListener { _, view, position ->
            Log.i("CHM Test:", "获取做题chart 点击了 周/月:$position")
            val mFilterInfo = mFilterList2[position]
            if (mFilterInfo.isSelected) {
                return@setOnItemClickListener
            }
            mFilterList2.forEachIndexed { index, _ -> mFilterList2[index].isSelected = position == index }
            learnReportFilter2Adapter.notifyDataSetChanged()
            val bean = Gson().fromJson(CommonSPUtils.getInstance().openReportParams, OpenReportParames::class.java)
            // Same flow as the video filter, but it stores edateType and reloads the question
            // chart.
            bean.edateType = mFilterInfo.id

            CommonSPUtils.getInstance().saveOpenReportParams(Gson().toJson(bean))
            viewModel.getStudyExam(context, courseSubjectsId, mFilterInfo.id)
        }
    }

    /**
     * Keeps exactly one bar selected. If the tapped bar is already selected the list is left
     * alone, but callers still redraw.
     */
    private fun setSelected(chartInfers: MutableList<ChartInfo>, position: Int) {
        if (chartInfers[position].isSelected) {
            return
        }
        chartInfers.forEachIndexed { index, _ -> chartInfers[index].isSelected = position == index }
    }

    private fun initData() {
        // These three requests are sent in parallel. Each result comes back through its own
        // LiveData in observeActions.
        viewModel.getStudyCourse(context, courseSubjectsId, viewModel.cdataType)
        viewModel.getStudyExam(context, courseSubjectsId, viewModel.edataType)
        viewModel.getStudyTotal(context, courseCatId)

        binding.videoFilterRecyclerView.adapter = learnReportFilterAdapter
        // The size check stops a second init on the same instance, such as after its view is
        // recreated, from adding the two options again. The selected option follows the date type
        // from the arguments.
        if (mFilterList.size == 0) {
            mFilterList.add(FilterInfo(1, "最近一周", viewModel.cdataType == 1))
            mFilterList.add(FilterInfo(2, "按月查看", viewModel.cdataType == 2))
        }
        learnReportFilterAdapter.setNewInstance(mFilterList)
        learnReportFilterAdapter.notifyDataSetChanged()

        binding.knowFilterRecyclerView.adapter = learnReportFilter2Adapter
        if (mFilterList2.size == 0) {
            //edataType  1：最近一周
            mFilterList2.add(FilterInfo(1, "最近一周", viewModel.edataType == 1))
            //edataType  2：按月查看
            mFilterList2.add(FilterInfo(2, "按月查看", viewModel.edataType == 2))
        }
        learnReportFilter2Adapter.setNewInstance(mFilterList2)
        learnReportFilter2Adapter.notifyDataSetChanged()
    }

    private fun initView() {
        // The exercise shortcut is shown only for the user's own report.
        binding.doExercises.visibility = if (viewModel.otherUserId == 0) View.VISIBLE else View.GONE

        binding.sRecyclerView.adapter = learnReportSubjectAdapter
        // The adapters get otherUserId so they can render for whose report it is.
        learnReportSubjectAdapter.setOtherUserId(viewModel.otherUserId)
        binding.sRecyclerView2.adapter = learnReportExamtAdapter
        learnReportExamtAdapter.setOtherUserId(viewModel.otherUserId)

        binding.videoGridRecyclerView.adapter = learnReportVideoCollectAdapter
        binding.questionGridRecyclerView.adapter = learnReportExamCollectAdapter

        binding.videoRecyclerView.adapter = learnReportVideoChartAdapter
        binding.questionRecyclerView.adapter = learnReportExamChartAdapter
    }

    override fun observeActions() {
        // The situation request starts only after the total info has arrived. So the knowledge and
        // exam sections fill in after this header.
        viewModel.studyTotalInfo.observe(this) {
            viewModel.getStudySituation(context, courseCatId, courseSubjectsId, examSubjectId)
            ChangeUIStateUtils.setUIState(context, binding.subjectName, it)

            // A negative last_day is shown as "--". For example, 12 gives "12" and -1 gives "--".
            val last_day = if (it.last_day >= 0) it.last_day.toString() else "--"
            binding.ExamLastDayNum.text =
                "距 " + courseCatName + "考试" + " 还有 " +
                    last_day + " 天，推荐多刷以下班级押题卷"
        }

        viewModel.studySituationInfo.observe(this@LearnDetailFragment) {
            // A null result, such as after a failed request, hides both sections. So does an empty
            // list.
            if(it != null && it.knowledge.isNotEmpty()){
                binding.knowledgeContainer.visibility = View.VISIBLE
                val typeStr = if (it.type == 1) "推荐" else "薄弱"
                // When isVip is 0, the count is masked as "*" and the contact view is shown. type
                // 1 labels the points as recommended, and any other value as weak.
                binding.knowledgeNum.text = if(viewModel.isVip == 0) "您目前有 * 个薄弱的知识点，建议加强学习" else"您目前有 " + it.knowledge.size + " 个" + typeStr + "的知识点，建议加强学习"
                binding.contact.visibility = if(viewModel.isVip == 0) View.VISIBLE else View.GONE

                knowledgeList.clear()
                knowledgeList.addAll(it.knowledge)
                learnReportSubjectAdapter.setNewInstance(knowledgeList)
                learnReportSubjectAdapter.notifyDataSetChanged()
            } else {
                binding.knowledgeContainer.visibility = View.GONE
            }

            if(it != null && it.exam.isNotEmpty()){
                binding.examContainer.visibility = View.VISIBLE
                binding.contact2.visibility = if(viewModel.isVip == 0) View.VISIBLE else View.GONE

                examList.clear()
                examList.addAll(it.exam)
                learnReportExamtAdapter.setNewInstance(examList)
                learnReportExamtAdapter.notifyDataSetChanged()
                
            } else {
                binding.examContainer.visibility = View.GONE
            }


        }

        viewModel.videoChartInfo.observe(this@LearnDetailFragment) {
            mVideoCollectList.clear()
            // The numbers 1 to 5 given to CollectInfo here and in the exam observer tell the
            // collect tiles apart.
            mVideoCollectList.add(CollectInfo( 1, it.webcast_duration))
            mVideoCollectList.add(CollectInfo( 2, it.video_duration))
            learnReportVideoCollectAdapter.setNewInstance(mVideoCollectList)
            learnReportVideoCollectAdapter.notifyDataSetChanged()

            mVideoChartList.clear()
            // The server list is reversed, so its first entry becomes the last bar, and that bar
            // is labeled "今天" and starts selected. For data [a, b, c] the bars are c, b, a, and a
            // is "今天". Each bar's total is webcast plus video, so 30 and 20 give 50.
            it.data.reversed().forEachIndexed { index, data ->
                if (index == it.data.size - 1) {
                    //直播 回放 录播
                    mVideoChartList.add(
                        ChartInfo(
                            data.video_duration + data.webcast_duration,
                            data.webcast_duration,
                            data.video_duration,
                            "今天",
                            1,
                            true,
                            true
                        )
                    )
                } else {
                    mVideoChartList.add(
                        ChartInfo(
                            data.video_duration + data.webcast_duration,
                            data.webcast_duration,
                            data.video_duration,
                            data.dt,
                            1,
                            false,
                            true
                        )
                    )
                }
            }

            // setMaxHeight gets the finished list before it is shown, so the bars can be scaled
            // against all of them.
            learnReportVideoChartAdapter.setMaxHeight(mVideoChartList)
            learnReportVideoChartAdapter.setNewInstance(mVideoChartList)
            learnReportVideoChartAdapter.notifyDataSetChanged()
            // Scrolls to the last bar, which after the reversal is the "今天" entry. When data is
            // empty there is no bar to scroll to.
            if (mVideoChartList.isNotEmpty()) {
                binding.videoRecyclerView.smoothScrollToPosition(mVideoChartList.size - 1)
            }
        }

        viewModel.knowledgeChartInfo.observe(this@LearnDetailFragment) {

            mExamCollectList.clear()
            mExamCollectList.add(CollectInfo(3, it.count_question))
            mExamCollectList.add(CollectInfo(4, it.right_question))
            mExamCollectList.add(CollectInfo(5, it.wrong_question))
            learnReportExamCollectAdapter.setNewInstance(mExamCollectList)
            learnReportExamCollectAdapter.notifyDataSetChanged()

            mExamChartList.clear()

            it.data.reversed().forEachIndexed { index, data ->
                if (index == it.data.size - 1) {
                    // Same layout as the video chart: bar total is wrong plus right, so 3 wrong
                    // and 7 right give 10. Only the first server entry, which is last after the
                    // reversal, becomes "今天" and is selected.
                    mExamChartList.add(
                        ChartInfo(
                            data.wrong_question + data.right_question,
                            data.wrong_question,
                            data.right_question,
                            "今天",
                            2,
                            true,
                            true
                        )
                    )
                } else {
                    mExamChartList.add(
                        ChartInfo(
                            data.wrong_question + data.right_question,
                            data.wrong_question,
                            data.right_question,
                            data.dt,
                            2,
                            false,
                            true
                        )
                    )
                }
            }

            learnReportExamChartAdapter.setMaxHeight(mExamChartList)
            learnReportExamChartAdapter.setNewInstance(mExamChartList)
            learnReportExamChartAdapter.notifyDataSetChanged()
            // Scrolls to the "今天" bar at the end. The check skips the scroll when the server sent
            // no days.
            if (mExamChartList.isNotEmpty()) {
                binding.questionRecyclerView.smoothScrollToPosition(mExamChartList.size - 1)
            }
        }

    }
}
