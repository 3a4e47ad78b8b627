/*
 * Shows corpus categories as a two-level list. The argument passed to newInstance picks whether
 * the user's own list or the general list is requested from CorpusViewModel. init must create the
 * view model before initData calls it. Results arrive through corpusResultList, which
 * observeActions turns into CorpusNode parents holding CorpusItemNode children. The adapter's
 * listener opens FastChatChildListActivity with the clicked item's knowledge list and name.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ixrovia.common.base.BaseFragment2
import com.ixrovia.common.entity.CorpusInfo
import com.ixrovia.common.utils.JumpUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.FragmentMyCorpusBinding
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist.CorpusParentAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist.FastChatChildListActivity
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode

private const val ARG_PARAM1 = "param1"

class MyCorpusFragment : BaseFragment2<FragmentMyCorpusBinding>() {
    private var corpusType: String? = null
    private lateinit var viewModel: CorpusViewModel
    private val corpusTypeList:MutableList<BaseNode> = mutableListOf()
    private val mCorpusParentAdapter by lazy { CorpusParentAdapter() }

    override fun init() {
        // The view model is scoped to this fragment, so it lasts as long as the fragment does.
        viewModel = ViewModelProvider(this).get(CorpusViewModel::class.java)
        arguments?.let {
            corpusType = it.getString(ARG_PARAM1)
        }
        initView()
        initData()
        initListener()
    }

    private fun initView(){
        binding.mRecyclerView.adapter = mCorpusParentAdapter
    }

    private fun initListener(){
        mCorpusParentAdapter.addListener {
            val bundle = Bundle()
            // putParcelableArrayList takes an ArrayList, so the list must actually be one. The as
            // cast throws for any other list type.
            val knowledge = it.knowledge as ArrayList<CorpusInfo>
            bundle.putParcelableArrayList("childData",knowledge)
            bundle.putString("childName", it.name)
            JumpUtils.goNext(context, FastChatChildListActivity::class.java, "bundle", bundle, false)
        }
    }

    private fun initData(){
        // Only the exact string "1" requests the user's own list. A null or any other value falls
        // through to getCorpusList.
        if (corpusType == "1") {
            context?.let {
                viewModel.getUserCorpusList(it)
            }
        } else {
            context?.let {
                viewModel.getCorpusList(it)
            }
        }
    }

    override fun observeActions() {
        viewModel.corpusResultList.observe(this) {
            // The list is cleared on each emission, so a new result replaces the shown tree
            // instead of adding to it.
            corpusTypeList.clear()
            for (corpusInfo in it) {
                val corpusNodes: MutableList<BaseNode> = mutableListOf<BaseNode>()
                // Categories with a null or empty children list are left out entirely, so no empty
                // headers appear.
                if (corpusInfo.children == null || corpusInfo.children.isEmpty()) continue
                if (corpusInfo.children.size > 0) {
                    for (chinfo in corpusInfo.children) {
                        corpusNodes.add(CorpusItemNode(chinfo.id, chinfo.name, chinfo.knowledge))
                    }
                    corpusTypeList.add(CorpusNode(corpusNodes, corpusInfo.name, 0, false))
                }
            }
            // The empty layout is what shows when no category had children.
            mCorpusParentAdapter.setEmptyView(R.layout.adapter_null_data_layout)
            mCorpusParentAdapter.setNewInstance(corpusTypeList)
            mCorpusParentAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            MyCorpusFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
