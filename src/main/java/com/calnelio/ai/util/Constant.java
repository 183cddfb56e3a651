package com.calnelio.ai.util;

public class Constant {

    /**
     * The product's server. The system property "calnelio.server" points the app elsewhere, such as
     * at the stub server in stubs/ on 127.0.0.1.
     */
    public static final String URL_BASE = System.getProperty("calnelio.server", "https://www.service.example/");
    public static final String URL_WECHAT = URL_BASE + "aipaper/wechat.html";
    public static final String URL_NOTICE_WEB = URL_BASE + "aipaper/notice.html";
    public static final String URL_MASTER_01 = URL_BASE + "aipaper/img/master01.png";
    public static final String URL_MASTER_02 = URL_BASE + "aipaper/img/master02.png";
    public static final String URL_MASTER_03 = URL_BASE + "aipaper/img/master03.png";

    /**
     * Intent extras of WebActivity: the page to load and the page-view event to log.
     */
    public static final String WEB_CONTENT_URL = "webContentUrl";
    public static final String LOG_INFO = "logInfo";
    /**
     * The posted field that names the screen an order comes from.
     */
    public static final String SOURCE = "source";
}
