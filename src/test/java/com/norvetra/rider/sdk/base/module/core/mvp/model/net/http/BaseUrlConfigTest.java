/*
 * Switches the shared BaseUrlConfig object between server names and checks which URLs its two host
 * fields, URL_WEB_SERVER and URL_SERVER, hold afterwards.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseUrlConfigTest {

    /**
     * INSTANCE is one shared object, so each initServerHost call below starts from the hosts the
     * previous call left.
     */
    private final BaseUrlConfig config = BaseUrlConfig.INSTANCE;

    @Test
    public void initServerHostSwitchesBothHostsAndKeepsThemForAnUnknownConfig() {
        config.initServerHost("local");
        assertEquals(config.getURL_LOCAL_SERVER(), config.URL_WEB_SERVER);
        assertEquals(config.getURL_CLIENT_LOCAL_SERVER(), config.URL_SERVER);

        // An unknown name leaves the hosts set by "local" in place, so URL_SERVER still holds the
        // local client URL.
        config.initServerHost("nonsense");
        assertEquals(config.getURL_CLIENT_LOCAL_SERVER(), config.URL_SERVER);

        // For "test", both fields take the same URL.
        config.initServerHost("test");
        assertEquals(config.getURL_TEST_SERVER(), config.URL_WEB_SERVER);
        assertEquals(config.getURL_TEST_SERVER(), config.URL_SERVER);

        config.initServerHost("formal");
        assertEquals(config.getURL_CLIENT_FORMAT_SERVER(), config.URL_WEB_SERVER);
        assertEquals(config.getURL_FARMATL_SERVER(), config.URL_SERVER);
    }
}
