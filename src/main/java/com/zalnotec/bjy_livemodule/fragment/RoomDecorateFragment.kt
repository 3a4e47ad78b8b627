/*
 * Fills the area under the player with views built in code, choosing a layout from the type
 * argument: 0 live, 1 replay, 2 recorded. Any other value leaves the area empty. Each builder
 * appends views to one vertical root and binds them to activity-scoped view models. The recorded
 * layout loads the course lessons, and picking a playable lesson stores its LessonInfo, whose
 * observer reloads likes and comments. Like and comment actions then reload through the same
 * helpers.
 */
package com.zalnotec.bjy_livemodule.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.base.CommentListParams
import com.ixrovia.common.base.LessonComentParams
import com.ixrovia.common.entity.CourseLessonInfo
import com.ixrovia.common.entity.LessonComment
import com.ixrovia.common.entity.LessonInfo
import com.ixrovia.common.entity.LessonLikeInfo
import com.ixrovia.common.http.ResultObserver
import com.zalnotec.bjy_livemodule.LiveBridge
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.activity.RecordActivity
import com.zalnotec.bjy_livemodule.adapter.LessonCommentAdapter
import com.zalnotec.bjy_livemodule.viewmodel.RecordViewModel
import com.zalnotec.bjy_livemodule.viewmodel.RouterViewModel
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 播放区下方的内容：0 直播（商品和评分提示）、1 回放（标题）、2 录播（课节列表、点赞和评论）
 */
