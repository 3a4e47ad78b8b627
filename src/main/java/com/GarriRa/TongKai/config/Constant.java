package com.GarriRa.TongKai.config;

/**
 * 聊天页打开的 H5 页面地址（答疑、合同）
 */
public class Constant {
    private static final String H5_HOST = "https://www.app.example/i/";

    // 老师的答疑待办
    public static final String URL_TEACHER_DO = H5_HOST + "im/teacher/qa";
    // 班级答疑：+ 班级id + "/qa/home?..."
    public static final String URL_QA_CLASS = H5_HOST + "im/class/";
    // 学员答疑：+ 班级id + "?..."
    public static final String URL_STUDENT_QA = H5_HOST + "im/qa/";
    // 答疑详情：+ 答疑id + "?type=..."
    public static final String URL_QA_DETAIL = H5_HOST + "im/qa/detail/";
    // 合同签署详情：+ 合同id + "?recordID=..."
    public static final String URL_SIGN_DETAIL = H5_HOST + "studyPlan/contract/";
}
