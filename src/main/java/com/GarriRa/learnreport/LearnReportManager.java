package com.garrira.learnreport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrira.learnreport.bean.OpenReportParames;
import com.google.gson.Gson;
import com.ixrovia.common.utils.CommonSPUtils;

/**
 * Opens the learning report (LearnReportDetailActivity) with the params it reads: the viewed
 * account as "otherUserId" (0 is the user's own report) and the subjects, date types and category
 * as "openReportParams". Forms without subjects or category take those from the params the report
 * saved when it was last open.
 */
public class LearnReportManager {

    /**
     * From a push: both charts in the given date type, on the last opened subjects.
     */
    public static void openLearnReport(Context context, int dateType, int otherUserId, int userId) {
        OpenReportParames saved = savedParams();
        openLearnReport(context, saved.getCsubjectId(), saved.getEsubjectId(), dateType, dateType,
                saved.getCatId(), otherUserId, userId);
    }

    /**
     * From the React Native side: the given subjects, both charts in the given date type.
     */
    public static void openLearnReport(Context context, int csubjectId, int esubjectId, int dateType, int otherUserId) {
        openLearnReport(context, csubjectId, esubjectId, dateType, dateType, savedParams().getCatId(), otherUserId, 0);
    }

    public static void openLearnReport(Context context, int csubjectId, int esubjectId, int cdateType, int edateType,
                                       int catId, int otherUserId, int userId) {
        OpenReportParames params = new OpenReportParames(otherUserId, csubjectId, esubjectId, cdateType, edateType, catId);
        params.setUserId(userId);
        Intent intent = new Intent(context, LearnReportDetailActivity.class);
        intent.putExtra(Constant.OTHER_USERID, otherUserId);
        intent.putExtra(Constant.OPEN_Params, params);
        // NEW_TASK is needed because the passed Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static OpenReportParames savedParams() {
        String json = CommonSPUtils.getInstance().getOpenReportParams();
        if (TextUtils.isEmpty(json)) {
            return new OpenReportParames(0, 0, 0, 1, 1, 0);
        }
        return new Gson().fromJson(json, OpenReportParames.class);
    }
}
