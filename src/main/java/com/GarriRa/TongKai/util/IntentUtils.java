package com.GarriRa.TongKai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.GarriRa.TongKai.download.pdf.PdfLookActivity;

import java.io.File;

/**
 * Intents the app starts: opening files with the system's viewers and installers, and RN pages.
 */
public class IntentUtils {

    /**
     * Opens the RN side with an action as garrira://<json>; no action means the login page.
     */
    public static void goRN(Context context, String ex) {
        if (TextUtils.isEmpty(ex)) {
            ex = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garrira://" + ex));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * From Android 8 an APK may only be installed once the user allows this app to install apps.
     */
    public static boolean isHasInstallPermissionWithO(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Opens a downloaded file (the new APK) through the app's FileProvider.
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 用应用自己的 PDF 页面打开本地文件，从上次读到的页开始
     */
    public static void getPdfFileIntent(Context context, String path) {
        getPdfFileIntent(context, path, 0, 1);
    }

    /**
     * @param page 打开的页，0 为上次读到的页
     * @param type 1 竖屏，0 横屏
     */
    public static void getPdfFileIntent(Context context, String path, int page, int type) {
        Intent intent = new Intent(context, PdfLookActivity.class);
        intent.putExtra("Path", path);
        intent.putExtra("page", page);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
