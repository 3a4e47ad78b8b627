/*
 * Fills a TextView with a storage summary: the bytes of all finished downloads against the free
 * space on the device. The byte total is summed in the Observable's subscribe block, on the
 * schedulers that RxSchedulersUtils.applySchedulers picks for the given lifecycle provider.
 * _onNext then formats it into the text. The single instance is created lazily on the first
 * getInstance call.
 */
package com.GarriRa.TongKai.util;

import android.widget.TextView;

import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ReMainUtils {

    private ReMainUtils() {
    }

    private static ReMainUtils reMainUtils;

    public static ReMainUtils getInstance() {

        if (reMainUtils == null) {
            reMainUtils = new ReMainUtils();
        }
        return reMainUtils;

    }



    /**
     * 更新下载显示
     */
    public void initReMianTextViewData(TextView textView, LifecycleProvider mActivity) {
        //异步
        Observable
                .create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        // Adds the totals reported by three download tables; the CC, TalkTun and
                        // BJY sizes are added to this sum below.
                        long wareSize = SourcesDownLoadInfoUtils.getInstance().queryAllTotalSize() + DownLoadInfoDaoUtils.getInstance().queryAllTotalSize() + WareDaoUtils.getInstance().queryAllTotalSize();
                        long ccSize = LiveDaoUtils.getInstance().getCCDataSize();
                        long tal = LiveDaoUtils.getInstance().getTalkTunDataSize();
                        long bjy = BjyDownloadManager.Companion.get().getAllFinishSize();
                        long allSize = wareSize + ccSize + tal + bjy;
                        // Exactly one value is sent, so _onNext runs once for each call.
                        e.onNext(allSize);
                        e.onComplete();
                    }
                })
                .compose(RxSchedulersUtils.applySchedulers(mActivity))
                .subscribe(new RxSubscriber<Long>() {
                    @Override
                    public void _onNext(Long aLong) {
                        // Free space is read when the result is delivered, not in the background
                        // block.
                        String canUse = NetSpeedUtils.getInstance().displayFileSize(AppUtil.getCanUseSpace());
                        String alUse = NetSpeedUtils.getInstance().displayFileSize(aLong);
                        // The text reads "已下载<downloaded>/剩余<free>可用", with both sizes formatted
                        // by displayFileSize.
                        String text = "已下载" + alUse + "/剩余" + canUse + "可用";
                        textView.setText(text);
                    }

                    // Errors are ignored, so the TextView keeps whatever text it had before.
                    @Override
                    public void _onError(String msg, boolean showToast) {

                    }
                });
    }
}
