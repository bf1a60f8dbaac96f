/*
 * Feeds push messages to the app's messaging service the way the platform would: an intent is
 * resolved to a service class, which Robolectric builds and starts, and the notification it posts
 * is then tapped. deliver() compares the notification manager's list before and after to find the
 * one notification a message produced and checks its title, text and channel; tap() fires that
 * notification's content intent. fragments() and top() read the order screen's fragment container
 * to tell where a tap landed. Other tests cover a launch from the launcher intent, a token
 * travelling into request headers, and the fallback text for a message with a title but no body.
 */
package com.norvetra.ex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.MainActivity;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.service.google.FrFireBaseInstanceIDService;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;
import com.norvetra.ex.user.mvp.view.fragment.wallet.MyWalletFragment;
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants;
import com.norvetra.rider.sdk.common.eventbus.FrEventBus;
import com.norvetra.rider.sdk.common.eventbus.evnet.PushOrderStatusEvent;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** Push messages: the token, the notification, and its tap landing on the order's details or the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Harness rebuilt for every test: it holds the app, the fake backend (server), launch, login
     * and the await/texts helpers. It is stopped in tearDown.
     */
    private AppRunner runner;
    /**
     * The order activity. It is set by start() or directly by the tray test, and fragments() reads
     * it, so one of the two must run before fragments() or top().
     */
    private OrderActivity screen;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Every test starts from a user who has granted permissions and is logged in. start()
        // launches the app only after this.
        runner.grantPermissions();
        runner.logIn();
        // The host's part: Robolectric plays a sound only when told what the media is.
        Uri sound = Uri.parse("android.resource://" + runner.app.getPackageName() + "/" + R.raw.order_message);
        // The entry is keyed by the same resource URI the notification sound uses, with a 500 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(runner.app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Launches the app, waits until an activity start has been recorded, follows it into
     * OrderActivity, and then waits for the order main screen. After this, screen is set for
     * fragments() and top().
     */
    private void start() {
        runner.launch();
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        screen = runner.follow(OrderActivity.class);
        top(OrderMainFragment.class);
    }

    /** The screens in the order screen's container, oldest first (the order details add their map elsewhere). */
    private List<Fragment> fragments() {
        List<Fragment> screens = new ArrayList<>();
        // Only fragments in layout_comm_context count. A fragment added to another container
        // therefore never becomes the last entry, and top() compares against the visible screen.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.layout_comm_context) screens.add(f);
        return screens;
    }

    private <T extends Fragment> T top(Class<T> type) {
        // Polls until the newest fragment in the container has the wanted type and has created its
        // view. Callers go on to use requireView(), which would throw on a fragment that is
        // attached but not yet inflated.
        AppRunner.await(() -> {
            List<Fragment> all = fragments();
            Fragment last = all.isEmpty() ? null : all.get(all.size() - 1);
            return type.isInstance(last) && last.getView() != null;
        });
        // The list is read again because the one built inside the lambda is local to it. The wait
        // above guarantees it is non-empty and that its last entry has the right type.
        List<Fragment> all = fragments();
        return type.cast(all.get(all.size() - 1));
    }

    /** A message as the platform delivers it to the app's messaging service; returns the notification it posted. */
    private Notification deliver(String message) {
        // The intent carries the platform's notification keys ("gcm.notification.*") together with
        // the app's own JSON payload under "message". setPackage keeps resolution inside this app.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(runner.app.getPackageName())
                .putExtra("from", "1234567").putExtra("gcm.notification.title", "Order update")
                .putExtra("gcm.notification.body", "Your order has news").putExtra("gcm.notification.sound", "order_message")
                .putExtra("message", message);
        // Snapshot taken before the message arrives, so notifications from earlier deliveries in
        // the same test are not counted again.
        List<Notification> before = shadowOf(runner.app.getSystemService(NotificationManager.class)).getAllNotifications();
        runService(push);
        List<Notification> all = shadowOf(runner.app.getSystemService(NotificationManager.class)).getAllNotifications();
        all.removeAll(before);
        // The remaining list must hold exactly one notification, the one the message produced, and
        // its title and text must be copied from the intent's extras.
        all.removeIf(n -> n.contentIntent == null); // the service's own foreground notification
        assertEquals(1, all.size());
        Notification last = all.get(0);
        assertEquals("Order update", last.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order has news", last.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is compared as a fixed literal.
        assertEquals("55921173", last.getChannelId());
        return last;
    }

    /** Runs the service the intent resolves to, as the platform does. */
    private void runService(Intent intent) {
        try {
            // resolveService returns null when no service in the manifest handles the intent, in
            // which case the test fails at this line.
            String name = runner.app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            // create() runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and
            // start id 1. This is the path along which the service receives the intent.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that callers such as deliver() and the tests
            // need not declare it.
            throw new AssertionError(e);
        }
    }

    private void tap(Notification n) throws Exception {
        // PendingIntent.send can throw CanceledException, which is why tap() declares throws
        // Exception.
        n.contentIntent.send();
        // An await whose condition is already true. It lets whatever work AppRunner.await runs
        // before checking its condition happen once, so the activity started by the intent is in
        // place before the caller looks.
        AppRunner.await(() -> true);
    }

    private static String orderStatusPush(String orderNumber, int status) {
        // Builds the type 2 payload. For example, ("A1", 15) gives
        // {"type":2,"orderNumber":"A1","orderStatus":15}, with the number quoted and the status
        // left bare.
        return "{\"type\":2,\"orderNumber\":\"" + orderNumber + "\",\"orderStatus\":" + status + "}";
    }

    @Test
    public void orderStatusPushOpensTheOrderDetails() throws Exception {
        String no = runner.placeOrder();
        start();
        tap(deliver(orderStatusPush(no, 15)));
        // The details screen must be showing the pushed order in two places: in its arguments and
        // in its rendered text.
        OrderDetailsFragment details = top(OrderDetailsFragment.class);
        assertEquals(no, details.requireArguments().getString(KeyConstants.IntentKey.INSTANCE.getKEY_ORDER_NUMBER()));
        AppRunner.await(() -> AppRunner.texts(details.requireView()).contains(no));
    }

    @Test
    public void detailsShowTheirServicesAsMoneyAndStayOnTheirOrder() throws Exception {
        // an order with the airport service, placed from another device
        runner.call("POST", "h5/order/submit", "{\"cityId\":83,\"transportation\":4,\"weight\":1,\"goodsType\":1,\"paymentType\":0,"
                + "\"upIds\":[102],\"fromLat\":\"22.30\",\"fromLng\":\"114.17\",\"fromMobile\":\"" + AppRunner.MOBILE + "\",\"fromUserName\":\"Ann\","
                + "\"fromAddress\":\"1 Nathan Road\",\"toAddressList\":[{\"toLat\":\"22.28\",\"toLng\":\"114.15\","
                + "\"toMobile\":\"85261112222\",\"toUserName\":\"Bob\",\"toAddress\":\"2 Queen Street\"}]}");
        // The submit above is the user's only order so far, so the first entry of the backend's
        // list is that order's number.
        String no = runner.server.orderNumbers(AppRunner.MOBILE).get(0);
        start();
        tap(deliver(orderStatusPush(no, 15)));
        OrderDetailsFragment details = top(OrderDetailsFragment.class);
        AppRunner.await(() -> AppRunner.texts(details.requireView()).contains(no));
        // The price of the selected service is rendered as money text taken from the backend's
        // order detail.
        AppRunner.await(() -> AppRunner.texts(details.requireView()).contains("HKD 40.00"));

        // a status push for another order of the user, then one for this order
        runner.placeOrder();
        // A second order is placed, and whichever of the user's orders is not no becomes the
        // "other" order.
        String other = runner.server.orderNumbers(AppRunner.MOBILE).stream().filter(n -> !n.equals(no)).findFirst().get();
        // Detail requests made so far are counted, so the skip(before) calls below look only at
        // requests triggered by the two events.
        int before = runner.server.requests("/h5/order/detail").size();
        // The events go straight onto the bus, as the app's push handling would post them. The
        // other order is posted first, so any reaction to it happens before the awaited request
        // for no.
        FrEventBus.Companion.newInstance().post(new PushOrderStatusEvent(other));
        FrEventBus.Companion.newInstance().post(new PushOrderStatusEvent(no));
        AppRunner.await(() -> runner.server.requests("/h5/order/detail").stream().skip(before).anyMatch(r -> no.equals(r.query.get("orderNumber"))));
        // The extra await gives any late request for the other order a chance to arrive before the
        // assertFalse checks that none was sent.
        AppRunner.await(() -> true);
        assertFalse(runner.server.requests("/h5/order/detail").stream().skip(before).anyMatch(r -> other.equals(r.query.get("orderNumber"))));
        assertTrue(AppRunner.texts(details.requireView()).contains(no));
    }

    @Test
    public void walletPushOpensTheWalletAndAGeneralPushChangesNothing() throws Exception {
        start();
        List<Fragment> before = fragments();
        tap(deliver("{\"type\":1,\"description\":\"Hello\"}"));
        // A type 1 push must leave the container's fragments unchanged: the same instances in the
        // same order.
        assertEquals(before, fragments());

        tap(deliver("{\"type\":8}"));
        // A type 8 push opens the wallet, and the balance is then awaited as the fake backend
        // supplies it for this user.
        MyWalletFragment wallet = top(MyWalletFragment.class);
        AppRunner.await(() -> AppRunner.texts(wallet.requireView()).contains("HKD 0.00"));
    }

    @Test
    public void trayNotificationTapStartsTheAppOnTheOrderDetails() throws Exception {
        // In the background the platform shows the notification itself; its tap opens the launcher with the data.
        String no = runner.placeOrder();
        // The extra is put on the app's own launcher intent. start() is not used here, so nothing
        // is running when MainActivity receives it.
        Intent tap = runner.app.getPackageManager().getLaunchIntentForPackage(runner.app.getPackageName())
                .putExtra("message", orderStatusPush(no, 15));
        // setup() drives MainActivity through create, start and resume. The activity it starts is
        // then followed into OrderActivity.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        AppRunner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        screen = runner.follow(OrderActivity.class);
        OrderDetailsFragment details = top(OrderDetailsFragment.class);
        assertEquals(no, details.requireArguments().getString(KeyConstants.IntentKey.INSTANCE.getKEY_ORDER_NUMBER()));
    }

    @Test
    public void pushTokenIsStoredAndSentInTheDeviceTokenHeader() throws Exception {
        start();
        // The services the app started (the new token, the order screen's foreground start) run as the platform runs them.
        for (Intent started; (started = shadowOf(runner.app).getNextStartedService()) != null; ) runService(started);
        String first = FirebaseInstanceId.getInstance().getToken();
        // Opening the user centre triggers a /h5/user/info request, and its deviceToken header
        // must carry the current token.
        screen.findViewById(R.id.orderTitleLeft).performClick();
        AppRunner.await(() -> !runner.server.requests("/h5/user/info").isEmpty()
                && first.equals(last(runner.server.requests("/h5/user/info")).header("deviceToken")));

        // A new token reaches the service and the next request carries it.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String second = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(first, second);
        runService(shadowOf(runner.app).getNextStartedService());
        // The test goes back to the order screen and opens the user centre again, which causes a
        // fresh user info request carrying the new token.
        screen.onBackPressed();
        top(OrderMainFragment.class);
        screen.findViewById(R.id.orderTitleLeft).performClick();
        AppRunner.await(() -> second.equals(last(runner.server.requests("/h5/user/info")).header("deviceToken")));
    }

    @Test
    public void titleOnlyPushShowsTheFallbackTextAndAGivenTokenIsStored() {
        start();
        // This message has a title but no "gcm.notification.body", so the posted text must fall
        // back to the service's default.
        runService(new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(runner.app.getPackageName())
                .putExtra("from", "1234567").putExtra("gcm.notification.title", "Order update"));
        List<Notification> all = shadowOf(runner.app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Notifications without a content intent are dropped. The last remaining one is the
        // message just delivered.
        all.removeIf(n -> n.contentIntent == null);
        assertEquals("New Message", all.get(all.size() - 1).extras.getString(Notification.EXTRA_TEXT));

        // The messaging library hands the service a token of its own; that one is stored.
        runService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(runner.app, FrFireBaseInstanceIDService.class.getName()).putExtra("token", "token-from-the-library"));
        // The default "" makes a missing entry fail the assertion instead of passing by accident.
        assertEquals("token-from-the-library", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_DEVICE_TOKEN(), ""));
    }

    /**
     * Expects a non-empty list and returns its newest request.
     */
    private static BackendServer.Req last(List<BackendServer.Req> list) {
        return list.get(list.size() - 1);
    }
}
