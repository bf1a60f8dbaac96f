/*
 * Robolectric tests that drive the user centre's vouchers and wallet through the real screens,
 * against the BackendServer stub the runner holds. They check both what the screens show and which
 * requests the stub recorded. Each test starts in setUp on the order screen with a logged-in user,
 * and tearDown stops the runner. Helpers navigate (userCentreRow, openTopUp,
 * openTransactionsAfterATopUp) and wait for a fragment on top with its view built (top). Others
 * read the screen texts (shows) and pick values out of the form bodies sent (formValue,
 * lastTransactionsQuery). post plays the pay page's own request straight to the stub over HTTP.
 */
package com.norvetra.ex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyCouponsFragment;
import com.norvetra.ex.user.mvp.view.fragment.conpos.MyFailureCouponsFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.MyWalletFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTopUpFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.WalletTransListFragment;
import com.norvetra.ex.user.web.FrWebViewFragment;
import com.norvetra.rider.sdk.base.module.core.mvp.view.dialog.StoredConfidentialFragment;
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager;
import com.norvetra.rider.sdk.wheel.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** The user centre's vouchers and wallet: list, redeem, expired, rules page, top-up through the pay page, transactions. */
@RunWith(RobolectricTestRunner.class)
public class WalletAndCouponsTest {
    /**
     * setUp builds these fresh for each test. The token is the one the login returned, checked
     * inside URLs the app builds. The order activity is where all navigation starts.
     */
    private AppRunner runner;
    private String token;
    private OrderActivity screen;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.grantPermissions();
        // The token is kept so later asserts can find it in the voucher rules and pay page URLs.
        token = runner.logIn();
        runner.launch();
        screen = runner.follow(OrderActivity.class);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Treats the last fragment the activity's manager lists as the screen on top. It also waits
     * for that fragment's view to exist, so callers can use requireView at once.
     */
    private <T extends Fragment> T top(Class<T> type) {
        AppRunner.await(() -> {
            List<Fragment> all = screen.getSupportFragmentManager().getFragments();
            Fragment last = all.isEmpty() ? null : all.get(all.size() - 1);
            return type.isInstance(last) && last.getView() != null;
        });
        List<Fragment> all = screen.getSupportFragmentManager().getFragments();
        // Reads the list again after the wait. By then its last entry is known to be of the type,
        // so the cast holds.
        return type.cast(all.get(all.size() - 1));
    }

    /** Order screen → avatar → the user centre row. */
    private void userCentreRow(int row) {
        AppRunner.await(() -> screen.findViewById(R.id.orderTitleLeft) != null);
        screen.findViewById(R.id.orderTitleLeft).performClick();
        // Each user-centre row is found by its own id, and the click goes to the rootLayout inside
        // that row.
        top(UserFragment.class).requireView().findViewById(row).findViewById(R.id.rootLayout).performClick();
    }

    private static String shows(Fragment f) {
        return AppRunner.texts(f.requireView()).toString();
    }

    /**
     * Sends the form as a UTF-8 urlencoded POST and returns the response body as text.
     * HttpURLConnection throws from getInputStream on an error status, which fails the calling
     * test.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Pre-order walk that adds the root itself when it matches and every matching descendant, in
     * child order. This keeps the order the tests rely on, e.g. year wheel before month wheel.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    @Test
    public void myVouchersListAndRedeemACodeOnce() {
        userCentreRow(R.id.userCoupons);
        MyCouponsFragment coupons = top(MyCouponsFragment.class);
        AppRunner.await(() -> shows(coupons).contains("Welcome coupon"));
        assertTrue(shows(coupons), shows(coupons).contains("HKD 20.00") && shows(coupons).contains("10 %"));
        // The body of the first voucher list request must carry status=1.
        assertEquals("1", formValue(runner.server.requests("/h5/user/coupon/list").get(0).body, "status"));

        ((EditText) coupons.requireView().findViewById(R.id.couponsCodeEdit)).setText("SAVE30");
        coupons.requireView().findViewById(R.id.changeCouponsCode).performClick();
        AppRunner.await(() -> shows(coupons).contains("30 off"));
        RecyclerView list = coupons.requireView().findViewById(R.id.myCouponsRecycle);
        // After the redeem, the list holds three rows, the new voucher included.
        assertEquals(3, list.getAdapter().getItemCount());

        // The same code again: the backend refuses it and the screen says so; the list stays.
        coupons.requireView().findViewById(R.id.changeCouponsCode).performClick();
        AppRunner.await(() -> "This code has already been used".equals(ShadowToast.getTextOfLatestToast()));
        // Two exchange requests were recorded, so the repeat did reach the backend, and the
        // refusal shown is the backend's answer.
        assertEquals(2, runner.server.requests("/h5/user/coupon/exchange").size());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A voucher row bound again once laid out (as the list does when it reuses a row) keeps its label's own padding. */
    @Test
    public void voucherRowBoundAgainKeepsItsLabelPadding() {
        userCentreRow(R.id.userCoupons);
        MyCouponsFragment coupons = top(MyCouponsFragment.class);
        AppRunner.await(() -> shows(coupons).contains("Welcome coupon") && shows(coupons).contains("10 %"));
        RecyclerView list = coupons.requireView().findViewById(R.id.myCouponsRecycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            View off = row.itemView.findViewById(R.id.coupons_off);
            // Checks that each row is already laid out, so the rebind below acts on a row that has
            // been placed, as a reused one would be.
            assertTrue(off.getLeft() > 0 && off.getTop() > 0);
            list.getAdapter().bindViewHolder(row, row.getAdapterPosition());
            assertEquals(0, off.getPaddingLeft());
            assertEquals(0, off.getPaddingTop());
            assertEquals(0, off.getPaddingBottom());
        }
    }

