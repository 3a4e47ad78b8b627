/*
 * Exposes the platform's WEB_URL pattern under this package's name.
 */
package com.ixrovia.common.utils;

import java.util.regex.Pattern;

/**
 * 网址匹配规则：扫码结果与剪贴板口令里的链接
 */
public class Patterns {

    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
}
