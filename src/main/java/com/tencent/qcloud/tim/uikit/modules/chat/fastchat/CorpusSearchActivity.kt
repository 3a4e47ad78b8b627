/*
 * Provides a search screen. It reads searchType from the launching intent into
 * CorpusSearchViewModule and sends a new search each time the text field changes. Each result is
 * shown as a CorpusNode titled with the result's title and holding one CorpusItemNode. Tapping a
 * type 1 item posts its text as EVENT_COPY_TEXT and closes the screen, while tapping a type 2 item
 * opens a photo preview with that text as the image URL. An EVENT_SEND_IMG event also closes the
 * screen.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.utils.EventBusUtils
import com.ixrovia.common.utils.EventCode
import com.ixrovia.common.utils.EventMessage
import com.ixrovia.common.utils.JumpUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.ActivityCorpusSearchBinding
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.photopreview.PhotoViewPreviewActivity
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode

class CorpusSearchActivity :
    BaseActivity2<ActivityCorpusSearchBinding, CorpusSearchViewModule>() {

    /**
     * The empty view is attached only on the first edit, so no "no results" layout appears before
     * the user has typed anything.
     */
    private var firstSearch: Boolean = true
    /**
     * Reused for every result set: it is cleared and refilled each time, then handed to the
     * adapter.
     */
    private val corpusList: MutableList<BaseNode> = mutableListOf()

    private val mCorpusAdapter: CorpusAdapter by lazy { CorpusAdapter() }
    override fun isRegisteredEventBus(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The search type is read before the listeners can fire a search, and the observer is
     * registered before any response can arrive.
     */
    override fun initData() {
        getIntentData()
        initListener()
        observeSuccess()
    }

    private fun getIntentData() {
        if (intent.extras != null) {
            // Falls back to 1 when the extras carry no "searchType" key.
            vm?.searchType = intent.extras!!.getInt("searchType", 1)

        }
    }

    override fun initView() {
            binding.mRecyclerView.adapter = mCorpusAdapter

    }

    override fun onReceiveEvent(event: EventMessage<Any>?) {
        super.onReceiveEvent(event)
        when (event?.code) {
            EventCode.EVENT_SEND_IMG -> {
                // Any screen in the flow that sends an image also closes this search screen.
                finish()
            }
        }
    }
    private fun initListener() {
        binding.llBack.setOnClickListener {
            finish()
        }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (firstSearch) {
                    mCorpusAdapter.setEmptyView(R.layout.adapter_search_null)
                    firstSearch = false
                }
                // Every edit, including clearing the field to "", sends a new request with the
                // full current text. There is no delay between keystrokes, so typing "abc" sends
                // three requests.
                vm?.keyword = binding.searchEdit.text.toString()
                vm?.getSearchList(this@CorpusSearchActivity)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        mCorpusAdapter.addListener {
            // Type 1 posts the text and closes the screen, type 2 opens the preview and keeps the
            // search open, and any other type is ignored.
            if (it.type == 1) {
                EventBusUtils.post(EventMessage(EventCode.EVENT_COPY_TEXT, it.name))
                hideSoftInputView()
                finish()
            } else if (it.type == 2) {
                var bundle = Bundle()

                bundle.putString("imageUrl",it.name)
                JumpUtils.goNext(this,PhotoViewPreviewActivity::class.java,"bundle",bundle,false)
            }
        }
    }

    private fun observeSuccess() {
        vm?.searchResultList?.observe(this) {
            // Clearing first means each response replaces the previous results instead of adding
            // to them.
            corpusList.clear()

            it.forEach { info ->
                val articleNodeList: MutableList<BaseNode> = mutableListOf()

                // Each result becomes a group holding exactly one child, which carries the
                // result's id, content and type.
                articleNodeList.add(CorpusItemNode(info.id, info.content,info.type))
                corpusList.add(CorpusNode(articleNodeList, info.title, 0,false))
            }

            mCorpusAdapter.setNewInstance(corpusList)
            mCorpusAdapter.notifyDataSetChanged()
        }
    }


}
