// Stand-in for the CC live demo module: a dialog's confirm callback.
package com.bokecc.livemodule.interf;

public interface OnSureListener {
    void sure();
}