class RoomDecorateFragment : Fragment() {
    /**
     * The vertical container that every builder appends to. onCreateView sets it before
     * onViewCreated runs.
     */
    private lateinit var root: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (requireArguments().getInt(TYPE)) {
            0 -> showLive()
            1 -> showReplay()
            2 -> showRecord()
        }
    }

    /**
     * Creates a TextView with the given id and appends it to root, so the order of calls sets the
     * vertical order.
     */
    private fun text(id: Int) = TextView(requireContext()).apply { this.id = id }.also { root.addView(it) }

    private fun showLive() {
        val routerViewModel = ViewModelProvider(requireActivity())[RouterViewModel::class.java]
        val goods = text(R.id.live_goods).apply { visibility = View.GONE }
        val bubble = text(R.id.rating_bubble).apply {
            setText(R.string.live_rating_bubble)
            visibility = View.GONE
        }
        // Goods info is read when the show flag changes, so it appears only if the info is already
        // set by then. The click listener is replaced on each change with the info captured at
        // that moment.
        routerViewModel.liveGoodsState.observe(viewLifecycleOwner) { show ->
            val info = routerViewModel.liveGoodsInfo.value
            goods.visibility = if (show && info != null) View.VISIBLE else View.GONE
            goods.text = info?.let { "${it.title}  ￥${it.price}" }
            goods.setOnClickListener { info?.let { LiveBridge.bridge.jumpWebViewActivity(requireContext(), it.url, null, null, null) } }
        }
        routerViewModel.ratingBubbleState.observe(viewLifecycleOwner) { bubble.visibility = if (it) View.VISIBLE else View.GONE }
        // Clearing the state lets the observer above hide the bubble.
        bubble.setOnClickListener { routerViewModel.ratingBubbleState.value = false }
    }

    private fun showReplay() {
        val settingViewModel = ViewModelProvider(requireActivity())[SettingViewModel::class.java]
        val title = text(R.id.replay_title)
        settingViewModel.liveInfo.observe(viewLifecycleOwner) { title.text = it?.title }
    }

    private fun showRecord() {
        val recordViewModel = ViewModelProvider(requireActivity())[RecordViewModel::class.java]
        // Children are added top to bottom: like count, lesson list, comment box, send, comment
        // list.
        val like = text(R.id.tv_like)
        val lessons = LinearLayout(requireContext()).apply {
            id = R.id.lesson_list
            orientation = LinearLayout.VERTICAL
        }.also { root.addView(it) }
        val comment = EditText(requireContext()).apply { id = R.id.edit_comment }.also { root.addView(it) }
        val send = text(R.id.tv_send).apply { setText(R.string.live_send) }
        val adapter = LessonCommentAdapter(ArrayList())
        root.addView(RecyclerView(requireContext()).apply {
            id = R.id.comment_list
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        })
        // The lesson list is fetched each time the view is created. A null result leaves the
        // existing value in place.
        CommonEduApiLoader().getCourseLessonInfo(recordViewModel.courseID).subscribe(object : ResultObserver<CourseLessonInfo>(context, false, true) {
            override fun success(info: CourseLessonInfo?) {
                recordViewModel.courseLessonInfo.value = info ?: return
            }
        })
        recordViewModel.courseLessonInfo.observe(viewLifecycleOwner) { info ->
            lessons.removeAllViews()
            info.lessonList?.forEachIndexed { index, lesson ->
                lessons.addView(TextView(requireContext()).apply {
                    text = lesson.title
                    if (lesson.lessonType == "lesson") setOnClickListener { playLesson(recordViewModel, info, index) }
                })
            }
        }
        // Each newly stored lesson refreshes both the like count and the comment list.
        recordViewModel.lessonInfo.observe(viewLifecycleOwner) { info ->
            loadLikes(info, like)
            loadComments(info, adapter)
        }
        like.setOnClickListener {
            val info = recordViewModel.lessonInfo.value ?: return@setOnClickListener
            // The selected state mirrors isLike from the last loadLikes, so a liked lesson sends 0
            // and an unliked one sends 1. The count is then reloaded rather than adjusted locally.
            val liked = like.isSelected
            CommonEduApiLoader().lessonLike(info.lessonID.toString().toRequestBody(TEXT), (if (liked) "0" else "1").toRequestBody(TEXT))
                    .subscribe(object : ResultObserver<Any>(context, false, true) {
                        override fun success(t: Any?) = loadLikes(info, like)
                    })
        }
        send.setOnClickListener {
            val info = recordViewModel.lessonInfo.value ?: return@setOnClickListener
            // Blank or whitespace-only text sends nothing. On success the box is cleared and the
            // comments are reloaded.
            if (comment.text.isBlank()) return@setOnClickListener
            CommonEduApiLoader().commentLesson(LessonComentParams(info.lessonID, comment.text.toString()))
                    .subscribe(object : ResultObserver<Any>(context, true, true) {
                        override fun success(t: Any?) {
                            comment.setText("")
                            loadComments(info, adapter)
                        }
                    })
        }
    }

    /** 未缓存、不免费、课程未购买 (access 为 0) 的课节弹出购买提示，不播放 */
    private fun playLesson(recordViewModel: RecordViewModel, info: CourseLessonInfo, index: Int) {
        val lesson = info.lessonList[index]
        // The pay prompt needs every check to hold: not cached, access non-null and 0, and not
        // free. A null access always lets the lesson play. The cast requires the host activity to
        // be a RecordActivity.
        if (!lesson.isCache && info.access != null && info.access == 0 && !lesson.free) {
            (requireActivity() as RecordActivity).showLessonNeedPay(index)
            return
        }
        // The index is stored before the request, so it changes even if the lesson fetch fails or
        // returns null.
        recordViewModel.curLessonIndex.value = index
        CommonEduApiLoader().getLessonInfo(lesson.id).subscribe(object : ResultObserver<LessonInfo>(context, true, true) {
            override fun success(lessonInfo: LessonInfo?) {
                recordViewModel.lessonInfo.value = lessonInfo ?: return
            }
        })
    }

    private fun loadLikes(info: LessonInfo, like: TextView) {
        CommonEduApiLoader().getLessonLikeInfo(info.lessonID).subscribe(object : ResultObserver<LessonLikeInfo>(context, false, false) {
            override fun success(likeInfo: LessonLikeInfo?) {
                likeInfo ?: return
                // isLike 1 marks the button selected; the like click reads that state to choose 0
                // or 1.
                like.isSelected = likeInfo.isLike == 1
                like.text = getString(R.string.lesson_likes, likeInfo.likes)
            }
        })
    }

    private fun loadComments(info: LessonInfo, adapter: LessonCommentAdapter) {
        CommonEduApiLoader().getCommentList(CommentListParams(info.lessonID, 1)).subscribe(object : ResultObserver<LessonComment>(context, false, false) {
            override fun success(comment: LessonComment?) {
                // A null response clears the adapter with an empty list.
                adapter.setList(comment?.list ?: ArrayList())
            }
        })
    }

    companion object {
        private const val TYPE = "type"
        /**
         * Media type for the plain-text request bodies sent by the like call.
         */
        private val TEXT = "text/plain".toMediaTypeOrNull()

        fun newInstance(type: Int) = RoomDecorateFragment().apply { arguments = Bundle().apply { putInt(TYPE, type) } }
    }
}
