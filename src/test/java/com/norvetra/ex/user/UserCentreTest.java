/*
 * Covers the user centre opened from the order screen and the screens it leads to: ongoing orders
 * and history, receipt e-mail binding, language, invite code, update checks, logout, session
 * expiry, contact and web pages. Each test logs in, keeping the returned token for the expiry
 * test, opens the centre through UserScreens.openUserCentre, and steers by tapping visible texts
 * and waiting with awaitTop/top for the fragment it expects. Results are checked both on screen
 * and in the fake backend's records: requests() lists calls by path, and lastListType() reads the
 * type query of the newest order list call. updateDialog() finds the update dialog fragment by tag
 * through RxFragmentManagerTool.
 */
package com.norvetra.ex.user;

import static com.norvetra.ex.AppRunner.await;
import static com.norvetra.ex.AppRunner.texts;
import static com.norvetra.ex.user.UserScreens.awaitTop;
import static com.norvetra.ex.user.UserScreens.dialog;
import static com.norvetra.ex.user.UserScreens.openUserCentre;
import static com.norvetra.ex.user.UserScreens.tap;
import static com.norvetra.ex.user.UserScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.fragment.HistoryOrderItemFragment;
import com.norvetra.ex.order.mvp.view.fragment.HistoryOrderMainFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment;
import com.norvetra.ex.user.mvp.view.fragment.agree.AgreementFragment;
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.ContactUsFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.EngineeringFragment;
import com.norvetra.ex.user.mvp.view.fragment.my.UserFragment;
import com.norvetra.ex.user.web.FrWebViewFragment;
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants;
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;
import com.norvetra.rider.sdk.wheel.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private AppRunner runner;
    /**
     * The session token from logIn(). The expiry test uses it to log out on the backend without
     * the app knowing.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.grantPermissions();
        token = runner.logIn();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private List<BackendServer.Req> requests(String path) {
        return runner.server.requests(path);
    }

    private String lastListType() {
        List<BackendServer.Req> all = requests("/h5/order/list");
        // Returns null before any list call has been made. Otherwise it returns the type of the
        // newest call, for example "8" once the centre has loaded its ongoing orders.
        return all.isEmpty() ? null : all.get(all.size() - 1).query.get("type");
    }

    private static View updateDialog() {
        // Waits for the dialog fragment to be added under its tag, then returns its view.
        await(() -> RxFragmentManagerTool.getFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        return ((DialogFragment) RxFragmentManagerTool.getFragmentManager().findFragmentByTag("UpdateDialogFragment")).requireView();
    }

    /** The avatar opens the user centre: the phone, the ongoing order (→ its details), "all" → the history's ongoing tab. */
    @Test
    public void userCentreShowsPhoneAndOngoingOrders() {
        String no = runner.placeOrder();
        View user = openUserCentre(runner);
        // The count in the heading reflects the one order placed above.
        await(() -> texts(user).contains("Orders in progress (1)"));
        // The centre loads its ongoing orders with list type 8.
        assertEquals("8", lastListType());
        tap(user, no);
        assertEquals(no, awaitTop(OrderDetailsFragment.class).requireArguments().getString(KeyConstants.IntentKey.INSTANCE.getKEY_ORDER_NUMBER()));
        top().requireActivity().onBackPressed();
        awaitTop(UserFragment.class);
        tap(user, "All");
        HistoryOrderMainFragment history = awaitTop(HistoryOrderMainFragment.class);
        // "All" lands on the pager's second page, index 1.
        assertEquals(1, ((ViewPager) history.requireView().findViewById(R.id.orderListViewPage)).getCurrentItem());
        // The history makes another list call, again with type 8.
        await(() -> requests("/h5/order/list").size() > 1 && "8".equals(lastListType()));
    }

    /** History: each tab lists its type of orders from the backend; an order opens its details. */
    @Test
    public void historyTabsListOrdersByType() {
        String done = runner.placeOrder();
        // Moving the first order to status 60 puts the two orders in different history tabs.
        runner.server.setOrderStatus(done, 60);
        String ongoing = runner.placeOrder();
        tap(openUserCentre(runner), "Order history");
        View history = awaitTop(HistoryOrderMainFragment.class).requireView();
        tap(history, "Completed");
        // The Completed tab asks for list type 9.
        await(() -> "9".equals(lastListType()));
        View page = ((ViewPager) history.findViewById(R.id.orderListViewPage)).getChildAt(0);
        for (Fragment f : RxFragmentManagerTool.getFragmentManager().getFragments()) {
            // The item fragment whose "Status" argument is 9 is the Completed page. The pager's
            // first child is only the starting guess.
            if (f instanceof HistoryOrderItemFragment && f.requireArguments().getInt("Status") == 9) {
                page = f.requireView();
            }
        }
        // Copied into an effectively final variable so the lambdas below can use it.
        View completed = page;
        await(() -> texts(completed).toString().contains(done));
        // The ongoing order must not appear among the completed ones.
        assertFalse(texts(completed).toString().contains(ongoing));
        tap(completed, done);
        assertEquals(done, awaitTop(OrderDetailsFragment.class).requireArguments().getString(KeyConstants.IntentKey.INSTANCE.getKEY_ORDER_NUMBER()));
    }

    /** History: a tab shown again lists its orders afresh, under the one divider it had. */
    @Test
    public void historyTabShownAgainKeepsOneDivider() {
        String done = runner.placeOrder();
        runner.server.setOrderStatus(done, 60);
        tap(openUserCentre(runner), "Order history");
        View history = awaitTop(HistoryOrderMainFragment.class).requireView();
        Fragment completed = null;
        for (Fragment f : RxFragmentManagerTool.getFragmentManager().getFragments()) {
            if (f instanceof HistoryOrderItemFragment && f.requireArguments().getInt("Status") == 9) {
                completed = f;
            }
        }
        RecyclerView list = completed.requireView().findViewById(R.id.commRecycleView);
        // Three rounds of showing Completed and leaving it. Each showing must install a new
        // adapter, and after all three rounds the list must still hold its orders and exactly one
        // item decoration.
        for (int i = 0; i < 3; i++) {
            RecyclerView.Adapter<?> before = list.getAdapter();
            tap(history, "Completed");
            await(() -> list.getAdapter() != null && list.getAdapter() != before); // each showing builds its own
            tap(history, "All");
        }
        assertTrue(texts(list).toString().contains(done));
        assertEquals(1, list.getItemDecorationCount());
    }

    /** Receipt e-mail: the bind button stays off for an invalid address; bind, change (empty refused), resend the bare address; reopened, the row shows the current state. */
    @Test
    public void receiptEmailBindChangeResendReopen() {
        tap(openUserCentre(runner), "E-receipt email");
        View mail = awaitTop(EngineeringFragment.class).requireView();
        EditText address = mail.findViewById(R.id.bindMailEt);
        View bind = mail.findViewById(R.id.mailBtn);
        address.setText("ann@example");
        assertFalse(bind.isEnabled());
        address.setText("ann@example.com");
        assertTrue(bind.isEnabled());
        bind.performClick();
        await(() -> texts(mail).contains("Resend verification email"));
        // Once bound, the field shows the address followed by " (not verified)".
        assertEquals("ann@example.com (not verified)", address.getText().toString());
        tap(mail, "Change email");
        // Confirming with an empty field only shows a toast, and the same dialog stays open for
        // the next entry.
        dialog().findViewById(R.id.confirmlBtn).performClick();
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.email_et)).setText("kai@example.hk");
        dialog().findViewById(R.id.confirmlBtn).performClick();
        await(() -> address.getText().toString().equals("kai@example.hk (not verified)"));
        tap(mail, "Resend verification email");
        // Three mails in total: the bind, the change and the resend.
        await(() -> runner.server.sentMails().size() == 3);
        // The resend must send the bare address, not the field's text with its " (not verified)"
        // suffix.
        assertEquals("kai@example.hk", requests("/h5/user/email/bind").get(2).query.get("email"));
        // List calls are counted before going back, because leaving the screen makes the centre
        // reload.
        int lists = requests("/h5/order/list").size();
        top().requireActivity().onBackPressed();
        await(() -> requests("/h5/order/list").size() == lists + 2); // the second follows the user info reply
        tap(awaitTop(UserFragment.class).requireView(), "E-receipt email");
        View again = awaitTop(EngineeringFragment.class).requireView();
        // The reopened screen must show the changed address and the resend option, not an empty
        // form.
        assertEquals("kai@example.hk (not verified)", ((EditText) again.findViewById(R.id.bindMailEt)).getText().toString());
        assertTrue(texts(again).contains("Resend verification email"));
    }

    /** Back pressed before the bind reply: the late reply reaches a closed screen and the app keeps running. */
    @Test
    public void receiptEmailReplyAfterBackKeepsRunning() {
        tap(openUserCentre(runner), "E-receipt email");
        View mail = awaitTop(EngineeringFragment.class).requireView();
        ((EditText) mail.findViewById(R.id.bindMailEt)).setText("ann@example.com");
        // Back is pressed right after bind, so the reply arrives once the screen is closed.
        mail.findViewById(R.id.mailBtn).performClick();
        top().requireActivity().onBackPressed();
        // The captured view still receives the reply's text after the screen has closed.
        await(() -> ((EditText) mail.findViewById(R.id.bindMailEt)).getText().toString().endsWith("(not verified)"));
        assertTrue(top() instanceof UserFragment);
        // The centre must still be on top, and its activity must not be finishing.
        assertFalse(top().requireActivity().isFinishing());
    }

    /** The language dialog switches to Traditional Chinese and restarts: the user centre shows in it. */
    @Test
    public void languageSwitchRestartsInChosenLanguage() {
        View user = openUserCentre(runner);
        // The restart must yield a new activity instance, which the await below tells apart by
        // identity.
        Activity before = top().requireActivity();
        tap(user, "Language");
        ((WheelView) dialog().findViewById(R.id.wheel_pay_style)).setCurrentItem(1);
        dialog().findViewById(R.id.confirm_tv).performClick();
        // The order screen's title button marks the restarted activity as ready.
        await(() -> top() != null && top().requireActivity() != before && top().requireActivity().findViewById(R.id.orderTitleLeft) != null);
        top().requireActivity().findViewById(R.id.orderTitleLeft).performClick();
        // The centre's labels must now be the Traditional Chinese strings for language and order
        // history.
        await(() -> top() instanceof UserFragment && texts(top().requireView()).contains("語言"));
        assertTrue(texts(top().requireView()).contains("歷史訂單"));
    }

    /** Invite code: an empty code is refused by the dialog; a courier's code binds, and the row shows the courier. */
    @Test
    public void inviteCodeBindsCourier() {
        View user = openUserCentre(runner);
        tap(user, "Enter invite code");
        View invite = dialog();
        invite.findViewById(R.id.confirmlBtn).performClick();
        // An empty code is refused with a toast and no call is made. The same dialog is then
        // reused.
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.inviteEdit)).setText("R1002");
        invite.findViewById(R.id.confirmlBtn).performClick();
        // After binding, the row shows the courier label the backend returns for the code.
        await(() -> texts(user).contains("Rider 85261230002"));
        assertEquals("R1002", requests("/h5/user/inviteCourierCode/bind").get(0).query.get("inviteCourierCode"));
    }

    /** Update check: up to date → a toast; a newer version → the dialog, whose cancel is remembered, so the order screen asks no more. */
    @Test
    public void updateCheckAndCancelRemembered() {
        View user = openUserCentre(runner);
        tap(user, "Check for updates");
        await(() -> "You already have the latest version".equals(ShadowToast.getTextOfLatestToast()));
        // From here on, the backend reports a newer optional version.
        runner.server.setVersions(0, 2);
        tap(user, "Check for updates");
        View update = updateDialog();
        assertTrue(texts(update).contains("A new version of the app is available"));
        update.findViewById(R.id.setting_update_cancel).performClick();
        // Version checks are counted after the cancel, so reopening the centre must add none.
        int checks = requests("/h5/user/check/version").size();
        openUserCentre(runner);
        assertEquals(checks, requests("/h5/user/check/version").size());
    }

    /** 999996 from the backend: the forced-update dialog, whose only button opens the store page. */
    @Test
    public void forcedUpdateOpensStorePage() {
        View user = openUserCentre(runner);
        // From here on, the backend reports a version that forces an update.
        runner.server.setVersions(2, 2);
        tap(user, "Check for updates");
        View update = updateDialog();
        assertEquals("This version is no longer supported; please update the app",
                ((TextView) update.findViewById(R.id.settingForceUpdateDesc)).getText().toString());
        update.findViewById(R.id.setting_force_update_btn).performClick();
        Intent store = shadowOf(runner.app).getNextStartedActivity();
        // The started activity's data must end with the store's details query for this package.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + runner.app.getPackageName()));
    }

    /** Logout: confirmed, the backend forgets the token and the login screen shows. */
    @Test
    public void logoutEndsSessionAndShowsLogin() {
        openUserCentre(runner);
        // In the user centre, the title's right button is logout.
        top().requireActivity().findViewById(R.id.lt_main_title_right).performClick();
        tap(dialog(), "OK");
        awaitTop(LoginFragment.class);
        assertTrue(runner.server.tokens(AppRunner.MOBILE).isEmpty());
        // The default "x" makes the assertion distinguish a token cleared to "" from one that was
        // never stored.
        assertEquals("", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), "x"));
    }

    /** A 401 on any call (the session ended elsewhere): the token is cleared and the login screen shows. */
    @Test
    public void expiredSessionLeadsToLogin() {
        View user = openUserCentre(runner);
        // Logging out on the backend behind the app's back leaves the app holding a stale token,
        // so its next call is refused.
        runner.call("GET", "h5/user/app/logout?token=" + token, null);
        tap(user, "Order history");
        awaitTop(LoginFragment.class);
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals("", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), "x"));
    }

    /** Contact us calls the chosen office; the card agreement shows; about/terms/privacy load their pages. */
    @Test
    public void contactAgreementAndWebPages() {
        View user = openUserCentre(runner);
        tap(user, "Contact us");
        tap(awaitTop(ContactUsFragment.class).requireView(), "Hong Kong");
        tap(dialog(), "OK");
        await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        // Choosing the office and confirming starts the dialler with that office's number.
        assertEquals("tel:+85255550100", shadowOf(runner.app).getNextStartedActivity().getDataString());
        top().requireActivity().onBackPressed();
        tap(user, "Card agreement");
        assertTrue(texts(awaitTop(AgreementFragment.class).requireView()).toString().contains("Card details are not stored"));
        // Each page pairs the label to tap with the path its URL must contain.
        String[][] pages = {{"About us", "/m/about.html"}, {"Terms of service", "/m/agreement.html"}, {"Privacy policy", "/m/privacy.html"}};
        for (String[] p : pages) {
            // Goes back to the centre before each page, starting from the agreement screen opened
            // above.
            top().requireActivity().onBackPressed();
            awaitTop(UserFragment.class);
            tap(user, p[0]);
            View web = awaitTop(FrWebViewFragment.class).requireView();
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.frWebView)).getLastLoadedUrl();
            // The URL either starts with the backend base plus the path without its leading slash,
            // or contains the path somewhere.
            assertTrue(url, url.startsWith(runner.server.baseUrl() + p[1].substring(1)) || url.contains(p[1]));
        }
    }
}
