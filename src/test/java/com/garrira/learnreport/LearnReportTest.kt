/*
 * Robolectric tests of the learning-report screen, started through
 * LearnReportManager.openLearnReport. Each test takes the intent that call starts and builds a
 * real LearnReportDetailActivity from it. A MockWebServer dispatcher answers each API call from
 * the replies map, keyed by the last path segment and wrapped in a code-200 envelope, and records
 * every request so tests can read its query. Replies arrive from other threads, so the until
 * helper pumps the main looper, advancing its clock, until a view condition holds. Tests edit
 * replies before opening the screen, then check adapter data, view texts and the parameters saved
 * in shared preferences.
 */
package com.garrira.learnreport

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.GarriRa.TongKai.net.EduApiLoaderTest
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewActivity
import com.garrira.learnreport.api.LearnReportApiLoader
import com.garrira.learnreport.bean.ChartInfo
import com.garrira.learnreport.bean.CollectInfo
import com.garrira.learnreport.bean.OpenReportParames
import com.garrira.learnreport.bean.LearnReportDetail
import com.garrira.learnreport.databinding.LearnDetailFragmentBinding
import com.garrira.learnreport.fragment.LearnContainerFragment
import com.garrira.learnreport.fragment.LearnDetailFragment
import com.google.gson.Gson
import com.ixrovia.common.utils.CommonSPUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The learning report as LearnReportManager opens it, against LearnReportApi on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class LearnReportTest {

    private val server = MockWebServer()
    /**
     * The dispatcher adds to this list from the server's thread while the test reads it on the
     * main thread, so the list must be thread-safe.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val app = RuntimeEnvironment.getApplication()

    /** The server's replies, by endpoint; a test changes the ones its case needs. */
    private val replies = mutableMapOf(
        "getUserBuyStudyStatus" to "1",
        "getStudyTotal" to total(1),
        "getCat" to """[{"children":[],"course_cat_id":4,"course_cat_name":"初级","course_subjects_id":0,
            "course_subjects_name":"","exam_subject_id":0,"exam_subject_name":"","id":1,"pid":0},
            {"children":[${child(11, 31, "实务")},${child(12, 32, "法规")}],"course_cat_id":5,"course_cat_name":"中级",
            "course_subjects_id":0,"course_subjects_name":"","exam_subject_id":0,"exam_subject_name":"","id":2,"pid":0}]""",
        "getStudyCourse" to """{"video_duration":50,"webcast_duration":70,"data":[${video("06-03", 10, 30)},
            ${video("06-02", 40, 20)},${video("06-01", 0, 5)}]}""",
        "getStudyExam" to """{"count_question":12,"right_question":9,"wrong_question":3,"data":[${exam("06-03", 9, 3)}]}""",
        "getStudySituationV2" to """{"type":1,"knowledge":[{"id":7,"importance":3,"name":"会计要素"},
            {"id":8,"importance":2,"name":"收入确认"}],"exam":[{"examType":2,"free":false,"hasDone":true,"id":9,
            "name":"押题卷一","totalQuestion":50,"totalScore":100}]}"""
    )

    /**
     * isVip is 1 or 0, and the non-VIP test swaps in total(0).
     */
    private fun total(isVip: Int) = """{"course_num":"120","exam_num":2,"is_vip":$isVip,"last_day":30,"question_num":"12",
        "study_day_num":7,"today_course_duration":45,"today_question_num":12}"""

    /**
     * Builds one subject under category 5, whose entry has id 2. The course subject id doubles as
     * the entry id. For example, child(11, 31, "实务") pairs course subject 11 with exam subject 31.
     */
    private fun child(csubject: Int, esubject: Int, name: String) = """{"children":null,"course_cat_id":5,
        "course_cat_name":"中级","course_subjects_id":$csubject,"course_subjects_name":"$name","exam_subject_id":$esubject,
        "exam_subject_name":"$name","id":$csubject,"pid":2}"""

    /**
     * One day's row for course subject 11, with its video and webcast minutes. getStudyCourse
     * lists its three rows newest first.
     */
    private fun video(dt: String, video: Int, webcast: Int) = """{"course_cat_id":5,"course_cat_name":"中级",
        "course_subjects_id":11,"course_subjects_name":"实务","dt":"$dt","user_id":1,"video_duration":$video,
        "webcast_duration":$webcast}"""

    /**
     * count_question is derived as right plus wrong, so exam("06-03", 9, 3) gives 12.
     */
    private fun exam(dt: String, right: Int, wrong: Int) = """{"count_question":${right + wrong},"course_cat_id":5,
        "course_cat_name":"中级","course_subjects_id":11,"course_subjects_name":"实务","dt":"$dt","right_question":$right,
        "user_id":1,"wrong_question":$wrong}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Only the last path segment picks the reply, so query parameters do not affect
                // it. A removed entry yields 500, which is how tests make an endpoint fail.
                val result = replies[request.requestUrl!!.pathSegments.last()]
                    ?: return MockResponse().setResponseCode(500)
                return MockResponse().setBody("""{"code":200,"msg":"ok","result":$result}""")
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The host must be set before the loader below is constructed.
        EduApiLoaderTest.setApiHost(server.url("/").toString())
        // A new loader points the loader's service, which all its instances share, at this host.
        LearnReportApiLoader()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Runs the main looper until the condition holds (60 s at most). */
    private fun until(what: String, condition: () -> Boolean) {
        // The deadline is on the wall clock, because idleFor advances only Robolectric's clock.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Advancing the clock lets the layout passes (frames) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // A real sleep gives the server and client threads time to post their replies to the
            // looper.
            Thread.sleep(10)
        }
    }

    private fun open(csubjectId: Int = 11): LearnReportDetailActivity {
        // The arguments are the course subject, the exam subject (the course id plus 20, so 11
        // gives 31), course date type 1, exam date type 2 and category 5. The next value is
        // another user's id, where 0 means the viewer's own report.
        LearnReportManager.openLearnReport(app, csubjectId, csubjectId + 20, 1, 2, 5, 0, 0)
        // openLearnReport only starts the activity. The test takes that intent and drives the
        // activity through its lifecycle with setup().
        val intent: Intent = shadowOf(app).getNextStartedActivity()
        return Robolectric.buildActivity(LearnReportDetailActivity::class.java, intent).setup().get()
    }

    /**
     * This is null until the container fragment is attached, which is why callers use safe calls
     * inside until.
     */
    private fun container(activity: LearnReportDetailActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.learn_data_container) as LearnContainerFragment?

    private fun detail(activity: LearnReportDetailActivity): LearnDetailFragment? =
        container(activity)?.childFragmentManager?.fragments?.filterIsInstance<LearnDetailFragment>()
            ?.firstOrNull()

    private fun detailBinding(activity: LearnReportDetailActivity): LearnDetailFragmentBinding {
        until("the subject page's charts and knowledge list") {
            // Waits until all three lists have items, not just until the binding exists, because
            // each list is filled by its own request.
            detail(activity)?.binding?.let { page ->
                listOf(page.sRecyclerView, page.videoRecyclerView, page.questionRecyclerView).all { it.adapter!!.itemCount > 0 }
            } ?: false
        }
        return detail(activity)!!.binding
    }

    /**
     * The cast is unchecked: the caller names T, and a wrong T fails only when an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> items(view: RecyclerView) =
        (view.adapter as com.chad.library.adapter.base.BaseQuickAdapter<T, *>).data

    @Test
    fun openLearnReportShowsTheCategoryTodayAndASubjectPageWithChartsAndWeakKnowledge() {
        val activity = open()
        val binding = activity.binding
        until("the categories and today's figures") {
            // The figures 45, 12 and 7 are today_course_duration, today_question_num and
            // study_day_num from total().
            container(activity)?.binding?.tabLayout?.tabCount == 2 && items<LearnReportDetail>(binding.mRecyclerView).map { it.value } == listOf(45, 12, 7)
        }

        // Category 5, passed to openLearnReport, is named 中级 in the getCat reply.
        assertEquals("中级", binding.catName.text.toString())
        assertEquals(View.VISIBLE, binding.reportContainer.visibility)
        assertEquals(View.GONE, binding.noData.visibility)
        assertEquals(listOf(45, 12, 7), items<LearnReportDetail>(binding.mRecyclerView).map { it.value })
        assertEquals("复习", binding.titleBar.tvRight.text.toString())

        val page = detailBinding(activity)
        val charts = items<ChartInfo>(page.videoRecyclerView)
        // Days are shown oldest first, although the reply lists them newest first. The latest day,
        // 06-03, is labelled 今天 and is the selected bar.
        assertEquals(listOf("06-01", "06-02", "今天"), charts.map { it.day })
        // allTime is video plus webcast for each day: 06-01 gives 0+5=5, 06-02 gives 40+20=60, and
        // 06-03 gives 10+30=40.
        assertEquals(listOf(5, 60, 40), charts.map { it.allTime })
        assertEquals(listOf(false, false, true), charts.map { it.isSelected })
        // Exam bars carry the wrong answers on top and the right ones below.
        assertEquals(listOf("今天", 12, 3, 9), items<ChartInfo>(page.questionRecyclerView).single().let { listOf(it.day, it.allTime, it.liveTime, it.recordTime) })
        // The totals are shown webcast first (70, then 50), the reverse of the reply's field
        // order.
        assertEquals(listOf(70, 50), items<CollectInfo>(page.videoGridRecyclerView).map { it.value })
        assertEquals(listOf(12, 9, 3), items<CollectInfo>(page.questionGridRecyclerView).map { it.value })
        assertEquals("您目前有 2 个推荐的知识点，建议加强学习", page.knowledgeNum.text.toString())
        assertEquals(View.GONE, page.contact.visibility)
        assertEquals(View.VISIBLE, page.examContainer.visibility)
        // 120, 12 and 2 are course_num, question_num and exam_num from total().
        assertEquals("近7天内共听课120分钟，共刷题12道，试卷完成2张", page.subjectName.text.toString())
        // The first course request was made with the opening date type 1 for subject 11.
        val course = requests.first { it.path!!.contains("getStudyCourse") }.requestUrl!!
        assertEquals("11", course.queryParameter("subject_id"))
        assertEquals("1", course.queryParameter("date_type"))
    }

    @Test
    fun aUserWhoHasNotBoughtTheReportSeesTheBuyViewInsteadOfTheReport() {
        // This must be set before open(), because the screen asks for the buy status while it
        // starts.
        replies["getUserBuyStudyStatus"] = "0"
        val binding = open().binding
        until("the buy status") { binding.noData.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.reportContainer.visibility)
    }

    @Test
    fun withoutVipTheWeakKnowledgeCountAndFiguresAreMaskedAndContactIsOffered() {
        replies["getStudyTotal"] = total(0)
        val activity = open()
        val page = detailBinding(activity)
        // Without VIP, every count becomes an asterisk and the wording changes from the VIP text.
        assertEquals("您目前有 * 个薄弱的知识点，建议加强学习", page.knowledgeNum.text.toString())
        assertEquals(View.VISIBLE, page.contact.visibility)
        assertEquals(View.VISIBLE, page.contact2.visibility)
        assertEquals("近 * 天内共听课 * 分钟，共刷题 * 道，试卷完成 * 张；", page.subjectName.text.toString())
        assertEquals(View.GONE, activity.binding.titleBar.tvRight.visibility)

        // "contact us" opens the web page through the app's report bridge
        page.contactUs.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // Only the prefix is checked, and the clientId value after it is left open.
        assertTrue(web.getStringExtra("Url")!!.startsWith("https://short.example/TUGLQwm?clientId="))
    }

    /**
     * Reads back the parameters the screen saved as JSON in shared preferences.
     */
    private fun saved() = Gson().fromJson(CommonSPUtils.getInstance().openReportParams, OpenReportParames::class.java)

    private fun clickRow(view: RecyclerView, position: Int) {
        // findViewByPosition returns null until the row has been laid out, so the test waits for
        // it first.
        until("row $position") { view.layoutManager!!.findViewByPosition(position) != null }
        view.layoutManager!!.findViewByPosition(position)!!.performClick()
        // Idles so that work posted by the click runs before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLastOpenedSubjectIsTheOpenTabAndIsSavedForNextTime() {
        val activity = open(csubjectId = 12)
        until("the categories") { container(activity)?.binding?.tabLayout?.tabCount == 2 }
        val tabs = container(activity)!!.binding.tabLayout
        // Tabs follow category 5's children in reply order. Subject 12 is the second child, so the
        // pager opens on index 1.
        assertEquals(listOf("实务", "法规"), (0..1).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        assertEquals(1, container(activity)!!.binding.viewpager.currentItem)
        // These are saved as passed to openLearnReport: 12, 32 (12 + 20), date types 1 and 2, and
        // category 5.
        assertEquals(listOf(12, 32, 1, 2, 5), saved().let { listOf(it.csubjectId, it.esubjectId, it.cdateType, it.edateType, it.catId) })
    }

    @Test
    fun anotherCategoryFromTheDrawerRebuildsTheTabsAndResetsTheDateTypes() {
        val activity = open()
        val binding = activity.binding
        until("the categories") { container(activity)?.binding?.tabLayout?.tabCount == 2 }
        // The drawer slides while it is drawn, and nothing is drawn here: the test ends each slide.
        binding.changeCategory.performClick()
        binding.drawerLayout.openDrawer(Gravity.RIGHT, false)
        // Row 0 is the first category in getCat, id 4, named 初级. It has no children, so the tabs
        // drop to zero.
        clickRow(binding.menuRecycleView, 0)
        binding.drawerLayout.closeDrawer(Gravity.RIGHT, false)
        until("the tabs of 初级") { container(activity)!!.binding.tabLayout.tabCount == 0 }
        assertEquals("初级", binding.catName.text.toString())
        // Switching category saves the new id and sets both date types back to 1.
        assertEquals(listOf(4, 1, 1), saved().let { listOf(it.catId, it.cdateType, it.edateType) })
    }

    @Test
    fun aPeriodChoiceRefetchesItsChartAndIsSavedWhileTheActiveOneSendsNothing() {
        val activity = open()
        val page = detailBinding(activity)
        // Filter index 1 is the period sent as date_type=2, which the next line waits for.
        clickRow(page.videoFilterRecyclerView, 1)
        until("the monthly course chart") { requests.any { it.path!!.contains("getStudyCourse") && it.path!!.contains("date_type=2") } }
        assertEquals(2, saved().cdateType)
        // chart requests only: the screen's other requests may still be on their way
        val charts = { requests.count { it.path!!.contains("getStudyCourse") || it.path!!.contains("getStudyExam") } }
        // The count is taken only after the monthly course request has arrived.
        val sent = charts()
        // Clicking the course filter's active choice again, then the exam filter's month choice,
        // must send no chart request.
        clickRow(page.videoFilterRecyclerView, 1)
        clickRow(page.knowFilterRecyclerView, 1)
        // Gives any request these clicks might start time to reach the server before counting.
        for (k in 0..20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The exam chart was opened monthly (edateType 2), so its month choice is already active.
        assertEquals(sent, charts())
    }

    @Test
    fun onlyTheUsersOwnReportLeadsToTheQuestions() {
        val own = detailBinding(open())
        // The first knowledge row, id 7, leads to the questions under exam subject 31 (11 + 20).
        // Both ids are carried as JSON in the intent's data.
        clickRow(own.sRecyclerView, 0)
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.contains("\"knowledgeID\":7,\"subjectID\":31"))

        // The seventh argument, 66, opens another user's report.
        LearnReportManager.openLearnReport(app, 11, 31, 1, 2, 5, 66, 0)
        val other = Robolectric.buildActivity(LearnReportDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = detailBinding(other)
        assertEquals(View.GONE, page.doExercises.visibility)
        clickRow(page.sRecyclerView, 0)
        // In someone else's report, the knowledge row starts no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(requests.last().path!!.endsWith("other_user_id=66"))
    }

    @Test
    fun aFailedBuyStatusShowsTheReportAndAFailedSituationHidesItsSections() {
        // Removed endpoints are answered with 500 by the dispatcher.
        replies.remove("getUserBuyStudyStatus")
        replies.remove("getStudySituationV2")
        val activity = open()
        // Waiting for the request and then idling lets its failure reach the screen before the
        // checks run.
        until("the situation request") { requests.any { it.path!!.contains("getStudySituationV2") } }
        for (k in 0..20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // When the buy-status request fails, the report stays visible instead of the buy view.
        assertEquals(View.VISIBLE, activity.binding.reportContainer.visibility)
        assertEquals(View.GONE, activity.binding.noData.visibility)
        val page = detail(activity)!!.binding
        assertEquals(View.GONE, page.knowledgeContainer.visibility)
        assertEquals(View.GONE, page.examContainer.visibility)
    }

    @Test
    fun aPushOpensTheLastSavedSubjectsInThePushedPeriod() {
        CommonSPUtils.getInstance().saveOpenReportParams(Gson().toJson(OpenReportParames(0, 12, 32, 1, 1, 5)))
        // The three-argument call takes its 2 as both date types in the started intent, replacing
        // the saved 1s. The saved subjects and category carry over unchanged.
        LearnReportManager.openLearnReport(app, 2, 0, 0)
        val params = shadowOf(app).nextStartedActivity.getSerializableExtra("openReportParams") as OpenReportParames
        // Traced result: subjects 12 and 32 and category 5 come from the saved parameters, and
        // both date types become 2.
        assertEquals(listOf(12, 32, 2, 2, 5), listOf(params.csubjectId, params.esubjectId, params.cdateType, params.edateType, params.catId))
    }
}
