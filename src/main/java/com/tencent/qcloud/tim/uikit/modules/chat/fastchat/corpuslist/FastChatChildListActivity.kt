/*
 * Shows one named group of corpus entries passed in through the intent and lets the user act on
 * them. getIntentData reads the group name and a CorpusInfo list, then setData wraps each entry as
 * a CorpusNode holding a single CorpusItemNode and hands the list to CorpusAdapter. Tapping a text
 * entry (type 1) posts EVENT_COPY_TEXT and closes. Tapping an image entry (type 2) opens
 * PhotoViewPreviewActivity. Its send button posts EVENT_SEND_IMG, and this screen also finishes
 * when it receives that event.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.entity.CorpusInfo
import com.ixrovia.common.utils.EventBusUtils
import com.ixrovia.common.utils.EventCode
import com.ixrovia.common.utils.EventMessage
import com.ixrovia.common.utils.JumpUtils
import com.ixrovia.common.view.CustomerTitleBar
import com.tencent.qcloud.tim.uikit.databinding.ActivityFastChatChildListBinding
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.FastChatLisViewModule
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.photopreview.PhotoViewPreviewActivity
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode

class FastChatChildListActivity : BaseActivity2<ActivityFastChatChildListBinding, FastChatLisViewModule>() {

    private var corpusName: String? = null
    /**
     * setData clears this list before rebuilding it, so calling setData again does not add
     * duplicate rows.
     */
    private var corpusList = mutableListOf<BaseNode>()
    private var childData = mutableListOf<CorpusInfo>()
    private val mCorpusAdapter: CorpusAdapter by lazy {
        CorpusAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        getIntentData()
        initListener()
    }

    override fun initView() {
        binding.mRecyclerView.adapter = mCorpusAdapter
    }

    private fun getIntentData() {
        intent.extras?.let { bundle->
            corpusName = bundle.getString("childName")
            // The !! makes the screen throw if extras exist but hold no "childData" list. If there
            // are no extras at all, this block is skipped and the list stays empty.
            childData = bundle.getParcelableArrayList("childData")!!
        }
        // This runs even when extras are null, so the header then reads "null（0）" over an empty
        // list.
        setData()
    }

    fun setData() {
        // The header shows the group name followed by the entry count. For example, the name
        // "Greetings" with 3 entries gives "Greetings（3）".
        binding.corpusType.text = "${corpusName}（${childData.size}）"

        // 数据转换成node再添加到列表
        corpusList.clear()
        childData.forEach {
            val subCorpusList = arrayListOf<BaseNode>()
            subCorpusList.add(CorpusItemNode(it.id, it.content, it.type))
            // Each entry becomes its own parent node titled with the entry title. Its only child
            // carries the entry's id, content and type.
            val subCorpus = CorpusNode(subCorpusList, it.title, 0, false)
            corpusList.add(subCorpus)
        }
        mCorpusAdapter.setNewInstance(corpusList)
        mCorpusAdapter.notifyDataSetChanged()
    }

    private fun initListener() {
        binding.titleBar.setCustomerTitleBarClick(object : CustomerTitleBar.CustomerTitleBarClick {
            override fun onLefClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {

            }
        })
        mCorpusAdapter.addListener {
            // type==1 点击可以操作语料，type==2 可以查看图片
            if (it.type == 1) {
                EventBusUtils.post(EventMessage(EventCode.EVENT_COPY_TEXT, it.name))
                finish()
            } else if (it.type == 2) {
                val bundle = Bundle()
                bundle.putString("imageUrl", it.name)
                JumpUtils.goNext(this, PhotoViewPreviewActivity::class.java, "bundle", bundle, false)
            }
        }
    }

    /**
     * Finishing on EVENT_SEND_IMG means that sending from an image preview opened here also closes
     * this list.
     */
    override fun onReceiveEvent(event: EventMessage<Any>?) {
        super.onReceiveEvent(event)
        when (event?.code) {
            EventCode.EVENT_SEND_IMG -> finish()
        }
    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

}
