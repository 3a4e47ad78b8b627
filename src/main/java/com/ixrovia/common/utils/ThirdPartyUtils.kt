/*
 * Reports whether the configured oem value equals one fixed string; it is re-read on every access.
 */
package com.ixrovia.common.utils

import com.ixrovia.common.BaseConfig

/**
 * 公共第三方
 */
class ThirdPartyUtils {
    companion object {
        /**
         * 是否为第三方项目
         */
        @JvmStatic
        val isThirdParty: Boolean
            get() = BaseConfig.oem == "gzedu"

    }
}
