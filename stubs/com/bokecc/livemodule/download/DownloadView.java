// Stand-in for the CC live demo module's download list view (com.bokecc.livemodule.download, not
// served here): the screen that the task list asks to reload.
package com.bokecc.livemodule.download;

public interface DownloadView {
    void postNotifyDataChanged();
}
