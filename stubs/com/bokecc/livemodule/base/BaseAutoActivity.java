// Stand-in for the CC live demo module's base activity (com.bokecc.livemodule), which no registry
// serves: window helpers for the live and replay screens.
package com.bokecc.livemodule.base;

import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public class BaseAutoActivity extends RxAppCompatActivity {

    /** Drops the title bar; call before setContentView. */
    protected void hideActionBar() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Full screen hides the status bar, leaving it shows it again. */
    protected void fullScreenChange(boolean isFull) {
        if (isFull) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void toastOnUiThread(final String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }
}
