/*
 * Collects uncaught exceptions for the whole process and then shuts the app down. init stores a
 * Context and installs the singleton as the default handler, and it must run before any crash
 * because finishAct needs that Context. On a crash, the stack trace is written into a string and
 * saved through CommonSPUtils.saveErr. After that, on Lollipop and later every app task is
 * finished and removed, and the process is killed.
 */
package com.GarriRa.TongKai.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixrovia.common.utils.CommonSPUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    private Context mContext;


    public static CrashHandler INSTANCE;

    private CrashHandler() {

    }

    /**
     * Creates the single instance lazily on first call, using a check both outside and inside the
     * class lock.
     */
    public static CrashHandler getInstance() {


        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The Context is held for the life of the process and is only read by finishAct when a crash
     * happens.
     */
    public void init(Context context) {
        mContext = context;
        //设置该CrashHandler为可采集异常的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        Log.e("test", "49:uncaughtException");
        // The error is saved first because finish() kills the process and nothing runs after it.
        handlerCrash(e);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void finishAct() {
        try {
            // A failure here is caught and only printed, so the process is still killed below.
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return;
            }
            List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                appTask.finishAndRemoveTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAct();
        }
        // Kills the current process by pid. The calls after it are reached only if the kill has
        // not taken effect yet.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        System.gc();
    }

    /**
     * 处理异常
     *
     * @param ex
     */
    private void handlerCrash(Throwable ex) {
        // The full stack trace text, including causes, as printStackTrace produces it.
        String s = getCrashInfo(ex);
        CommonSPUtils.getInstance().saveErr(s);
    }

    /**
     * 获取崩溃信息
     *
     * @param ex
     * @return
     */
    private String getCrashInfo(Throwable ex) {
        //使用StringWriter将错误信息写入到字符串中
        StringWriter result = new StringWriter();
        //创建打印流，输出错误信息
        PrintWriter printWriter = new PrintWriter(result);
        ex.setStackTrace(ex.getStackTrace());
        //调用Throwable类的printStackTrace方法将异常信息输出到PrintWriter中
        ex.printStackTrace(printWriter);
        //关闭
        printWriter.close();
        String error = result.toString();

        return error;
    }

}