    /**
     * Splits on "&" and returns the first value whose key matches exactly. It returns the value
     * still urlencoded, or null when the key is absent. Since "=" is part of the prefix, "status"
     * does not match "statusX=1". For "a=1&status=1" the result is "1".
     */
    private static String formValue(String form, String key) {
        for (String kv : form.split("&")) if (kv.startsWith(key + "=")) return kv.substring(key.length() + 1);
        return null;
    }

    @Test
    public void expiredVouchersAndTheRulesPage() {
        userCentreRow(R.id.userCoupons);
        MyCouponsFragment coupons = top(MyCouponsFragment.class);
        coupons.requireView().findViewById(R.id.queryFailureCoupons).performClick();
        MyFailureCouponsFragment expired = top(MyFailureCouponsFragment.class);
        AppRunner.await(() -> shows(expired).contains("Spring promotion"));
        assertTrue(shows(expired), shows(expired).contains("Expired") && !shows(expired).contains("Welcome coupon"));

        // Back pops the expired list, returning to the voucher list whose title-right button opens
        // the rules page.
        screen.onBackPressed();
        top(MyCouponsFragment.class).requireView().findViewById(R.id.lt_main_title_right).performClick();
        FrWebViewFragment web = top(FrWebViewFragment.class);
        String url = shadowOf((WebView) web.requireView().findViewById(R.id.frWebView)).getLastLoadedUrl();
        // The rules page loads from the stub's base URL with language, the login token and city 83
        // in its query.
        assertTrue(url, url.startsWith(runner.server.baseUrl() + "/m/coupon.html?language="));
        assertTrue(url, url.contains("&token=" + token) && url.contains("&cityId=83"));
    }

    /**
     * The expired vouchers opened with arguments keep them; when the screen's view is rebuilt (as a pager or
     * tab host does) it shows its title and its list again.
     */
    @Test
    public void expiredVouchersKeepArgumentsAndARebuiltViewShowsAgain() {
        AppRunner.await(() -> screen.findViewById(R.id.orderTitleLeft) != null);
        Bundle args = new Bundle();
        args.putString("from", "wallet");
        // Opens the screen through the route manager with a bundle, skipping the voucher list, to
        // check that the arguments reach the fragment.
        RouteManager.INSTANCE.showFailCouponsFragment(screen, args);
        MyFailureCouponsFragment expired = top(MyFailureCouponsFragment.class);
        assertEquals("wallet", expired.requireArguments().getString("from"));
        AppRunner.await(() -> shows(expired).contains("Spring promotion"));

        // Detaching and then attaching destroys the fragment's view and builds a new one on the
        // same instance. commitNow makes each step complete before the next line runs.
        screen.getSupportFragmentManager().beginTransaction().detach(expired).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(expired).commitNow();
        AppRunner.await(() -> shows(expired).contains("Spring promotion"));
        // The rebuilt view must show the expired-voucher title string again, not only the list.
        assertTrue(shows(expired), shows(expired).contains(expired.getString(com.norvetra.ex.user.R.string.my_failure_coupons)));
    }

