/*
 * Downloads a file on a worker thread into the external storage download folder while a progress
 * dialog shows bytes received, then opens it. On API 26 and above without install permission, the
 * unknown-sources settings screen is opened first. The worker posts integer codes through sendMsg
 * to UpdateHandler, which updates the dialog or shows toasts. A dialog must exist before codes 0,
 * 1, 2 or 5 are handled.
 */
package com.GarriRa.TongKai.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.util.IntentUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate {
	private Context context;
	private DownLoadProgressDialog dialog;
	private int fileSize;
	private int downSize;
	UpdateHandler updateHandler;
	private File myTempFile = null;
	private String fileEX = "", fileNa = "";
	private String currentFilePath = "", currentTempFilePath = "";
	/**
	 * Volatile because the dialog's close button clears it on the UI thread while the worker reads
	 * it in the loop condition.
	 */
	private volatile Boolean IsDownFlag = true;
	String UpdateUrl;

	public AutoUpdate(Context Con, String URL){
		UpdateUrl = URL;
		context = Con;
		// The no-argument Handler binds to the current thread's looper, so this object must be
		// built on a thread that has one, normally the main thread.
		updateHandler = new UpdateHandler(this);
	}

	static class UpdateHandler extends Handler{
		WeakReference<AutoUpdate> mClass;
		UpdateHandler(AutoUpdate act) {
			mClass = new WeakReference<AutoUpdate>(act);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AutoUpdate theClass = mClass.get();
			switch (msg.what){
				// Code 0 has no break and falls through to code 1, so setting the maximum also
				// draws the current progress.
				case 0:
					theClass.dialog.setDMax(theClass.fileSize);
				case 1:
					theClass.dialog.setDProgress(theClass.downSize);
					break;
				case 2:
					theClass.openFile(theClass.myTempFile);
					theClass.dialog.dismiss();
					break;
				case 3:
					Toast.makeText(theClass.context, "请确认是否插入内存卡", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(theClass.context, "已取消最新版本的下载", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(theClass.context, "下载失败", Toast.LENGTH_SHORT).show();
					theClass.dialog.dismiss();
					break;
				default:break;
			}
		}
	};

	public void downloadTheFile(String strPath){
		// For an UpdateUrl ending in "/files/app.apk" this gives fileEX "apk" and fileNa "app";
		// when the last dot precedes the last slash, fileNa runs to the end.
		fileEX = UpdateUrl.substring(UpdateUrl.lastIndexOf(".") + 1, UpdateUrl.length()).toLowerCase();
		int slashIdx = UpdateUrl.lastIndexOf("/"), dotIdx = UpdateUrl.lastIndexOf(".");
		fileNa = UpdateUrl.substring(slashIdx+1, dotIdx > slashIdx ? dotIdx : UpdateUrl.length());

		// A repeat request for the path being downloaded is ignored until the finally block of
		// doDownloadTheFile clears currentFilePath.
		if (strPath.equals(currentFilePath)) {
			return;
		}
		currentFilePath = strPath;
		IsDownFlag = true;

		Runnable r = new Runnable(){
			@Override
			public void run() {
				doDownloadTheFile(strPath);
			}
		};

		new Thread(r).start();
	}

	// 下载文件的具体代码方法
	private void doDownloadTheFile(String strPath){
		FileOutputStream fos = null;
		InputStream is = null;

		try{
			if (!URLUtil.isNetworkUrl(strPath)) {

			}else{
				URL myURL = new URL(strPath);
				HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
				conn.setConnectTimeout(20 * 1000);
				conn.setReadTimeout(20 * 1000);
				conn.connect();
				is = conn.getInputStream();
				fileSize = conn.getContentLength();//根据响应获取文件大小
				if (is == null) {
					throw new RuntimeException("stream is null");
				}else{
					//把数据存入路径＋文件名
					String sdCard = Environment.getExternalStorageState();
					if (!sdCard.equals(Environment.MEDIA_MOUNTED)){
						this.sendMsg(3);
					}else{
						File myTempPath = new File(Environment.getExternalStorageDirectory().toString() + "/download");
						if (!myTempPath.exists()) {
							if (myTempPath.mkdirs()) {
								Log.e("test", "创建目录。。。");
							}
						}
						// createTempFile inserts a random part between prefix and suffix, and
						// throws when fileNa is shorter than three characters, which ends as code
						// 5.
						myTempFile = File.createTempFile(fileNa, "." + fileEX, myTempPath);
						currentTempFilePath = myTempFile.getAbsolutePath();
						fos = new FileOutputStream(myTempFile);

						byte buf[] = new byte[1024];
						downSize = 0;
						this.sendMsg(0);//开始
						do{
							//循环读取
							int numread = is.read(buf);
							if (numread <= 0) {
								break;
							}
							fos.write(buf, 0, numread);
							downSize += numread;
							this.sendMsg(1);//更新进度条
							// With a known length the loop stops on reaching it and drops
							// still-queued code 1 messages; with a length of -1 this never matches
							// and the loop ends when read returns no bytes.
							if (downSize == fileSize) {
								updateHandler.removeMessages(1);
								break;
							}
						}while(IsDownFlag);
						// The flag is still set only if the loop ended on its own, so code 2 opens
						// the file; a cleared flag means the dialog was closed, giving code 4.
						if (IsDownFlag) {
							this.sendMsg(2);//下载完成
						}else{
							this.sendMsg(4);//取消下载
						}
						is.close();
					}
				}
			}
		}catch (Exception e) {
			Log.e("test", "下载异常!");
			this.sendMsg(5);
		}finally{
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			currentFilePath = "";
		}
	}

	private void sendMsg(int flag){
		Message msg = new Message();
		msg.what = flag;
		updateHandler.sendMessage(msg);
	}

	private void openFile(File f){
		try {
			if (Build.VERSION.SDK_INT >= 26) {
				// Without the unknown-sources permission the settings screen opens instead of the
				// file.
				boolean haveInstallPermission = IntentUtils.isHasInstallPermissionWithO(context);
				if (!haveInstallPermission) {
					//开启安装权限界面
					startInstallPermissionSettingActivity(context, f);
				} else {
					IntentUtils.openFile(context, f);
				}
			} else {
				IntentUtils.openFile(context, f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启允许安装应用的权限界面，安卓8.0以上才有此权限
	 *
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity(Context context, File file) {
		if (null != context){
			Uri packageURI = Uri.parse("package:" + context.getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
			// The path is kept in Config.apkUrl before the screen starts with request code 1001;
			// the cast requires context to be an Activity.
			Config.apkUrl = file.getPath();
			((Activity) context).startActivityForResult(intent, 1001);
		}
	}

	//根据文件后缀名获得对应的MIME类型。
	private String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		/* 获取文件的后缀名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		/* 依扩展名的类型决定MimeType */
		switch (end){
			case "m4a":
			case "mp3":
			case "mid":
			case "xmf":
			case "ogg":
			case "wav":
				type = "audio";
				break;
			case "3gp":
			case "mp4":
				type = "video";
				break;
			case "apk":
				type = "application/vnd.android.package-archive";
				break;
			default:
				type = "*";
				break;
		}
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	//外部接口让主Activity调用
	public void updateTipsByOther(String UpUrl){
		// When called on the handler's thread, the worker's first message is handled only after
		// this method returns, by which time the dialog has been assigned.
		downloadTheFile(UpUrl);
		showDownDialogPromotion();
	}

	//外部接口让主Activity调用
	public void showDownDialogPromotion(){
		// 创建进度条对话框
		dialog = new DownLoadProgressDialog(context , new DownLoadProgressDialog.TextClick() {
			@Override
			public void close() {
				// Only the flag is cleared; the worker sees it after its current read and sends
				// code 4.
				IsDownFlag = false;
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setCancelable(false);//禁用back键
	}

	public void showDownDialog(){
		// 创建进度条对话框
		dialog = new DownLoadProgressDialog(context , new DownLoadProgressDialog.TextClick() {
			@Override
			public void close() {
				IsDownFlag = false;
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setCancelable(false);//禁用back键
	}

	public void delFile(){
		//删除临时文件
		File myFile = new File(currentTempFilePath);
		if (myFile.exists()){
			if (myFile.delete()) {
				Log.d("Delete", "delete_"+currentTempFilePath);
			}
		}
	}

	// 读取地址返回内容的第一行
	public  static  String getSecondPng(String urlPath){
		String ImageName = "";
		HttpURLConnection urlConn = null;
		BufferedReader buffer = null;
		try {
			URL url = new URL(urlPath);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(3 * 1000);
			urlConn.setReadTimeout(3 * 1000);
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "GB2312"));
			String inputLine = buffer.readLine();
			if (inputLine != null){
				ImageName = inputLine;
			}
		} catch (Exception e) {
			ImageName = "";
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return ImageName;
	}
}
