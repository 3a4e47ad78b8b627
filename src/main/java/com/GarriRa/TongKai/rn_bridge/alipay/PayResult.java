/*
 * Splits the raw payment result on ';' and keeps only the resultStatus and memo values; the result
 * part is ignored. An empty or null string leaves both fields null.
 */
package com.GarriRa.TongKai.rn_bridge.alipay;

import android.text.TextUtils;

/**
 * The result string of Alipay's PayTask.pay, "resultStatus={9000};result={...};memo={...}", by key.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * For example, for "resultStatus={9000}" the prefix "resultStatus={" is 14 characters long and
     * the last '}' is at index 18, so substring(14, 18) gives "9000".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
