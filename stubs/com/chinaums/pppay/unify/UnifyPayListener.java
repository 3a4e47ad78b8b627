// Stand-in for China UMS pay (com.chinaums.pppay.unify, a vendor AAR no registry serves): the pay result callback.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
