/*
 * Drives the pay screen through PortalStart's text commands and checks the lines the app records.
 * Each test launches the app and runs init, then logs in by WeChat or skips login, sends one pay
 * request and clicks pay-screen controls. The server is started once for the class and shared by
 * all tests. Orders it takes stay unpaid until a test marks one paid, so the game hears
 * onPaySuccess or onPayFailure depending on whether that mark comes before the retry.
 */
package com.yy.yyplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.yyplaysdk.stub.PortalStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay screen on the stand-in pay server, whose orders stay unpaid unless a test pays one. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * The JSON after "pay " is the game's order request; placeOrder and the close and no-login
     * tests all send this same one.
     */
    private static final String PAY = "pay {\"serverId\":\"s1\",\"roleId\":\"r1\",\"sdkOrderId\":\"o1\",\"amount\":600,"
            + "\"prodId\":\"p1\",\"prodName\":\"Gems\",\"prodDesc\":\"60 gems\",\"extData\":\"x\"}";

    @BeforeClass public static void server() throws Exception { PortalStart.startServer(); }
    @AfterClass public static void stop() { PortalStart.stopServer(); }

    private PortalStart app;

    @Before
    public void start() throws Exception {
        // ThirdLoginTest.grant runs before the app is built and launched, ahead of the WeChat
        // login the tests click.
        ThirdLoginTest.grant();
        app = new PortalStart();
        app.launch();
        app.run("init");
    }

    /** Logs in by WeChat, opens the pay screen and chooses the first channel. */
    private void placeOrder() throws Exception {
        app.run("login");
        app.run("click ypd_wechat_login");
        app.run(PAY);
        app.run("click ypd_vp_pay_type_0");
        // The screen shows its progress while the order is paid on the pay page.
        app.run("read ypd_view_progress_text");
        assertTrue(app.saw("read ypd_view_progress_text: 请在支付页面完成付款，付款后返回这里"));
        assertTrue(app.saw("page " + PortalStart.server.baseUrl() + "/pay.example/cashier.html?payOrderId="
                + PortalStart.server.lastOrderId()));
    }

    @Test
    public void unpaidOrderShowsFailure() throws Exception {
        placeOrder();
        // Leaving the app while the order is unpaid brings up the failed view, whose back and
        // retry buttons the next two tests press.
        app.run("away");
        app.run("click ypd_vp_failed_back");
        assertTrue(app.saw("callJs onPayFailure({'code':1,'message':'支付未完成'})"));
    }

    @Test
    public void paidOrderReachesGameOnRetry() throws Exception {
        placeOrder();
        app.run("away");
        // Marking the order paid between leaving and retrying means the retry finds it paid, so
        // the success view with its back button appears.
        assertTrue(PortalStart.server.markOrderPaid(PortalStart.server.lastOrderId()));
        app.run("click ypd_vp_failed_retry");
        app.run("click ypd_vp_success_back");
        assertTrue(app.saw("callJs onPaySuccess()"));
    }

    @Test
    public void closeReportsFailureOnce() throws Exception {
        app.run("login");
        app.run("click ypd_wechat_login");
        app.run(PAY);
        app.run("click ypd_vp_close");
        assertTrue(app.saw("callJs onPayFailure({'code':1,'message':'已取消支付'})"));
        // Counts every recorded line naming onPayFailure, so a second report on some later path
        // would fail the test.
        int failures = 0;
        for (String line : app.out) {
            failures += line.contains("onPayFailure") ? 1 : 0;
        }
        assertEquals(1, failures);
    }

    @Test
    public void payBeforeLoginSaysSo() throws Exception {
        // No login step runs first, so the pay request ends on the failed view with the
        // not-logged-in message.
        app.run(PAY);
        app.run("click ypd_vp_failed_back");
        assertTrue(app.saw("callJs onPayFailure({'code':1,'message':'您还没有登录，请登录后再支付'})"));
    }
}
