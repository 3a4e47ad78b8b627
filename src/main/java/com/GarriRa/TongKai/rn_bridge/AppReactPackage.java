/*
 * Supplies React Native with the app's native modules and view managers when the bridge is built.
 * createNativeModules builds nineteen modules, and every one receives the same
 * ReactApplicationContext, so all of them see the same current activity and lifecycle events.
 * createViewManagers adds the single player view manager. JavaScript finds each module or view by
 * the name that its getName returns, not by the class names used here. A module that is
 * constructed but not added to the list cannot be reached from JavaScript.
 */
package com.GarriRa.TongKai.rn_bridge;

import com.GarriRa.TongKai.push.app.AppSetModule;
import com.GarriRa.TongKai.rn_bridge.alipay.AlipayModule;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.ReactAliyunPlayerManager;
import com.GarriRa.TongKai.rn_bridge.amapLocation.AMapLocationManager;
import com.GarriRa.TongKai.rn_bridge.customerService.KYYQMCustomerServer;
import com.GarriRa.TongKai.rn_bridge.im.ImShow;
import com.GarriRa.TongKai.rn_bridge.learnTimeManager.LearnTimeModule;
import com.GarriRa.TongKai.rn_bridge.live.LiveShow;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8Module;
import com.GarriRa.TongKai.rn_bridge.permissions.PermissionsReques;
import com.GarriRa.TongKai.rn_bridge.point.KYYBonusPointMall;
import com.GarriRa.TongKai.rn_bridge.recordLesson.RecordLessonModule;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.SourcesDownloadModule;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebView2Module;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewModule;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewModuleForXiaoMi;
import com.GarriRa.TongKai.rn_bridge.studyPlan.StudyPlan;
import com.GarriRa.TongKai.rn_bridge.tikuLocationSave.TiKuLocationSaveModule;
import com.GarriRa.TongKai.rn_bridge.umUserCustomActionCollection.UMUserCustomActionCollectionModule;
import com.GarriRa.TongKai.rn_bridge.upgrade.Upgrade;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the app's own native modules and view managers with the React Native host.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list of new instances, so any state a module holds belongs to the
        // bridge that created it.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AlipayModule(reactContext));
        modules.add(new AMapLocationManager(reactContext));
        modules.add(new KYYQMCustomerServer(reactContext));
        modules.add(new LearnTimeModule(reactContext));
        modules.add(new M3U8Module(reactContext));
        modules.add(new RecordLessonModule(reactContext));
        modules.add(new KYYBonusPointMall(reactContext));
        modules.add(new StudyPlan(reactContext));
        modules.add(new TiKuLocationSaveModule(reactContext));
        modules.add(new UMUserCustomActionCollectionModule(reactContext));
        modules.add(new Upgrade(reactContext));
        // Each of the three web-view modules is registered as its own class. Which one a script
        // reaches depends on the name that module reports.
        modules.add(new WebViewModuleForXiaoMi(reactContext));
        modules.add(new WebViewModule(reactContext));
        modules.add(new WebView2Module(reactContext));
        modules.add(new ImShow(reactContext));
        modules.add(new LiveShow(reactContext));
        modules.add(new SourcesDownloadModule(reactContext));
        modules.add(new AppSetModule(reactContext));
        modules.add(new PermissionsReques(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The only view manager is the player. React Native asks for it by the name its getName
        // returns.
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new ReactAliyunPlayerManager());
        return managers;
    }
}
