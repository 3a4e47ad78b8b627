/*
 * A dialog that rates a live session. Picking a star count fetches that count's tags as check
 * boxes; submit then sends the stars, the checked tag names and the free text for the media id.
 * When isGrade is 1, the stars are display-only and the submit button is disabled with the done
 * text. All inputs arrive as fragment arguments written by newInstance.
 */
package com.zalnotec.bjy_livemodule.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.ixrovia.common.api.CommonEduApiLoader
import com.ixrovia.common.bean.RatTag
import com.ixrovia.common.bean.SubmitLiveRatingReq
import com.ixrovia.common.http.ResultObserver
import com.zalnotec.bjy_livemodule.R

/**
 * 直播评分：选星级后加载该星级的标签，提交星级、标签和评价；已评过分 (isGrade 为 1) 时只显示已评分
 */
class LiveRatingFragment : DialogFragment() {

    /**
     * Holds the check boxes currently in the tag layout. It is cleared together with the layout,
     * so submit reads only the latest tags.
     */
    private val tagBoxes = ArrayList<CheckBox>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Any isGrade other than 1 counts as not yet graded, including the 0 that newInstance
        // writes for null.
        val graded = args.getInt(IS_GRADE) == 1
        val tagLayout = LinearLayout(requireContext()).apply { id = R.id.rating_tags }
        val content = EditText(requireContext()).apply { id = R.id.rating_content }
        val ratingBar = RatingBar(requireContext()).apply {
            id = R.id.rating_bar
            numStars = 5
            // Whole-star steps mean rating.toInt() loses nothing: three stars give 3.
            stepSize = 1f
            setIsIndicator(graded)
            // Only user changes load tags; programmatic rating changes are ignored.
            setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) loadTags(rating.toInt(), tagLayout) }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                id = R.id.rating_title
                // Missing teacher or course names fill the format with empty strings.
                text = getString(R.string.live_rating_title, args.getString(TEACHER_NAME) ?: "", args.getString(COURSE_NAME) ?: "")
            })
            addView(ratingBar)
            addView(tagLayout)
            addView(content)
            addView(TextView(context).apply {
                id = R.id.rating_submit
                setText(if (graded) R.string.live_rating_done else R.string.live_rating_submit)
                isEnabled = !graded
                // The values are read at tap time, so the current stars and text are sent.
                setOnClickListener { submit(args.getInt(MEDIA_ID), ratingBar.rating.toInt(), content.text.toString()) }
            })
        }
    }

    private fun loadTags(rating: Int, tagLayout: LinearLayout) {
        CommonEduApiLoader().getRatingTag(rating).subscribe(object : ResultObserver<List<RatTag>>(context, false, true) {
            override fun success(tags: List<RatTag>?) {
                // Each response replaces the previous tags. A null list leaves the layout empty.
                tagLayout.removeAllViews()
                tagBoxes.clear()
                tags?.forEach { tag ->
                    tagBoxes.add(CheckBox(tagLayout.context).apply { text = tag.name }.also { tagLayout.addView(it) })
                }
            }
        })
    }

    private fun submit(mediaId: Int, rating: Int, content: String) {
        // Zero stars means nothing was chosen: a toast asks for a rating and nothing is sent.
        if (rating <= 0) {
            ToastUtils.showShort(R.string.live_rating_choose)
            return
        }
        val tags = tagBoxes.filter { it.isChecked }.map { it.text.toString() }
        CommonEduApiLoader().submitLiveRating(SubmitLiveRatingReq(mediaId, rating, tags, content))
                .subscribe(object : ResultObserver<Any>(context, true, true) {
                    override fun success(t: Any?) {
                        ToastUtils.showShort(R.string.live_rating_thanks)
                        // dismissAllowingStateLoss avoids the exception that plain dismiss throws
                        // after the host has saved its state.
                        dismissAllowingStateLoss()
                    }
                })
    }

    companion object {
        private const val MEDIA_ID = "mediaId"
        private const val IS_GRADE = "isGrade"
        private const val TEACHER_NAME = "teacherName"
        private const val COURSE_NAME = "courseName"
        private const val IS_SHOW_BUBBLE = "isShowBubble"
        private const val IS_FINISH = "isFinish"

        fun newInstance(mediaId: Int?, isGrade: Int?, teacherName: String?, courseName: String?, isShowBubble: Boolean, isFinish: Boolean) =
                LiveRatingFragment().apply {
                    arguments = Bundle().apply {
                        // A null media id or isGrade is stored as 0.
                        putInt(MEDIA_ID, mediaId ?: 0)
                        putInt(IS_GRADE, isGrade ?: 0)
                        putString(TEACHER_NAME, teacherName)
                        putString(COURSE_NAME, courseName)
                        putBoolean(IS_SHOW_BUBBLE, isShowBubble)
                        putBoolean(IS_FINISH, isFinish)
                    }
                }
    }
}
