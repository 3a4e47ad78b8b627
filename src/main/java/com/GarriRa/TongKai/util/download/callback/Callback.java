package com.GarriRa.TongKai.util.download.callback;

/**
 * Per-request callbacks; convert parses the JSON into T and may throw any exception.
 */
public interface Callback<T> {
    /**
     * 请求成功时调用
     */
    void onSuccess(T t);

    /**
     * 请求开始时调用
     */
    void onStart();

    /**
     * 请求失败时调用
     *
     * @param e
     * @param msg
     */
    void onFailure(Throwable e, String msg);

    /**
     * 请求完成时
     */
    void onFinish();

    /**
     * 将json字符串转换成实体类
     *
     * @param json
     * @return
     */
    T convert(String json) throws Exception;

}
