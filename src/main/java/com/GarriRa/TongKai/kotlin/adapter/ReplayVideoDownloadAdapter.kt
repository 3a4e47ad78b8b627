/*
 * Shows paged live-replay items as download rows, diffing them by id and content so list updates
 * rebind only the rows that changed. Each bind either blanks a placeholder row or fills in the
 * title, the must-learn tag and a description line, then picks a status icon from the platform and
 * state fields. Views are looked up once per holder and reused.
 */
package com.GarriRa.TongKai.kotlin.adapter

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.GarriRa.TongKai.R
import com.GarriRa.TongKai.entity.LiveInfo

class ReplayVideoDownloadAdapter(private val context: Context) : PagingDataAdapter<LiveInfo, ReplayVideoDownloadAdapter.ViewHolder>(COMPARATOR) {
    private val typedArray: TypedArray by lazy {
        context.theme.obtainStyledAttributes(intArrayOf(R.attr.down_unselect, R.attr.down_selected))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 1. 获取视图
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_replay_download, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is an unloaded placeholder, so the row is cleared and binding is skipped.
        val data: LiveInfo = getItem(position) ?: run {
            holder.title.text = ""
            holder.mustLearn.isVisible = false
            holder.describe.text = ""
            holder.imageState.visibility = View.GONE
            return
        }
        data.apply {
            holder.title.text = lessonTitle
            holder.mustLearn.isVisible = isMustLearn==1
            // A platform value of 0 marks the replay as taken down: the description is prefixed
            // with 已下架 and a fixed icon is shown whatever the state is.
            if (livePlatform == 0) {
                holder.describe.text = "已下架 | $nickname | ${getStart_time(true)}"
                holder.imageState.visibility = View.VISIBLE
                holder.imageState.setImageResource(R.mipmap.donotdisturbalt)
            } else {
                holder.describe.text = "$nickname | ${getStart_time(true)}"
                // State 0 shows the start-download icon, any positive state shows the ready icon,
                // and a negative state hides the icon; for example, state 2 gives down_ready.
                if (state == 0) {
                    holder.imageState.visibility = View.VISIBLE
                    holder.imageState.setImageResource(R.mipmap.down_start)
                } else if (state > 0) {
                    holder.imageState.visibility = View.VISIBLE
                    holder.imageState.setImageResource(R.mipmap.down_ready)
                } else {
                    holder.imageState.visibility = View.GONE
                }
            }
        }
    }
    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<LiveInfo>() {
            override fun areItemsTheSame(
                oldItem: LiveInfo,
                newItem: LiveInfo
            ): Boolean {
                // Identity rests on id alone, so an item whose fields change but keeps its id is
                // treated as the same row and updated in place.
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(
                oldItem: LiveInfo,
                newItem: LiveInfo
            ): Boolean {
                // Uses LiveInfo's equals to decide whether a matched row must be rebound.
                return oldItem == newItem
            }
        }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val mustLearn: TextView = itemView.findViewById(R.id.tv_is_must_learn)
        val describe: TextView = itemView.findViewById(R.id.tv_size)
        val imageState: ImageView = itemView.findViewById(R.id.downImageState)
    }
}
