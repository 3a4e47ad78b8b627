/*
 * Shows a PDF named by the "fileUrl" extra under the "fileTitle" heading. onCreate wires the
 * title, status bar and back button, then loadPdf opens a cached copy of the file or downloads it
 * first. download passes a cache path to DownloadUtil. On success, showPdf renders that path into
 * the PDFView, and on failure the message is logged and toasted. The cache file name comes only
 * from the URL's last path segment, so different URLs that end in the same name share one cached
 * file.
 */
package com.zalnotec.bjy_livemodule.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.util.Log

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.zalnotec.bjy_livemodule.R
import com.zalnotec.bjy_livemodule.base.BaseActivity
import com.ixrovia.common.utils.DownloadUtil
import com.ixrovia.common.utils.PhoneBarUtils

import java.io.File

class DocumentLookActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_look)
        val fileUrl = intent.getStringExtra("fileUrl")
        val fileTitle = intent.getStringExtra("fileTitle")
        findViewById<TextView>(R.id.file_title).text = fileTitle
        settingBar()
        setListener()
        // Without a URL nothing is loaded, and the screen shows only the title and the back
        // button.
        if (fileUrl != null) {

            // For a URL ending in "/docs/a.pdf", the substring from the last '/' is "/a.pdf", so
            // the file is looked up at cacheDir + "/a.pdf".
            loadPdf(fileUrl)
        }
    }

    override fun settingBar() {
        PhoneBarUtils.setStatusBarColor(this, R.color.white)
        PhoneBarUtils.setAndroidNativeLightStatusBar(this, true)
    }

    fun setListener() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    /**
     * 1. 根据文件的Url网址，组装本地的文件储存路径
     * 2. 如果存在该文件路径：则直接开启
     * 3. 如果不存在该文件路径：则先下载，再开启文件路径
     */
    private fun loadPdf(url: String) {
        //0. 组装
        val cacheDirPath = "${cacheDir.toString()}${url.substring(url.lastIndexOf('/'),url.length)}"
        //1. 判断文件是否存在
        if (File(cacheDirPath).exists()) {
            //2. 存在：则直接开启
            showPdf(cacheDirPath)
        } else {
            //3. 不存在：则先下载，再开启文件路径
            download(url,cacheDirPath)
        }
    }

    private fun download(url: String, path: String) {
        DownloadUtil.download(url, path, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(path: String) {
                // This path is the one DownloadUtil reports, and it shadows the outer parameter.
                showPdf(path)
            }

            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed(msg: String) {
                Log.e("DocumentLookActivity", "Document download failed: $msg")
                // Toast needs a thread with a Looper, and runOnUiThread posts the call to the main
                // thread whichever thread the callback arrives on.
                runOnUiThread {
                    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun showPdf(path: String) {
        // Opens the file at page 0 with vertical swiping, no double-tap zoom, no password, no
        // scroll handle and no page spacing. load() starts the rendering.
        findViewById<PDFView>(R.id.pdfView).fromFile(File(path))
            .enableSwipe(true) // allows to block changing pages using swipe
            .swipeHorizontal(false)
            .enableDoubletap(false)
            .defaultPage(0)
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(nbPages: Int) {
                }
            })
            .onPageChange(object : OnPageChangeListener {
                override fun onPageChanged(page: Int, pageCount: Int) {
                }
            })
            .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
            .password(null)
            .scrollHandle(null)
            .enableAntialiasing(true) // improve rendering a little bit on low-res screens
            // spacing between pages in dp. To define spacing color, set view background
            .spacing(0)
            .load()
    }

    override fun onBackPressed() {
        // Back closes the screen right away.
        finish()
    }
}
