/*
 * Shows lesson HTML in a WebView under the "fileTitle" heading. The page is the head string
 * htmlHead followed by the lessonInfo text stored in CommonSPUtils. All setup runs in onResume, so
 * the title, status bar, settings and content are applied again each time the screen returns to
 * the foreground. The "fileUrl" extra only decides whether content is loaded at all.
 */
package com.zalnotec.bjy_livemodule.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.base.BaseActivity
import com.ixrovia.common.utils.CommonSPUtils
import com.ixrovia.common.utils.PhoneBarUtils

class LessonWebViewActivity : BaseActivity() {

    /**
     * Limits images to the view width with proportional height, and sets a 20px body font with no
     * padding or margin. It is placed before the stored HTML.
     */
    var htmlHead = "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <style type=\"text/css\">\n" +
            "        img{max-width:100%; height:auto }\n" +
            "        body {font-size:20px;padding:0px;margin:0px}\n" +
            "    </style>\n" +
            "</head>"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_web_view)
    }

    override fun onResume() {
        super.onResume()
        val fileUrl = intent.getStringExtra("fileUrl")
        val fileTitle = intent.getStringExtra("fileTitle")
        settingBar()
        findViewById<TextView>(R.id.mTitle).text = fileTitle
        if (fileUrl != null) {
            initData(fileUrl)
        }
    }

    override fun settingBar() {
        PhoneBarUtils.setStatusBarColor(this, R.color.white)
        PhoneBarUtils.setAndroidNativeLightStatusBar(this, true)
    }

    private fun initData(filePath: String) {
        findViewById<WebView>(R.id.mWebView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.mWebView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.mWebView).settings.displayZoomControls = false
        //设置WebView默认解码编码格式
        findViewById<WebView>(R.id.mWebView).settings.defaultTextEncodingName = "utf-8"
        // With a null base URL, relative links and resources in the stored HTML have no origin to
        // resolve against.
        findViewById<WebView>(R.id.mWebView).loadDataWithBaseURL(null, (htmlHead + CommonSPUtils.getInstance().lessonInfo), "text/html", "utf-8", null)
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // another app.
        val webClient = object : WebViewClient() {}
        findViewById<WebView>(R.id.mWebView).webViewClient = webClient
        // Runs on every resume, and each run replaces the previous listener rather than adding a
        // second one.
        findViewById<ImageView>(R.id.back).setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    override fun onBackPressed() {
        finish()
    }

}
