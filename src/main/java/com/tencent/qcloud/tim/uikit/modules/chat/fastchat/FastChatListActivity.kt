/*
 * Hosts CorpusDecorateFragment in its container and closes itself when an event with code
 * EVENT_COPY_TEXT or EVENT_SEND_IMG arrives through the event bus it registers for.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.utils.EventCode
import com.ixrovia.common.utils.EventMessage
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.ActivityFastChatListBinding

class FastChatListActivity : BaseActivity2<ActivityFastChatListBinding,FastChatLisViewModule>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initView() {
        // The fragment fills R.id.corpus_decorate_container, so the layout must contain a view
        // with that id.
        replaceFragment(R.id.corpus_decorate_container, CorpusDecorateFragment.newInstance() as Fragment)

    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun onReceiveEvent(event: EventMessage<Any?>?) {
        // The base handling runs first, so any event still reaches it before this screen may
        // finish.
        super.onReceiveEvent(event)
        // Either of these event codes closes this screen
        if (event?.code == EventCode.EVENT_COPY_TEXT || event?.code == EventCode.EVENT_SEND_IMG) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
