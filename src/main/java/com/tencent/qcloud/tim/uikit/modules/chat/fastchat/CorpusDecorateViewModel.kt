/*
 * Holds the current page's search type, defaulting to the first page's 1.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import androidx.lifecycle.ViewModel

class CorpusDecorateViewModel : ViewModel() {
    var searchType: Int = 1

}