    @Test
    public void topUpThroughThePayPageBringsTheNewBalance() throws Exception {
        userCentreRow(R.id.userWallet);
        MyWalletFragment wallet = top(MyWalletFragment.class);
        WalletTopUpFragment topUp = openTopUp(wallet);
        RecyclerView amounts = topUp.requireView().findViewById(R.id.topUpRecycleView);
        // The second amount row is HKD 300, which the URL below carries as amount=30000.
        amounts.getChildAt(1).performClick();
        topUp.requireView().findViewById(R.id.topUpBtn).performClick();
        AppRunner.await(() -> true);

        // Tapping top-up shows a consent dialog fragment under this tag, and agreeing to it is
        // what opens the pay page.
        StoredConfidentialFragment consent = (StoredConfidentialFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("StoredConfidentialFragment");
        consent.getDialog().findViewById(R.id.storedAgree).performClick();
        FrWebViewFragment web = top(FrWebViewFragment.class);
        WebView page = web.requireView().findViewById(R.id.frWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(runner.server.baseUrl() + "/m/pay.html?payAgent=110&"));
        // Amounts travel in hundredths: 30000 is HKD 300.00. The URL also carries recharge id 2,
        // currency, token, version and city 83.
        assertTrue(url, url.contains("&amount=30000&rechargeId=2&language=") && url.contains("&currency=HKD&")
                && url.contains("&token=" + token) && url.contains("&version=") && url.contains("&cityId=83"));

        // What the pay page's script does: post its query to /m/pay, then call the bridge (on the bridge's thread).
        String paid = post(runner.server.baseUrl() + "m/pay", url.substring(url.indexOf('?') + 1));
        assertTrue(paid, paid.contains("\"code\":" + BackendServer.OK));
        FrWebViewFragment.JsInterface bridge = (FrWebViewFragment.JsInterface) shadowOf(page).getJavascriptInterface("android");
        // The bridge is called on its own thread, and join waits for that call to return before
        // the UI is awaited.
        Thread js = new Thread(bridge::onlinePaymentSuccess);
        js.start();
        js.join();

        // Done when the wallet is again the last fragment listed and shows the new balance HKD
        // 300.00.
        AppRunner.await(() -> screen.getSupportFragmentManager().getFragments().get(
                screen.getSupportFragmentManager().getFragments().size() - 1) == wallet && shows(wallet).contains("HKD 300.00"));
        // Both the top-up screen and the pay page must be gone, not only covered.
        assertFalse(topUp.isAdded() || web.isAdded());
        // The stub holds 30000 hundredths for the user, i.e. HKD 300.00.
        assertEquals(30000, runner.server.balance(AppRunner.MOBILE));
    }

    /** Each amount shows its own rewards, also one with none; a row bound again to an amount with none shows no saving. */
    @Test
    public void topUpAmountsShowTheirOwnRewards() {
        userCentreRow(R.id.userWallet);
        MyWalletFragment wallet = top(MyWalletFragment.class);
        WalletTopUpFragment topUp = openTopUp(wallet);
        RecyclerView amounts = topUp.requireView().findViewById(R.id.topUpRecycleView);
        amounts.getChildAt(1).performClick(); // 300, one reward voucher
        AppRunner.await(() -> shows(topUp).contains("Top-up reward"));
        assertTrue(shows(topUp), shows(topUp).contains("Top up HKD300.00 and get HKD10.00 in vouchers"));
        amounts.getChildAt(0).performClick(); // 100, no rewards
        AppRunner.await(() -> shows(topUp).contains("Top up HKD100.00"));
        assertFalse(shows(topUp), shows(topUp).contains("Top-up reward") || shows(topUp).contains("in vouchers"));

        // The row of 300 bound to 100, as the list does when it reuses a row.
        RecyclerView.ViewHolder row = amounts.getChildViewHolder(amounts.getChildAt(1));
        // Before rebinding, the HKD 300 row shows its saving.
        assertTrue(AppRunner.texts(row.itemView).toString(), AppRunner.texts(row.itemView).contains("Save HKD 10.00"));
        amounts.getAdapter().bindViewHolder(row, 0);
        // After binding it to the HKD 100 amount, the row's only text is the amount, so the
        // earlier saving was cleared.
        assertEquals("[HKD 100.00]", AppRunner.texts(row.itemView).toString());
    }

    /** Tops the wallet up by HKD 100 and opens its transactions from the wallet, showing that top-up. */
    /** From the wallet showing its empty balance, the top-up screen once it lists its amounts. */
    private WalletTopUpFragment openTopUp(MyWalletFragment wallet) {
        // Expects the wallet to show HKD 0.00 before the tap, so each caller starts from an empty
        // balance. HKD 300.00 appearing on the top-up screen marks its amounts as listed.
        AppRunner.await(() -> shows(wallet).contains("HKD 0.00"));
        wallet.requireView().findViewById(R.id.walletBalanceBtn).performClick();
        WalletTopUpFragment topUp = top(WalletTopUpFragment.class);
        AppRunner.await(() -> shows(topUp).contains("HKD 300.00"));
        return topUp;
    }

    private WalletTransListFragment openTransactionsAfterATopUp() throws Exception {
        // Pays HKD 100.00 (10000 hundredths) into the stub before the wallet opens. The
        // transaction list then has a known "+HKD 100.00" entry to wait for and to filter away.
        post(runner.server.baseUrl() + "m/pay", "token=" + token + "&rechargeId=1&amount=10000");
        userCentreRow(R.id.userWallet);
        MyWalletFragment wallet = top(MyWalletFragment.class);
        AppRunner.await(() -> wallet.requireView().findViewById(R.id.transitionLayout) != null);
        wallet.requireView().findViewById(R.id.transitionLayout).performClick();
        WalletTransListFragment trans = top(WalletTransListFragment.class);
        AppRunner.await(() -> shows(trans).contains("+HKD 100.00"));
        return trans;
    }

    @Test
    public void transactionsFilteredByTypeAndMonth() throws Exception {
        WalletTransListFragment trans = openTransactionsAfterATopUp();
        AppRunner.await(() -> trans.getTransTypesList() != null); // the types load with the list

        // Picking item 2, Order payment, must hide the top-up and send transType=2 in the latest
        // transactions query.
        trans.requireView().findViewById(R.id.transTypeLayout).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wheelTransactions)).setCurrentItem(2); // All, Top-up, Order payment, Refund
        types.findViewById(R.id.confirm_tv).performClick();
        AppRunner.await(() -> shows(trans).contains("Order payment") && !shows(trans).contains("+HKD 100.00"));
        assertEquals("2", formValue(lastTransactionsQuery(), "transType"));

