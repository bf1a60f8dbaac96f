/*
 * Drives the ordering app from launch to tracking under Robolectric. Each test logs in through
 * AppRunner, builds an order on the order screen by posting sender and receiver address events and
 * confirming the goods dialog, then taps its way through the confirm, details, cancel and pay
 * screens. It checks both the text on screen and the requests, order numbers and balances recorded
 * by runner.server. The helpers chain as confirmScreen, payWith or payOnly, submit, then details,
 * and confirmScreen stores the activity in the screen field that fragment() searches, so screen
 * must be set before any fragment lookup. All waiting goes through AppRunner.await with conditions
 * over views, fragments, recorded requests or wall-clock time.
 */
package com.norvetra.ex.order;

import static com.norvetra.ex.AppRunner.await;
import static com.norvetra.ex.AppRunner.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.bean.event.OrderAddressEvent;
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.ex.order.mvp.view.fragment.ConfirmOrderFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderDetailsFragment;
import com.norvetra.rider.sdk.common.eventbus.FrEventBus;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirm and pay, order details and tracking, cancel with a reason and the
 * pick-up photos, one saved to the gallery, from an order built on the order screen the way
 * a user builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAndTrackTest {
    private AppRunner runner;
    /**
     * The order activity followed from launch; it stays null until confirmScreen or a test sets
     * it, and both fragment() and stop() read it.
     */
    private FragmentActivity screen;

    @Before
    public void start() throws Exception {
        runner = new AppRunner();
        runner.grantPermissions();
        runner.logIn();
        // The login screen stores the chosen country's currency (Hong Kong by default).
        GlobalPreference.INSTANCE.set(GlobalPreference.KEY.INSTANCE.getGLOBAL_CITY_CURRENCY(), "HKD");
    }

    @After
    public void stop() {
        if (screen != null) { // this test's screens leave the shared event bus
            // Each fragment is unregistered from the bus instance that newInstance returns; the
            // null check covers a test that failed before it reached the order screen.
            screen.getSupportFragmentManager().getFragments().forEach(f -> FrEventBus.Companion.newInstance().unregister(f));
        }
        // The runner is stopped only after the fragments have left the bus.
        runner.stop();
    }

    @Test
    public void walletPaysTheOrderWithACoupon() {
        // The wallet gets 10000 before ordering; the last assertion reads the balance in the same
        // units.
        runner.server.topUp(AppRunner.MOBILE, 10000);
        ConfirmOrderFragment confirm = confirmScreen();
        // HKD 45.00 is the fee before any coupon, and the coupon amounts below are derived from
        // it.
        assertTrue(texts(confirm.requireView()).contains("HKD 45.00"));
        View wallet = payWith(confirm, R.id.paymentWalletLayout);
        assertTrue(wallet.isEnabled());
        assertTrue(texts(confirm.requireView()).contains("E-wallet"));

        click(confirm.requireView(), R.id.discountCouponView);
        Fragment coupons = fragment("MyCouponsFragment");
        // Coupon rows arrive from the server, so the test waits until the "10% off" row is laid
        // out before tapping it.
        await(() -> row(coupons.requireView(), "10% off") != null);
        row(coupons.requireView(), "10% off").performClick();
        // 10% of 45.00 is 4.50, which leaves 40.50; the total is matched without a space after
        // HKD, while the discount line is matched with one.
        await(() -> texts(confirm.requireView()).contains("HKD40.50"));
        assertTrue(texts(confirm.requireView()).contains("- HKD 4.50"));

        OrderDetailsFragment details = submit(confirm);
        List<String> shown = texts(details.requireView());
        assertTrue(shown.toString(), shown.contains("Looking for a rider…") && shown.contains("Wallet") && shown.contains("HKD 40.50"));
        // The submit body is checked as raw JSON text: it must carry paymentType 4 for the wallet
        // choice and the coupon's couponGroupId 1002.
        String body = runner.server.requests("/h5/order/submit").get(0).body;
        assertTrue(body, body.contains("\"paymentType\":4") && body.contains("\"couponGroupId\":1002"));
        // 4050 matches the HKD 40.50 total in hundredths, so the wallet is charged the discounted
        // amount and not 45.00.
        assertEquals(10000 - 4050, runner.server.balance(AppRunner.MOBILE));
        // OrderSuccessEvent: the order screen starts a new order.
        assertTrue(texts(fragment("OrderMainFragment").requireView()).contains("Add pickup address"));
    }

    @Test
    public void couponNoLongerValidAtSubmitIsDroppedAndTheOrderPlaced() {
        runner.server.topUp(AppRunner.MOBILE, 10000);
        ConfirmOrderFragment confirm = confirmScreen();
        payWith(confirm, R.id.paymentWalletLayout);
        click(confirm.requireView(), R.id.discountCouponView);
        Fragment coupons = fragment("MyCouponsFragment");
        await(() -> row(coupons.requireView(), "10% off") != null);
        row(coupons.requireView(), "10% off").performClick();
        await(() -> texts(confirm.requireView()).contains("HKD40.50"));
        // Expiring the coupons after the discount is shown makes the first submit carry a coupon
        // the server no longer accepts.
        runner.server.expireCoupons(AppRunner.MOBILE);

        // The order is submitted by hand rather than through submit(), because a dialog comes up
        // and its positive button has to be tapped before the details screen opens.
        click(confirm.requireView(), R.id.orderConfirmBtn);
        positive();
        OrderDetailsFragment details = details();
        // The details show the full 45.00 because the order went through without the discount.
        assertTrue(texts(details.requireView()).contains("HKD 45.00"));
        List<String> submits = new ArrayList<>();
        runner.server.requests("/h5/order/submit").forEach(r -> submits.add(r.body));
        assertEquals(2, submits.size());
        // Two submits are recorded: the first carries couponId 1003 and the resend carries
        // couponId 0.
        assertTrue(submits.get(0).contains("\"couponId\":1003") && submits.get(1).contains("\"couponId\":0"));
        // The charge is 4500, the undiscounted 45.00.
        assertEquals(10000 - 4500, runner.server.balance(AppRunner.MOBILE));
    }

    @Test
    public void cashOrderIsTrackedOnTheMapUntilItsPickUpPhotos() throws IOException {
        // Paying by the sender row gives paymentType 0 in the submit body, as the next assertions
        // check.
        OrderDetailsFragment details = submit(payOnly(R.id.payment_sender));
        // The order number the server issued is used to drive the order's status and to build the
        // photo path below.
        String no = runner.server.orderNumbers(AppRunner.MOBILE).get(0);
        assertTrue(runner.server.requests("/h5/order/submit").get(0).body.contains("\"paymentType\":0"));
        // The map and its markers load asynchronously, so the test waits for both address markers
        // before it reads titles or the camera.
        await(() -> details.getGoogleMap() != null && titles(details).size() == 2);
        assertEquals(List.of("To", "Fr"), titles(details));
        // The camera is centred on the sender's coordinates, 22.30 and 114.17, as posted in
        // confirmScreen.
        assertEquals(new LatLng(22.30, 114.17), details.getGoogleMap().getCameraPosition().target);

        // setOrderStatus changes only the server's copy; the sync icon makes the screen fetch the
        // order again, and at status 30 the rider's distance marker and name appear.
        runner.server.setOrderStatus(no, 30);
        click(details.requireView(), R.id.orderSyncIcon);
        await(() -> titles(details).contains("Rider distance 1.1km"));
        assertTrue(texts(details.requireView()).contains("Chan Tai Man (C101)"));
        ImageView avatar = details.requireView().findViewById(R.id.flashRiderIcon); // downloaded from OSS
        // Glide puts its target tag on the view once a load into it has started, so a non-null tag
        // shows that the avatar load began.
        await(() -> avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        click(details.requireView(), R.id.orderNumberCopy);
        ClipboardManager clip = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(no, clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(details.requireView(), R.id.flashRiderMobile);
        // Tapping the rider's phone starts an activity whose data is a tel: URI carrying the
        // rider's number.
        assertEquals("tel:+85261230001", shadowOf(runner.app).getNextStartedActivity().getDataString());
        Toolbar toolbar = details.requireView().findViewById(R.id.orderStatusToolbar);
        // The service item asks first; the dial to the service line starts only after the positive
        // button is tapped.
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_service, 0);
        positive();
        assertEquals("tel:+85255550100", shadowOf(runner.app).getNextStartedActivity().getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_more, 0);
        // The more menu opens a list dialog. Its first row is tapped and confirmed in the next
        // dialog, which sends the favour request with type 2 and sets the order's favour type.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialogRecycleView);
        await(() -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirmlBtn);
        await(() -> details.getOrderInfo().getFavorType() == 2);
        assertEquals("2", runner.server.requests("/h5/order/favor/courier").get(0).query.get("type"));

        // At status 44 a third marker, the rider, appears, and the camera moves south of 22.29,
        // away from the sender at 22.30.
        runner.server.setOrderStatus(no, 44);
        click(details.requireView(), R.id.orderSyncIcon);
        await(() -> titles(details).size() == 3 && details.getGoogleMap().getCameraPosition().target.latitude < 22.29);
        // The rider is read as marker index 2, after the two address markers.
        Marker rider = details.getGoogleMap().getMarkers().get(2);
        assertEquals(rider.getPosition(), details.getGoogleMap().getCameraPosition().target);

        runner.server.setOrderStatus(no, 60);
        click(details.requireView(), R.id.orderSyncIcon);
        ViewGroup photos = details.requireView().findViewById(R.id.picUpLayout);
        // The test waits for two photo views and for a request on the second photo's path under
        // the order number, and the next line checks that this request carried an OSS security
        // token header.
        await(() -> photos.getChildCount() == 2 && !runner.server.requests("/hk-house/order/" + no + "/pickup-2.jpg").isEmpty());
        assertTrue(runner.server.requests("/hk-house/order/" + no + "/pickup-2.jpg").get(0).header("x-oss-security-token") != null);
        // Tapping the second photo opens the viewer on page 1 of 2.
        photos.getChildAt(1).performClick();
        await(() -> fragment("BigPicFragment") != null);
        ViewPager pager = fragment("BigPicFragment").requireView().findViewById(R.id.orderBigPicViewPage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click(fragment("BigPicFragment").requireView(), R.id.lt_main_title_right); // Save
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(0xff, 0xd8), galleryImageStart()); // the gallery holds a JPEG

        // No e-mail is bound: the receipt request answers 501 and the e-mail screen opens.
        screen.onBackPressed();
        await(() -> fragment("BigPicFragment") == null);
        click(details.requireView(), R.id.sendReceiptTv);
        positive();
        assertTrue(fragment("EngineeringFragment") != null);
    }

    @Test
    public void cancelledWithAReasonAndOrderedAgain() {
        OrderDetailsFragment details = submit(payOnly(R.id.payment_receiver));
        String no = runner.server.orderNumbers(AppRunner.MOBILE).get(0);
        runner.server.setOrderStatus(no, 30);
        click(details.requireView(), R.id.orderSyncIcon);
        // The test waits for the fetched status 30 to reach the screen, so the cancel dialog below
        // shows the rider-accepted warning.
        await(() -> details.getOrderInfo().getStatus() == 30);

        click(details.requireView(), R.id.cancelOrderBtn);
        Fragment reasons = fragment("CancelReasonsFragment");
        await(() -> row(reasons.requireView(), "The courier is taking too long") != null);
        row(reasons.requireView(), "The courier is taking too long").performClick();
        click(reasons.requireView(), R.id.cancelReasonsCommit);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A rider has already accepted this order. Cancel anyway?"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirmlBtn);
        // After confirming, the reasons screen closes and the order's status becomes 64.
        await(() -> fragment("CancelReasonsFragment") == null && details.getOrderInfo().getStatus() == 64);
        assertEquals("The courier is taking too long", runner.server.lastCancelReason());
        // force=true shows that the cancel was sent after the warning was accepted.
        assertEquals("true", runner.server.requests("/h5/order/cancel").get(0).query.get("force"));
        assertTrue(texts(details.requireView()).contains("The courier is taking too long"));

        click(details.requireView(), R.id.cancelOrderBtn); // now "order again"
        // ReOrderEvent: the addresses come back and the goods dialog asks for the goods again.
        await(() -> fragment("OrderMainFragment") != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_tv);
        // A fee of 45.00 on the order screen shows that the re-made order was priced again.
        await(() -> texts(fragment("OrderMainFragment").requireView()).contains("HKD 45.00"));
        List<String> shown = texts(fragment("OrderMainFragment").requireView());
        assertTrue(shown.toString(), shown.contains("1 Nathan Road") && shown.contains("2 Queen's Road") && shown.contains("Documents/5kg"));
        assertTrue(details.getGoogleMap().getMarkers().isEmpty()); // the map went with the details screen
    }

    @Test
    public void onlinePaymentOpensThePayPageAfterConsent() {
        OrderDetailsFragment details = submit(payOnly(R.id.paymentOnlineLayout));
        String no = runner.server.orderNumbers(AppRunner.MOBILE).get(0);
        // A consent screen comes first, and agreeing to it opens the web view fragment.
        await(() -> fragment("StoredConfidentialFragment") != null);
        click(fragment("StoredConfidentialFragment").requireView(), R.id.storedAgree);
        Fragment web = fragment("FrWebViewFragment");
        WebView page = find(web.requireView(), WebView.class);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The pay URL must carry this order's number, paymentType 110 and a token parameter.
        assertTrue(url, url.contains("/m/pay.html?orderNumber=" + no + "&paymentType=110") && url.contains("token="));
        assertEquals(15, details.getOrderInfo().getStatus());
    }

    @Test
    public void confirmScreenWithoutANoteAndInACityWithoutOnlinePayment() {
        ConfirmOrderFragment confirm = confirmScreen();
        // The latest dialog is kept before the note tap so the test can show that the tap opened
        // no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(confirm.requireView(), R.id.orderAddNote); // no note: nothing to show
        assertEquals(before, ShadowDialog.getLatestDialog());
        // the pay config's answer for a city that takes no online payment
        confirm.payConfigSuccess("false");
        click(confirm.requireView(), R.id.orderPayStyle);
        Dialog pay = ShadowDialog.getLatestDialog();
        // With online payment off, only the online row is hidden and the sender row stays visible.
        assertEquals(View.GONE, pay.findViewById(R.id.paymentOnlineLayout).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payment_sender).getVisibility());
    }

    @Test
    public void otherReasonIsCommittedAndTheListedReasonsStayAsTheyAre() {
        OrderDetailsFragment details = submit(payOnly(R.id.payment_sender));
        click(details.requireView(), R.id.cancelOrderBtn);
        Fragment reasons = fragment("CancelReasonsFragment");
        await(() -> row(reasons.requireView(), "Changed my plans") != null);
        View root = reasons.requireView();
        RecyclerView list = root.findViewById(R.id.cancelReasonsRv);
        // typed while the first reason is chosen, then another reason tapped: the list keeps its reasons
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> root.findViewById(R.id.orderNoteText) != null);
        ((EditText) root.findViewById(R.id.orderNoteText)).setText("The parcel is not ready");
        list.scrollToPosition(0);
        await(() -> row(root, "The courier is taking too long") != null);
        // The test taps another reason after typing, and the check below finds "Changed my plans"
        // still listed.
        row(root, "The courier is taking too long").performClick();
        // The always-true await gives the tap's work one pass before the list is read.
        await(() -> true);
        assertTrue(row(root, "Changed my plans") != null);
        // "Other reason" tapped last: the typed text is the reason
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> root.findViewById(R.id.cancelOrderReasons) != null);
        ((View) root.findViewById(R.id.cancelOrderReasons).getParent().getParent()).performClick();
        click(root, R.id.cancelReasonsCommit);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirmlBtn);
        await(() -> fragment("CancelReasonsFragment") == null);
        // With Other reason chosen last, the server records the typed text as the reason.
        assertEquals("The parcel is not ready", runner.server.lastCancelReason());
    }

    @Test
    public void nextOrderStartsWithTheFavourSwitchOffAndTheAddressListAsBefore() {
        runner.launch();
        await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        screen = runner.follow(OrderActivity.class);
        await(() -> fragment("OrderMainFragment") != null);
        View main = fragment("OrderMainFragment").requireView();
        RecyclerView list = main.findViewById(R.id.orderAddressRecycleView);
        // The decoration count before ordering is kept so it can be compared after the next order
        // starts.
        int decorations = list.getItemDecorationCount();
        FrEventBus.Companion.newInstance().post(new OrderAddressEvent(address("Sender", "85260000001", "1 Nathan Road", "22.30", "114.17"), 0));
        FrEventBus.Companion.newInstance().post(new OrderAddressEvent(address("Receiver", "85260000002", "2 Queen's Road", "22.28", "114.16"), 1));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_tv);
        await(() -> main.findViewById(R.id.orderButtonLayout).getVisibility() == View.VISIBLE);
        await(() -> main.findViewById(R.id.orderTrustLayout).getVisibility() == View.VISIBLE);
        CompoundButton favour = main.findViewById(R.id.orderTrustSwitch);
        // Counting fee requests before the switch lets the test wait for the repricing that the
        // switch triggers.
        int fees = runner.server.requests("/h5/order/calculateFee").size();
        favour.performClick();
        assertTrue(favour.isChecked());
        // the order is priced again with the favour before it can be confirmed
        await(() -> runner.server.requests("/h5/order/calculateFee").size() > fees);
        // Half a second of wall-clock time after the new fee request gives its answer time to land
        // before Confirm is tapped.
        long priced = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > priced);
        click(main, R.id.orderConfirmBtn);
        await(() -> fragment("ConfirmOrderFragment") != null);
        ConfirmOrderFragment confirm = (ConfirmOrderFragment) fragment("ConfirmOrderFragment");
        await(() -> confirm.getWalletInfoDto() != null);
        payWith(confirm, R.id.payment_sender);
        submit(confirm);
        // The submit body must carry courierFavor true for the switched-on favour.
        assertTrue(runner.server.requests("/h5/order/submit").get(0).body.contains("\"courierFavor\":true"));
        // OrderSuccessEvent: a new order, without the favour, on the same list
        assertEquals("favour switch on, list decorations", List.of(false, decorations), List.of(favour.isChecked(), list.getItemDecorationCount()));
    }

    // ---------------------------------------------------------------- the user's steps

    /** Launch → the order screen; sender and receiver as the address screen posts them, goods from the dialog; "Confirm order". */
    private ConfirmOrderFragment confirmScreen() {
        // launch starts an activity; the test waits until that start is recorded, then follows it
        // into OrderActivity and stores it in screen.
        runner.launch();
        await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
        screen = runner.follow(OrderActivity.class);
        await(() -> fragment("OrderMainFragment") != null);
        // Index 0 is the sender and index 1 the receiver; once both are set, the goods dialog with
        // confirm_tv opens.
        FrEventBus.Companion.newInstance().post(new OrderAddressEvent(address("Sender", "85260000001", "1 Nathan Road", "22.30", "114.17"), 0));
        FrEventBus.Companion.newInstance().post(new OrderAddressEvent(address("Receiver", "85260000002", "2 Queen's Road", "22.28", "114.16"), 1));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_tv);
        View main = fragment("OrderMainFragment").requireView();
        // Confirm is tapped only after orderButtonLayout is visible.
        await(() -> main.findViewById(R.id.orderButtonLayout).getVisibility() == View.VISIBLE);
        click(main, R.id.orderConfirmBtn);
        await(() -> fragment("ConfirmOrderFragment") != null);
        ConfirmOrderFragment confirm = (ConfirmOrderFragment) fragment("ConfirmOrderFragment");
        // The confirm screen is returned only after its wallet info has been set.
        await(() -> confirm.getWalletInfoDto() != null);
        return confirm;
    }

    /** Opens the payment dialog and taps a row; returns the row. */
    private View payWith(ConfirmOrderFragment confirm, int row) {
        // The latest dialog is taken right after the tap, so the payment dialog must already be
        // open once click's awaits return.
        click(confirm.requireView(), R.id.orderPayStyle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(row);
        view.performClick();
        return view;
    }

    private ConfirmOrderFragment payOnly(int row) {
        // This returns the confirm screen with a payment row chosen, for tests that use no coupon.
        ConfirmOrderFragment confirm = confirmScreen();
        payWith(confirm, row);
        return confirm;
    }

    private OrderDetailsFragment submit(ConfirmOrderFragment confirm) {
        // The confirm button submits, and details() then waits for the details screen to settle.
        click(confirm.requireView(), R.id.orderConfirmBtn);
        return details();
    }

    private OrderDetailsFragment details() {
        await(() -> fragment("OrderDetailsFragment") != null);
        OrderDetailsFragment details = (OrderDetailsFragment) fragment("OrderDetailsFragment");
        // The screen loads the order twice (its first load and onResume): both answers are in before a test changes it.
        await(() -> details.getOrderInfo() != null && runner.server.requests("/h5/order/detail").size() >= 2);
        // A further half second of wall-clock time follows, giving late answers room before the
        // test changes server state.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        return details;
    }

    // ---------------------------------------------------------------- reading the screen

    private static HistoryAddressDto address(String name, String mobile, String address, String lat, String lng) {
        // Every address gets the tail 1/F and city id 83, and its latitude and longitude are
        // passed as strings.
        HistoryAddressDto dto = new HistoryAddressDto();
        dto.setName(name);
        dto.setMobile(mobile);
        dto.setAddress(address);
        dto.setAddressTail("1/F");
        dto.setLatitude(lat);
        dto.setLongitude(lng);
        dto.setCityId(83);
        return dto;
    }

    private Fragment fragment(String name) {
        // The fragments are matched by simple class name, and the first match is returned, or
        // null; screen must already be set.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static void click(View root, int id) {
        await(() -> true);
        // The id is looked up under root and tapped, with an always-true await on each side; an id
        // not found under root throws NullPointerException.
        root.findViewById(id).performClick();
        await(() -> true);
    }

    /** Taps the positive button of the alert dialog on screen. */
    private static void positive() {
        // The test waits until the latest dialog is an AlertDialog that is showing, then taps its
        // positive button.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    /** The first two bytes of the last image in the gallery. */
    private List<Integer> galleryImageStart() throws IOException {
        ContentResolver resolver = runner.app.getContentResolver();
        // All external images are queried; the last row's _id gives the image URI, and moveToLast
        // fails the test when the gallery is empty.
        try (Cursor row = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(row.moveToLast());
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(row.getColumnIndexOrThrow("_id")));
            try (InputStream in = resolver.openInputStream(image)) {
                return List.of(in.read(), in.read());
            }
        }
    }

    private static List<String> titles(OrderDetailsFragment details) {
        List<String> out = new ArrayList<>();
        // Titles are listed in the map's marker order, since the tests compare them by position.
        details.getGoogleMap().getMarkers().forEach(m -> out.add(m.getTitle()));
        return out;
    }

    /** The list row showing this text, or null. */
    private static View row(View root, String text) {
        // Only the first RecyclerView found under root is searched, and only among the rows
        // currently laid out.
        RecyclerView list = find(root, RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first, root first, then children in index order, and returns the
        // first view of the type, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
