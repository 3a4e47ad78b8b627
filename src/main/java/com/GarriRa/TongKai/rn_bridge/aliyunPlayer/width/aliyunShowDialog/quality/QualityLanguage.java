/*
 * Turns quality codes into localized display names from string resources, with one table for SaaS
 * codes and one for MTS codes. The SaaS lookup uses exact matches and always returns a name, while
 * the MTS lookup matches keywords and may return null.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.quality;

import android.content.Context;
import android.text.TextUtils;

import com.GarriRa.TongKai.R;

public class QualityLanguage {

    /**
     * 获取saas清晰度语言
     *
     * @param context  context
     * @param quality 清晰度
     * @return 清晰度语言
     */
    public static String getSaasLanguage(Context context, String quality) {
        // Matches are exact and case-sensitive. A null or unrecognized code falls through to the
        // last branch, so a resource name is always returned.
        String name = null;
        if ("FD".equals(quality)) {
            name = context.getString(R.string.alivc_fd_definition);
        } else if ("LD".equals(quality)) {
            name = context.getString(R.string.alivc_ld_definition);
        } else if ("SD".equals(quality)) {
            name = context.getString(R.string.alivc_sd_definition);
        } else if ("HD".equals(quality)) {
            name = context.getString(R.string.alivc_hd_definition);
        } else if ("2K".equals(quality)) {
            name = context.getString(R.string.alivc_k2_definition);
        } else if ("4K".equals(quality)) {
            name = context.getString(R.string.alivc_k4_definition);
        } else if ("SQ".equals(quality)) {
            name = context.getString(R.string.alivc_sq_definition);
        } else if ("HQ".equals(quality)) {
            name = context.getString(R.string.alivc_hq_definition);
        } else {
            // "OD" and any unknown quality
            name = context.getString(R.string.alivc_od_definition);
        }
        return name;
    }

    public static String getMtsLanguage(Context context,String quality){
        if (TextUtils.isEmpty(quality)){
            return null;
        }
        String result = null;
        // Upper-casing makes the keyword test case-insensitive. XLD is tested before LD, and FHD
        // before HD, because the longer codes contain the shorter ones; with the order swapped,
        // "XLD" would get the LD name. Only the part after the first underscore is appended, taken
        // from the original string: "ld_2" yields the LD name plus "_2", and "HD_1_2" keeps only
        // "_1".
        if (quality.toUpperCase().contains("XLD")){
            result = context.getString(R.string.alivc_mts_xld_definition);
            if (quality.contains("_")){
                String index = quality.split("_")[1];
                result =result+"_"+index;
            }
        }else if (quality.toUpperCase().contains("LD")){
            result = context.getString(R.string.alivc_mts_ld_definition);
            if (quality.contains("_")){
                String index = quality.split("_")[1];
                result =result+"_"+index;
            }
        }else if (quality.toUpperCase().contains("SD")){
            result = context.getString(R.string.alivc_mts_sd_definition);
            if (quality.contains("_")){
                String index = quality.split("_")[1];
                result =result+"_"+index;
            }
        }else if (quality.toUpperCase().contains("FHD")){
            result = context.getString(R.string.alivc_mts_fhd_definition);
            if (quality.contains("_")){
                String index = quality.split("_")[1];
                result =result+"_"+index;
            }
        }else if (quality.toUpperCase().contains("HD")){
            result = context.getString(R.string.alivc_mts_hd_definition);
            if (quality.contains("_")){
                String index = quality.split("_")[1];
                result =result+"_"+index;
            }
        }
        // Null when no keyword matched, as with an empty input.
        return result;
    }
}