        trans.requireView().findViewById(R.id.transTypeLayout).performClick();
        types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wheelTransactions)).setCurrentItem(1);
        types.findViewById(R.id.confirm_tv).performClick();
        AppRunner.await(() -> shows(trans).contains("+HKD 100.00"));

        trans.requireView().findViewById(R.id.transTimeLayout).performClick();
        Dialog month = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        // The month picker's wheels are found by walking its dialog: the first is the year, the
        // second the month.
        collect(month.getWindow().getDecorView(), WheelView.class, wheels);
        ((WheelView) wheels.get(0)).setCurrentItem(0); // the first year, 2016
        ((WheelView) wheels.get(1)).setCurrentItem(1); // February
        List<View> buttons = new ArrayList<>();
        collect(month.getWindow().getDecorView(), android.widget.TextView.class, buttons);
        // The confirm button is found among the dialog's TextViews by its text "OK".
        for (View b : buttons) if ("OK".contentEquals(((android.widget.TextView) b).getText())) b.performClick();
        AppRunner.await(() -> shows(trans).contains("2016-02") && !shows(trans).contains("+HKD 100.00"));
        String last = lastTransactionsQuery();
        assertEquals("2016-02-1 00:00:00", URLDecoder.decode(formValue(last, "sTime"), "UTF-8"));
        // 2016 is a leap year, so February ends on the 29th at 23:59:59.
        assertEquals("2016-02-29 23:59:59", URLDecoder.decode(formValue(last, "eTime"), "UTF-8"));
        // Changing the month keeps the type chosen before, Top-up.
        assertEquals("1", formValue(last, "transType"));
    }

    /** A top-up made on another device meanwhile: pull to refresh puts it above the earlier one. */
    @Test
    public void pullToRefreshShowsANewTransaction() throws Exception {
        WalletTransListFragment trans = openTransactionsAfterATopUp();

        // Adds HKD 50.00 (5000 hundredths) on the stub alone, so only a reload can bring it to the
        // screen.
        runner.server.topUp(AppRunner.MOBILE, 5000);
        ((SmartRefreshLayout) trans.requireView().findViewById(com.norvetra.rider.sdk.base.module.R.id.onLineRefreshView)).autoRefresh();
        AppRunner.await(() -> shows(trans).contains("+HKD 50.00"));
        // The newer top-up must be listed above the earlier HKD 100.00 one.
        assertTrue(shows(trans), shows(trans).indexOf("+HKD 50.00") < shows(trans).indexOf("+HKD 100.00"));
    }

    private String lastTransactionsQuery() {
        // Returns the body of the latest recorded transactions request. It fails with an index
        // error if none was sent.
        List<BackendServer.Req> sent = runner.server.requests("/h5/user/account/transactions");
        return sent.get(sent.size() - 1).body;
    }
}
