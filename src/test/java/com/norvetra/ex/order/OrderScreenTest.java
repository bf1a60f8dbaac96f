/*
 * Drives the order screen end to end under Robolectric through the OrderScreen helper, with
 * AppRunner's logged-in app and its stub backend. Several tests seed address history on the
 * backend, open the screen, and pick addresses and wheel items. They then read the last
 * calculateFee request body to see what the screen sent, and the view texts to see what it shows.
 * Other tests build the goods and pick-up time dialogs directly, or move the default time zone to
 * a chosen local hour. Others check the first-run guide's dimmed area by intersecting drawn paths,
 * or feed location fixes through a shadow geocoder that names only points west of longitude 114.3.
 */
package com.norvetra.ex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.model.dto.GoodsTypeDto;
import com.norvetra.ex.order.mvp.model.dto.WeightFeeDtosItem;
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto;
import com.norvetra.ex.order.mvp.view.fragment.NoteFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;
import com.norvetra.ex.order.mvp.view.fragment.ServiceFragment;
import com.norvetra.ex.order.mvp.view.widget.GoodsChooseDialog;
import com.norvetra.ex.order.mvp.view.widget.PickUpTimeDialog;
import com.norvetra.rider.sdk.location.core.FrLocationManager;
import com.norvetra.rider.sdk.location.google.GoogleLocationManager;
import com.norvetra.rider.sdk.location.google.IssCriteria;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The order screen: goods and weight, pick-up time, tip, note, services, live fee, the address list; the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {
    private AppRunner runner;
    private OrderScreen screen;

    /** The phone's geocoder: it knows Tsim Sha Tsui and nothing out at sea. */
    @Implements(Geocoder.class)
    public static class TsimShaTsuiGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Claims a geocoder is present, so callers that check Geocoder.isPresent() go on to
            // call getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Points east of longitude 114.3 get no address: the fix at 114.4 below stays unnamed,
            // while one at 114.17 resolves to Tsim Sha Tsui.
            if (lng > 114.3) {
                return List.of();
            }
            // Each named answer echoes the queried coordinates and carries the locality the screen
            // title is expected to show.
            Address a = new Address(Locale.US);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setLocality("Tsim Sha Tsui");
            a.setAddressLine(0, "Salisbury Road, Tsim Sha Tsui");
            return List.of(a);
        }
    }

    @Before
    public void setUp() throws Exception {
        // A fresh runner with a logged-in user is built for every test, and logIn comes before any
        // screen.open(), whose launch starts from a logged-in user.
        runner = new AppRunner();
        runner.logIn();
        screen = new OrderScreen(runner);
    }

    @After
    public void tearDown() {
        // Stops this test's runner whatever the outcome, so the next test starts from its own.
        runner.stop();
    }

    private void seed(int type, String name, String phone, String address, double lat, double lng) {
        // Stores one address for the logged-in mobile in the stub backend's history; the type
        // argument is 1 for the sender seed and 2 for the receiver seeds below.
        runner.server.saveAddress(AppRunner.MOBILE, type, 83, name, phone, address, lat, lng);
    }

    /** Sender and receiver picked from the history the backend keeps. */
    private OrderMainFragment openWithAddresses() throws Exception {
        // Rows follow OrderScreen.openAddress: 0 is the sender and 1 the first receiver, and each
        // pick takes history entry 0.
        seed(1, "Amy Chan", "85261234567", "Harbour City", 22.2956, 114.1688);
        seed(2, "Bob Lee", "85262345678", "Star Ferry Pier", 22.2937, 114.1686);
        OrderMainFragment order = screen.open();
        screen.openAddress(0);
        screen.pickHistory(0);
        screen.openAddress(1);
        screen.pickHistory(0);
        return order;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void choicesArePricedByBackendAndShown() throws Exception {
        OrderMainFragment order = openWithAddresses();
        // both ends set: the goods dialog opens by itself; Flowers, 9 kg
        OrderScreen.choose(R.id.left_view, 2, R.id.middle_view, 2);
        // Opens the pick-up time dialog; the choose below turns its four wheels in the order
        // given, then taps OK.
        OrderScreen.find(order, R.id.orderSenderTime).performClick();
        // the day after tomorrow, 03:30 pm
        OrderScreen.choose(R.id.left_view, 2, R.id.right_and_view, 1, R.id.middle_view, 3, R.id.right_view, 6);
        OrderScreen.find(order, R.id.orderAddTips).performClick();
        // Tip wheel item 20 shows as HKD 20 on screen and goes out as 2000 in additionFee.
        OrderScreen.choose(R.id.wheelTips, 20);

        OrderScreen.find(order, R.id.orderAddNote).performClick();
        NoteFragment note = screen.top(NoteFragment.class);
        View save = OrderScreen.find(note, R.id.lt_main_title_right);
        // Typing x and then clearing it checks that save follows the current text, not just the
        // empty text the form opened with.
        OrderScreen.type(note, R.id.orderNoteText, "x");
        OrderScreen.type(note, R.id.orderNoteText, "");
        assertFalse(save.isEnabled());
        OrderScreen.type(note, R.id.orderNoteText, "Ring the bell");
        assertTrue(save.isEnabled());
        save.performClick();

        screen.top(OrderMainFragment.class);
        // Counted once the order screen is back on top, as the baseline for the service step.
        int before = screen.fees();
        OrderScreen.find(order, R.id.orderAdditionalServices).performClick();
        ServiceFragment services = screen.top(ServiceFragment.class);
        // the screen first prices its distance-based service, then redraws the list
        AppRunner.await(() -> services.getCalculateFeeDto() != null);
        // Row 1 of the redrawn service list must read Airport before it is tapped, so a reordered
        // list fails here rather than in the fee.
        View airport = OrderScreen.row(OrderScreen.find(services, R.id.serviceRecycleView), 1);
        assertTrue(AppRunner.texts(airport).contains("Airport"));
        airport.performClick();
        OrderScreen.find(services, R.id.lt_main_title_right).performClick();

        // Waits for two fee requests past the baseline: the service screen's own pricing and the
        // one after saving. It then reads the last one, which carries every choice made above.
        JsonObject fee = screen.fee(before + 2);
        screen.top(OrderMainFragment.class);
        // Goods wheel item 2 arrives as goodsType 3 with its name, and middle item 2 arrives as 9
        // kg.
        assertEquals(3, fee.get("goodsType").getAsInt());
        assertEquals("Flowers", fee.get("goodsName").getAsString());
        assertEquals(9, fee.get("weight").getAsInt());
        // Booking the day after tomorrow sends appointType 4, the code OrderDataTest maps to
        // ORDER_OVERLENGTH_SCHEDULED.
        assertEquals(4, fee.get("appointType").getAsInt());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The request uses yyyy-MM-dd and a 24-hour clock, so 03:30 pm becomes 15:30; the screen
        // below shows dd-MM-yyyy with AM/PM instead.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()) + " 15:30", fee.get("appointmentDate").getAsString());
        assertEquals(2000, fee.get("additionFee").getAsInt());
        assertEquals("Ring the bell", fee.get("remarks").getAsString());
        // The tapped service goes out as the only id in upIds.
        assertEquals("[102]", fee.getAsJsonArray("upIds").toString());
        // 45.00 base (under 3 km) + 6.00 for 9 kg + 40.00 airport + 20 tip
        View root = order.requireView();
        // Polled until it reads HKD 111.00, because the total shown depends on the fee answer that
        // follows the request.
        AppRunner.await(() -> text(root, R.id.orderPriceTotal).equals("HKD 111.00"));
        List<String> shown = AppRunner.texts(root);
        String when = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime());
        // Each choice must appear among the screen's texts; the failure message lists every text
        // shown.
        for (String s : new String[]{"Flowers/9kg", "03:30 PM " + when, "HKD 20", "Ring the bell", "Airport"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    private static String to(JsonObject fee, int i) {
        // Reads toAddress of entry i in the request's toAddressList, which is the i-th receiver in
        // the order sent.
        return fee.getAsJsonArray("toAddressList").get(i).getAsJsonObject().get("toAddress").getAsString();
    }

    @Test
    public void dragSwapsReceiversAndSwipeDeletesOne() throws Exception {
        OrderMainFragment order = openWithAddresses();
        // With no ids, choose only taps OK, accepting the goods dialog's default wheel items.
        OrderScreen.choose();
        // Seeded now so that pickHistory(0) below picks this new destination.
        seed(2, "Cat Wong", "85263456789", "Times Square", 22.2783, 114.1823);
        RecyclerView list = OrderScreen.find(order, R.id.orderAddressRecycleView);
        // the footer row: add a destination
        ((android.view.ViewGroup) OrderScreen.row(list, 2)).getChildAt(0).performClick();
        screen.pickHistory(0);
        // The new destination is appended second in toAddressList.
        assertEquals("Times Square", to(screen.fee(2), 1));

        // long-press the second receiver and drag it onto the first
        int before = screen.fees();
        // Row 2 now holds the new destination; the drop point is 2 px below the top of row 1, the
        // first receiver.
        View second = OrderScreen.row(list, 2);
        float from = OrderScreen.middle(second), to = OrderScreen.row(list, 1).getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // touch() lets no time pass, so the long press that starts the drag is fired directly once
        // the finger is down.
        OrderScreen.touch(list, MotionEvent.ACTION_DOWN, 50, from, t);
        second.performLongClick();
        // Four moves cover the distance in quarters, 20 ms apart; for example, from 300 to 180,
        // the second move lands at 240.
        for (int i = 1; i <= 4; i++) OrderScreen.touch(list, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 4, t + 20 * i);
        OrderScreen.touch(list, MotionEvent.ACTION_UP, 50, to, t + 100);
        OrderScreen.settle();
        // One fee request follows the drop, with the two receivers in swapped order.
        JsonObject fee = screen.fee(before + 1);
        assertEquals("Times Square", to(fee, 0));
        assertEquals("Star Ferry Pier", to(fee, 1));

        // swipe the first receiver (now Times Square) off to the left
        OrderScreen.swipeLeft(list, OrderScreen.row(list, 1));
        fee = screen.fee(before + 2);
        assertEquals(1, fee.getAsJsonArray("toAddressList").size());
        assertEquals("Star Ferry Pier", to(fee, 0));
        String shown = AppRunner.texts(list).toString();
        assertFalse(shown, shown.contains("Times Square"));
        assertTrue(shown, shown.contains("Star Ferry Pier"));
    }

    @Test
    public void swipedSenderLeavesReceiversInTheirRowsAndALastRowDragsNothing() throws Exception {
        OrderMainFragment order = openWithAddresses();
        OrderScreen.choose();
        RecyclerView list = OrderScreen.find(order, R.id.orderAddressRecycleView);
        // Swiping the sender clears row 0 back to its empty prompt, without moving the receiver up
        // into it.
        OrderScreen.swipeLeft(list, OrderScreen.row(list, 0));
        assertTrue(AppRunner.texts(OrderScreen.row(list, 0)).contains("Add pickup address"));
        assertTrue(AppRunner.texts(OrderScreen.row(list, 1)).contains("Star Ferry Pier"));
        // a sender again: the receiver is still the first destination
        int before = screen.fees();
        // Picking a sender again sends one more fee request, with the same receiver still first.
        screen.openAddress(0);
        screen.pickHistory(0);
        JsonObject fee = screen.fee(before + 1);
        assertEquals("Harbour City", fee.get("fromAddress").getAsString());
        assertEquals("Star Ferry Pier", to(fee, 0));

        // the receiver swiped off too: a long press on the one row left starts and ends a drag
        OrderScreen.swipeLeft(list, OrderScreen.row(list, 1));
        View sender = OrderScreen.row(list, 0);
        float y = OrderScreen.middle(sender);
        long t = SystemClock.uptimeMillis();
        // Down, long press and up with no move between them: the drag has no other row to swap
        // with and must leave the sender where it was.
        OrderScreen.touch(list, MotionEvent.ACTION_DOWN, 50, y, t);
        sender.performLongClick();
        OrderScreen.touch(list, MotionEvent.ACTION_UP, 50, y, t + 100);
        OrderScreen.settle();
        assertTrue(AppRunner.texts(OrderScreen.row(list, 0)).contains("Harbour City"));
    }

    @Test
    public void goodsWithFewerWeightBandsTakeTheirLastWeight() throws Exception {
        // Opening the screen only supplies an activity for the dialog; the goods list is built
        // here instead of fetched.
        screen.open();
        // Parcels carry two weight bands and Letters one, so Letters' weights end sooner.
        WeightStrategyNewDto parcels = new WeightStrategyNewDto(new GoodsTypeDto("", 4, "Parcels", "", 83, 1, ""),
                List.of(new WeightFeeDtosItem(300, 15, 2, 5), new WeightFeeDtosItem(1000, -1, 5, 15)));
        WeightStrategyNewDto letters = new WeightStrategyNewDto(new GoodsTypeDto("", 4, "Letters", "", 83, 2, ""),
                List.of(new WeightFeeDtosItem(300, 9, 2, 5)));
        // Holds what onOk passes; it is an array because the anonymous listener can only write
        // into an effectively final variable.
        Object[] chosen = new Object[2];
        GoodsChooseDialog dialog = new GoodsChooseDialog(screen.activity, new ArrayList<>(List.of(parcels, letters)));
        dialog.setListener(new GoodsChooseDialog.Listener() {
            @Override
            public void onOk(WeightStrategyNewDto dao, int weight) {
                chosen[0] = dao;
                chosen[1] = weight;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        // 30 kg of parcels, then letters, whose weights end at 9 kg
        OrderScreen.choose(R.id.middle_view, 8, R.id.left_view, 1);
        // The middle wheel is turned first, then the goods wheel. That leaves a weight beyond
        // Letters' range, and the dialog must drop it to Letters' last weight, 9.
        assertEquals(letters, chosen[0]);
        assertEquals(9, chosen[1]);
    }

    /** Sets the phone's time zone so that it is this hour of the day there now. */
    private static void localHour(int hour) {
        // Hours between the wanted hour and UTC's hour, wrapped into 0 to 23; for example, wanting
        // 15 while UTC is at 20 gives floorMod(-5, 24) = 19.
        int off = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Offsets above 12 fold to negative ones, so 19 becomes UTC-5, keeping every zone between
        // UTC-11 and UTC+12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(off > 12 ? off - 24 : off)));
    }

    /** The first time the pick-up time dialog offers today: 35 minutes from now, on the next 5 minutes. */
    private static String firstBookable() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        // Rounds now plus 35 minutes up to a multiple of 5: at minute 12, floorMod(-47, 5) = 3, so
        // 38 minutes are added and the time lands on minute 50.
        c.add(Calendar.MINUTE, 35 + Math.floorMod(-(c.get(Calendar.MINUTE) + 35), 5));
        return new SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    private static void assertShowsFirstBookable(View root, String before) {
        List<String> shown = AppRunner.texts(root);
        // Either the time computed before the clicks or the current one passes, so a minute
        // boundary crossed during the test does not fail it.
        assertTrue(before + " in " + shown, shown.contains(before) || shown.contains(firstBookable()));
    }

    @Test
    public void pickUpTimeWheelsKeepToTodaysTimes() throws Exception {
        // The default zone is saved and restored in finally, because localHour changes it for the
        // whole JVM.
        TimeZone zone = TimeZone.getDefault();
        try {
            OrderMainFragment order = screen.open();
            View root = order.requireView();
            // after noon: the afternoon of another day, then today, where the afternoon is all there is
            localHour(15);
            String before = firstBookable();
            OrderScreen.find(order, R.id.orderSenderTime).performClick();
            // These turns end on today, where the wheels must fall back to the first bookable
            // time.
            OrderScreen.choose(R.id.left_view, 2, R.id.right_and_view, 1, R.id.left_view, 0, R.id.middle_view, 1);
            assertShowsFirstBookable(root, before);

            // before noon: the first bookable hour, afternoon (02, then 01 pm), then morning again
            localHour(8);
            before = firstBookable();
            OrderScreen.find(order, R.id.orderSenderTime).performClick();
            OrderScreen.choose(R.id.middle_view, 1, R.id.right_and_view, 1, R.id.middle_view, 2, R.id.middle_view, 1, R.id.right_and_view, 0);
            assertShowsFirstBookable(root, before);

            // a city that books no further ahead than tomorrow: tomorrow 01:00 am
            Date[] chosen = new Date[1];
            PickUpTimeDialog dialog = new PickUpTimeDialog(screen.activity, 1);
            dialog.setListener(new PickUpTimeDialog.Listener() {
                @Override
                public void onOk(int status, Date date) {
                    chosen[0] = date;
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
            // Left item 1 is tomorrow and middle item 1 the 01 hour; with the last wheel
            // untouched, the result is 01:00 AM.
            OrderScreen.choose(R.id.left_view, 1, R.id.middle_view, 1);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            String day = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(tomorrow.getTime());
            assertEquals("01:00 AM " + day, new SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.ENGLISH).format(chosen[0]));
        } finally {
            // Restores the zone so that later tests in the same JVM see the zone they started
            // with.
            TimeZone.setDefault(zone);
        }
    }

    /** Whether the guide's dimming leaves the middle of this view clear. */
    private static boolean lit(View guide, View target) {
        Canvas canvas = new Canvas();
        // Draws the guide onto a Robolectric canvas that records paths; the first recorded path is
        // taken as the dimmed area.
        guide.draw(canvas);
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        guide.getLocationInWindow(origin);
        // The target's centre in the guide's own coordinates, from the two views' window
        // positions.
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        Path middle = new Path(), dimmed = new Path();
        middle.addRect(x, y, x + 1, y + 1, Path.Direction.CW);
        // If the dimmed path does not touch a 1 px square at that centre, the intersection is
        // empty and the centre counts as lit.
        dimmed.op(shadowOf(canvas).getDrawnPath(0), middle, Path.Op.INTERSECT);
        return dimmed.isEmpty();
    }

    @Test
    public void guideShowsTwoPagesOnFirstOrderScreenOnly() throws Exception {
        OrderMainFragment order = screen.open();
        View list = OrderScreen.find(order, R.id.orderAddressRecycleView), avatar = OrderScreen.find(order, R.id.orderTitleLeft);
        ViewGroup decor = (ViewGroup) screen.activity.getWindow().getDecorView();
        // The guide is expected as the last child of the window's decor view.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(List.of("Enter the pickup and delivery addresses here"), AppRunner.texts(guide));
        // Page one leaves the address list clear and dims the avatar; page two does the reverse.
        assertTrue(lit(guide, list) && !lit(guide, avatar));
        guide.performClick();
        assertEquals(List.of("Your orders, wallet and settings are here"), AppRunner.texts(guide));
        assertTrue(lit(guide, avatar) && !lit(guide, list));
        guide.performClick();
        // A click on the last page removes the guide from its parent.
        assertNull(guide.getParent());
        // the next time the order screen opens
        screen.open();
        List<String> shown = AppRunner.texts(screen.activity.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("Enter the pickup and delivery addresses here"));
    }

    /** The phone gets a fix (updates come at most every 5 s), and the title follows it. */
    private void fix(double lat, double lng, View root, String title) {
        // Six idle seconds pass first, so the fix does not arrive within 5 s of the previous
        // update.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Wall-clock and elapsed-realtime stamps of now make the simulated fix a fresh one.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager hands the fix to its registered listeners.
        shadowOf((LocationManager) runner.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Polls until the title shows the expected name.
        AppRunner.await(() -> {
            OrderScreen.settle();
            return text(root, R.id.orderTitleCenter).equals(title);
        });
    }

    /** The location singletons would still hold an earlier test's application. */
    private static void clearLocationSingletons() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FrLocationManager.class, GoogleLocationManager.class}) {
            // Clears the static instance field of both classes, so the next newInstance call
            // builds one for this test's application.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The manager is created (one request) and the order screen asks again: one fix still reaches a listener once. */
    @Test
    @Config(shadows = TsimShaTsuiGeocoder.class)
    public void aFixReachesTheListenersOnce() throws Exception {
        clearLocationSingletons();
        OrderMainFragment order = screen.open();
        int[] fixes = new int[1];
        // Adds a counting listener to the manager that newInstance returns.
        FrLocationManager.Companion.newInstance(runner.app).addListener(location -> fixes[0]++);
        fix(22.2940, 114.1700, order.requireView(), "Tsim Sha Tsui");
        // Ten rounds of main-looper idling and 50 ms real sleeps give any duplicate delivery time
        // to arrive before the count is checked.
        for (int i = 0; i < 10; i++) {
            OrderScreen.settle();
            Thread.sleep(50);
        }
        // Two location requests and one fix must still add up to exactly one listener call.
        assertEquals(1, fixes[0]);
    }

    /** Criteria set through IssCriteria's setters are the ones builder() gives. */
    @Test
    public void issCriteriaKeepsWhatItsSettersSet() {
        IssCriteria criteria = new IssCriteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        assertEquals(Criteria.ACCURACY_COARSE, criteria.builder().getAccuracy());
        assertEquals(Criteria.POWER_LOW, criteria.builder().getPowerRequirement());
    }

    @Test
    @Config(shadows = TsimShaTsuiGeocoder.class)
    public void locationFixNamesTitleAndNoFeeWithoutAddress() throws Exception {
        clearLocationSingletons();
        OrderMainFragment order = screen.open();
        View root = order.requireView();
        fix(22.2940, 114.1700, root, "Tsim Sha Tsui");
        // a fix the geocoder can't name: back to the city's own title
        fix(22.2000, 114.4000, root, "Hong Kong");
        // Two fixes with different names still made only one goodTags request.
        assertEquals(1, runner.server.requests("/h5/order/goodTags").size());

        // goods and weight with no address yet: shown, but nothing to price
        OrderScreen.find(order, R.id.orderTraffic).performClick();
        // Wheel items 0 and 0 are Documents and 5 kg.
        OrderScreen.choose(R.id.left_view, 0, R.id.middle_view, 0);
        assertTrue(AppRunner.texts(root).contains("Documents/5kg"));
        // Without an address, choosing goods sends no fee request and the order button layout
        // stays hidden.
        assertEquals(0, screen.fees());
        assertEquals(View.GONE, OrderScreen.find(order, R.id.orderButtonLayout).getVisibility());
    }
}
