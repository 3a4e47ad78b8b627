/*
 * Static helpers that open web pages in web activities from any Context; FLAG_ACTIVITY_NEW_TASK
 * lets a non-Activity context start them. Every helper except openWebViewNoToken builds a cookie
 * string from the saved token, the URL's domain and path "/", splits it on ';' and passes the
 * parts as a String[] "cookie" extra next to the "Url" extra. openWebView and openWebView2 also
 * add the app version.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.GarriRa.TongKai.config.Constant;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideo2Activity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewActivity;
import com.GarriRa.TongKai.util.AppUtil;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.utils.CommonSPUtils;

public class QuestionUtil {
    /**
     * Teachers always get the fixed teacher URL, whatever the arguments. For students, classType 2
     * selects the class QA home page and any other value selects the student QA page; for example
     * classId 12, queryType 1, title "A B", classType 2 gives URL_QA_CLASS +
     * "12/qa/home?classType=2&classroomType=1&classroomName=A%20B".
     */
    public static void toH5(Context context, int classId, int queryType, String title, int classType) {
        boolean isTeacher = UserInfo.getInstance().isTeacher();

        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url;
        if (isTeacher) {
            url = Constant.URL_TEACHER_DO;
        } else {
            if (classType == 2) {
                // The title is encoded so spaces, '&' or '=' in it cannot break the query string.
                url = Constant.URL_QA_CLASS + classId + "/qa/home?classType=" + classType + "&classroomType=" + queryType + "&classroomName=" + Uri.encode(title);

            } else {
                url = Constant.URL_STUDENT_QA + classId + "?classroomType=" + queryType + "&classroomName=" + Uri.encode(title);
            }
        }
        intent.putExtra("Url", url);
        // The cookie domain is derived from the final URL, so it follows whichever branch was
        // taken.
        String domain = WebVideoActivity.getDomain(url);
        StringBuilder sb = new StringBuilder();
        // A null token is written as the text "null" by String.format.
        sb.append(String.format("token=%s", CommonSPUtils.getInstance().getToken()));
        sb.append(String.format(";domain=%s", domain));
        sb.append(String.format(";path=%s", "/"));

        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie)) {
            // Splitting gives one entry per part, for example "token=…", "domain=…", "path=/".
            String[] cookieValue = cookie.split(";");
            intent.putExtra("cookie", cookieValue);
        }
        context.startActivity(intent);
    }

    public static void toQaDetail(Context context, int qaId) {
        boolean isTeacher = UserInfo.getInstance().isTeacher();

        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // For example qaId 7 gives URL_QA_DETAIL + "7?type=teacher" for a teacher and "7?type=my"
        // for anyone else.
        String url = Constant.URL_QA_DETAIL + qaId + "?type=" + (isTeacher ? "teacher" : "my");
        intent.putExtra("Url", url);
        String domain = WebVideoActivity.getDomain(url);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("token=%s", CommonSPUtils.getInstance().getToken()));
        sb.append(String.format(";domain=%s", domain));
        sb.append(String.format(";path=%s", "/"));

        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieValue = cookie.split(";");
            intent.putExtra("cookie", cookieValue);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a fixed issue-page address with the same three-part cookie as the other helpers.
     */
    public static void toIssue(Context context) {
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String issueUrl = "https://short.example/issue";

        intent.putExtra("Url", issueUrl);
        String domain = WebVideoActivity.getDomain(issueUrl);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("token=%s", CommonSPUtils.getInstance().getToken()));
        sb.append(String.format(";domain=%s", domain));
        sb.append(String.format(";path=%s", "/"));

        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieValue = cookie.split(";");
            intent.putExtra("cookie", cookieValue);
        }
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Url", url);
        String domain = WebVideoActivity.getDomain(url);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("token=%s", CommonSPUtils.getInstance().getToken()));
        sb.append(String.format(";domain=%s", domain));
        sb.append(String.format(";path=%s", "/"));
        // The extra app_version part makes four cookie entries.
        sb.append(String.format(";app_version=%s", AppUtil.getVerName(context)));


        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieValue = cookie.split(";");
            intent.putExtra("cookie", cookieValue);
        }
        context.startActivity(intent);
    }
    /**
     * Same as openWebView but starts WebVideo2Activity; the domain still comes from
     * WebVideoActivity.getDomain.
     */
    public static void openWebView2(Context context, String url) {
        Intent intent = new Intent(context, WebVideo2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Url", url);
        String domain = WebVideoActivity.getDomain(url);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("token=%s", CommonSPUtils.getInstance().getToken()));
        sb.append(String.format(";domain=%s", domain));
        sb.append(String.format(";path=%s", "/"));
        sb.append(String.format(";app_version=%s",AppUtil.getVerName(context)));

        String cookie = sb.toString();
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieValue = cookie.split(";");
            intent.putExtra("cookie", cookieValue);
        }
        context.startActivity(intent);
    }
    /**
     * Sends only the URL, with no cookie extra, to WebViewActivity.
     */
    public static void openWebViewNoToken(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
