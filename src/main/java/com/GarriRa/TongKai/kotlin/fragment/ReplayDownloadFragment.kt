/*
 * Shows a paged list of replay videos for one course, whose id arrives as an Int fragment
 * argument. onViewCreated runs init and then initListener: init reads the id, attaches the adapter
 * with a load-state footer to the list and feeds it paging data from the view model. initListener
 * ties the view model's openSelectModel LiveData flag to the left label's text and toggles it on
 * click. The right control shows a toast while that flag is true and otherwise opens
 * DownLoadAllActivity.
 */
package com.GarriRa.TongKai.kotlin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.GarriRa.TongKai.R
import com.GarriRa.TongKai.download.DownLoadAllActivity
import com.GarriRa.TongKai.kotlin.adapter.CommonPagingFooterAdapter
import com.GarriRa.TongKai.kotlin.adapter.ReplayVideoDownloadAdapter
import com.GarriRa.TongKai.kotlin.viewmodel.DownloadViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalnotec.bjy_livemodule.base.BaseViewModelFactory
import com.ixrovia.common.base.BaseFragment
import com.ixrovia.common.interf.NoDoubleClickListener
import com.ixrovia.common.utils.JumpUtils
import kotlinx.coroutines.launch

class ReplayDownloadFragment : BaseFragment() {



    companion object {
        private const val COURSE_ID = "courserId"
        /**
         * The id is stored under COURSE_ID and read back in init with a default of 0, so a
         * fragment built without arguments requests course 0.
         */
        fun newInstance(courserId: Int): ReplayDownloadFragment {
            val bundle = Bundle()
            bundle.putInt(COURSE_ID, courserId)
            val fragment = ReplayDownloadFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passing this as the ViewModelProvider owner scopes the view model to the fragment, so it
     * outlives view recreation; the factory lambda only runs when the store has no
     * DownloadViewModel yet.
     */
    private val downloadViewModel: DownloadViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            DownloadViewModel()
        }).get(DownloadViewModel::class.java)
    }
    private var courserId = 0
    /**
     * The adapter belongs to the fragment and survives view recreation, so this flag keeps a
     * second load-state listener off it when onViewCreated runs again; otherwise each refresh
     * error would log and toast twice.
     */
    private var loadStateListenerAdded = false

    internal val replayDownloadAdapter: ReplayVideoDownloadAdapter by lazy {
        // requireContext throws before attach, so the first access must happen after the fragment
        // is attached, as init does.
        ReplayVideoDownloadAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_replay_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initListener()
    }

    private fun init() {
        arguments?.let {
            courserId = it.getInt(COURSE_ID, 0)
        }
        requireView().findViewById<TextView>(R.id.tvEmpty).text = "暂无更多直播回放"
        requireView().findViewById<RecyclerView>(R.id.rv_video).layoutManager =
            LinearLayoutManager(context)
        // This attachment is replaced two statements later by the adapter wrapped with its footer.
        requireView().findViewById<RecyclerView>(R.id.rv_video).adapter = replayDownloadAdapter
        // The footer only shows when the combined adapter is the one attached to the list
        requireView().findViewById<RecyclerView>(R.id.rv_video).adapter =
            replayDownloadAdapter.withLoadStateFooter(
                footer = CommonPagingFooterAdapter { replayDownloadAdapter.retry() }
            )
        // Each PagingData emitted for this course replaces the adapter's list; collection runs in
        // the view's lifecycle scope, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch {
            downloadViewModel.getReplayVideoPagingData(courserId).collect {
                replayDownloadAdapter.submitData(it)
            }
        }
    }

    private fun initListener() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and, on a new
        // view, receives the current value again and restores the label.
        downloadViewModel.openSelectModel.observe(viewLifecycleOwner) {
            val view = requireView().findViewById<TextView>(R.id.tvLeft)
            view.text = if (it) "取消" else "全部下载"
        }
        // Only the refresh state is checked here; withLoadStateFooter passes append states to the
        // footer adapter.
        if (!loadStateListenerAdded) replayDownloadAdapter.addLoadStateListener {
            when (it.refresh) {
                is LoadState.NotLoading -> LogUtils.eTag("downloadActivity", "NotLoading")
                is LoadState.Loading -> {
                    LogUtils.eTag("downloadActivity", "Loading")
                }

                is LoadState.Error -> {
                    LogUtils.eTag("downloadActivity", "error")
                    ToastUtils.showShort("数据加载失败")
                }
            }
        }
        loadStateListenerAdded = true
        requireView().findViewById<TextView>(R.id.tvLeft).setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // A null value counts as false, so the first click sets true, then false, then
                // true.
                downloadViewModel.openSelectModel.value =
                    !(downloadViewModel.openSelectModel.value ?: false)
            }

        })
        requireView().findViewById<RelativeLayout>(R.id.llRight)
            .setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    // Comparing with true makes a null flag take the navigation branch.
                    if (downloadViewModel.openSelectModel.value == true)
                        ToastUtils.showShort("下载全部")
                    else
                        JumpUtils.goNext(context, DownLoadAllActivity::class.java)
                }
            })
    }

    private fun setDownloadNum() {

    }
}
