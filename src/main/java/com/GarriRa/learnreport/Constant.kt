/*
 * Holds the string keys used to pass report data types, open params and another user's id.
 */
package com.garrira.learnreport

class Constant {
    companion object {
        const val DATA_TYPE_C = "cdataType"
        const val DATA_TYPE_E = "edataType"
        const val OPEN_Params = "openReportParams"
        const val OTHER_USERID = "otherUserId"
    }
}
