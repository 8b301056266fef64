/*
 * Gives WebViewActivity a fixed page path under the configured web base URL and a fixed title,
 * which the base class then uses to load and show the page.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.util.UrlConfig;

/**
 * The platform's user agreement (星禾客商平台用户协议), a page of the web server.
 */
public class AWAgreementActivity extends WebViewActivity {

    @Override
    protected String getPageUrl() {
        return UrlConfig.webBaseUrl + "checking/protocolOfUsage.html";
    }

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }
}
