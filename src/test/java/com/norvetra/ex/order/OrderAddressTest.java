/*
 * Tests the order screen's sender and receiver flow under Robolectric on a tall h900dp screen.
 * Each test logs in, opens the order screen through an OrderScreen helper and sets addresses
 * through the details form, its place search or its history list. Results are checked on screen
 * and in the fee request recorded by runner.server, read through screen.fee(1). search opens the
 * place search from the form, checks and taps the first result, then returns Confirm once it is
 * enabled; fill calls search, types name and phone, and confirms back to the order screen.
 */
package com.norvetra.ex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.order.mvp.view.fragment.AddressInfoFragment;
import com.norvetra.ex.order.mvp.view.fragment.AddressSearchFragment;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Sender and receiver: the details form, its history list and the place search; a phone typed before the address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class OrderAddressTest {
    private AppRunner runner;
    /**
     * This helper over the order screen is built on this runner in setUp, after logIn.
     */
    private OrderScreen screen;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.logIn();
        screen = new OrderScreen(runner);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Search a place by text, pick it, type name and phone, confirm. */
    private void fill(int row, String query, String pick, String name, String phone) {
        AddressInfoFragment info = screen.openAddress(row);
        View confirm = search(info, query, pick);
        // Name and phone are typed after the place is picked;
        // receiverPhoneTypedBeforeAddressReachesRowAndFee types them before.
        OrderScreen.type(info, R.id.addressName, name);
        OrderScreen.type(info, R.id.addressMobile, phone);
        confirm.performClick();
        screen.top(OrderMainFragment.class);
    }

    /** Searches a place by text from the details form and picks it; returns Confirm once the place is in. */
    private View search(AddressInfoFragment info, String query, String pick) {
        OrderScreen.find(info, R.id.addressTypeLayout).performClick();
        AddressSearchFragment search = screen.top(AddressSearchFragment.class);
        OrderScreen.type(search, R.id.poiSearchEt, query);
        RecyclerView results = OrderScreen.find(search, R.id.searchRecycleView);
        // Results come back asynchronously, and the first row's text must contain pick before it
        // is tapped.
        AppRunner.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        View first = OrderScreen.row(results, 0);
        assertTrue(AppRunner.texts(first).contains(pick));
        first.performClick();
        View confirm = OrderScreen.find(screen.top(AddressInfoFragment.class), R.id.lt_main_title_right);
        // Confirm is taken from the form on top after the pick and awaited until it is enabled.
        AppRunner.await(() -> confirm.isEnabled());
        return confirm;
    }

    @Test
    public void senderAndReceiverFromPlaceSearchReachScreenAndFee() throws Exception {
        OrderMainFragment order = screen.open();
        // The typed phones 61234567 and 62345678 reach the fee with an 852 prefix, as 85261234567
        // and 85262345678.
        fill(0, "harbour city", "Harbour City", "Amy Chan", "61234567");
        fill(1, "times square", "Times Square", "Bob Lee", "62345678");
        // both ends set: the app asks for goods and weight, then prices the order
        OrderScreen.choose();
        JsonObject fee = screen.fee(1);
        assertEquals("Harbour City, 3-27 Canton Road, Tsim Sha Tsui, Hong Kong", fee.get("fromAddress").getAsString());
        assertEquals(22.2956, fee.get("fromLat").getAsDouble(), 1e-9);
        assertEquals("Amy Chan", fee.get("fromUserName").getAsString());
        assertEquals("85261234567", fee.get("fromMobile").getAsString());
        JsonObject to = fee.getAsJsonArray("toAddressList").get(0).getAsJsonObject();
        assertEquals(114.1823, to.get("toLng").getAsDouble(), 1e-9);
        assertEquals("Bob Lee", to.get("toUserName").getAsString());
        assertEquals("85262345678", to.get("toMobile").getAsString());
        String shown = AppRunner.texts(OrderScreen.find(order, R.id.orderAddressRecycleView)).toString();
        assertTrue(shown, shown.contains("Amy Chan") && shown.contains("85262345678") && shown.contains("Times Square, 1 Matheson Street, Causeway Bay, Hong Kong"));
    }

    @Test
    public void receiverPhoneTypedBeforeAddressReachesRowAndFee() throws Exception {
        // One saved history address lets pickHistory(0) set the sender without a search.
        runner.server.saveAddress(AppRunner.MOBILE, 1, 83, "Amy Chan", "85261234567", "Harbour City", 22.2956, 114.1688);
        OrderMainFragment order = screen.open();
        screen.openAddress(0);
        screen.pickHistory(0);
        AddressInfoFragment info = screen.openAddress(1);
        // Name and phone are typed before the search, and the assertions below show the pick kept
        // them.
        OrderScreen.type(info, R.id.addressName, "Chow Man Kit");
        OrderScreen.type(info, R.id.addressMobile, "61239876");
        search(info, "star ferry", "Star Ferry Pier").performClick();
        screen.top(OrderMainFragment.class);
        OrderScreen.choose();
        JsonObject to = screen.fee(1).getAsJsonArray("toAddressList").get(0).getAsJsonObject();
        assertEquals("Chow Man Kit", to.get("toUserName").getAsString());
        assertEquals("85261239876", to.get("toMobile").getAsString());
        List<String> shown = AppRunner.texts(OrderScreen.row(OrderScreen.find(order, R.id.orderAddressRecycleView), 1));
        // Row 1 must show the typed phone and must not show the text "Phone number".
        assertTrue(shown.toString(), shown.contains("85261239876") && !shown.contains("Phone number"));
    }

    @Test
    public void searchAnswersKeepOneDivider() throws Exception {
        screen.open();
        AddressInfoFragment info = screen.openAddress(0);
        OrderScreen.find(info, R.id.addressTypeLayout).performClick();
        AddressSearchFragment search = screen.top(AddressSearchFragment.class);
        RecyclerView results = OrderScreen.find(search, R.id.searchRecycleView);
        // Three searches run in turn; each waits for a new adapter, and a single item decoration
        // must remain after all three.
        for (String query : new String[]{"harbour city", "times square", "star ferry"}) {
            RecyclerView.Adapter<?> before = results.getAdapter();
            OrderScreen.type(search, R.id.poiSearchEt, query);
            AppRunner.await(() -> results.getAdapter() != null && results.getAdapter() != before); // each answer has its own
        }
        assertEquals(1, results.getItemDecorationCount());
    }

    @Test
    public void historyPickAfterDeletingAnotherAndEmptyAddressStopsConfirm() throws Exception {
        runner.server.saveAddress(AppRunner.MOBILE, 1, 83, "Amy Chan", "85261234567", "Harbour City", 22.2956, 114.1688);
        // The second address's id is kept to match it against the delete request.
        long ifc = runner.server.saveAddress(AppRunner.MOBILE, 1, 83, "Dan Ho", "85264567890", "International Finance Centre", 22.2851, 114.1588);
        OrderMainFragment order = screen.open();
        AddressInfoFragment info = screen.openAddress(0);
        // name and phone but no address: the form's own check keeps Confirm off
        OrderScreen.type(info, R.id.addressName, "Eve Lam");
        OrderScreen.type(info, R.id.addressMobile, "65678901");
        assertFalse(OrderScreen.find(info, R.id.lt_main_title_right).isEnabled());

        RecyclerView history = OrderScreen.find(info, R.id.addressHistory);
        // Swiping the IFC row left sends a delete whose addressId is that id, and one history row
        // remains.
        OrderScreen.swipeLeft(history, OrderScreen.rowWith(history, "International Finance Centre"));
        AppRunner.await(() -> runner.server.requests("/h5/address/delete").size() == 1);
        assertEquals(String.valueOf(ifc), runner.server.requests("/h5/address/delete").get(0).query.get("addressId"));
        assertEquals(1, history.getAdapter().getItemCount());
        View amy = OrderScreen.rowWith(history, "Harbour City");
        // Tapping the check on Amy's row sends a collect request with oldCollectionStatus 1.
        amy.findViewById(R.id.adapterCheck).performClick();
        AppRunner.await(() -> runner.server.requests("/h5/address/collect").size() == 1);
        assertEquals("1", runner.server.requests("/h5/address/collect").get(0).query.get("oldCollectionStatus"));
        // Tapping the row itself picks Amy's address for the sender.
        amy.performClick();

        screen.top(OrderMainFragment.class);
        String shown = AppRunner.texts(OrderScreen.find(order, R.id.orderAddressRecycleView)).toString();
        assertTrue(shown, shown.contains("Amy Chan") && shown.contains("Harbour City"));
        // the deleted address is gone from the backend's history too
        screen.openAddress(0);
        RecyclerView again = OrderScreen.find(screen.top(AddressInfoFragment.class), R.id.addressHistory);
        OrderScreen.rowWith(again, "Harbour City");
        // Reopening the form shows only Harbour City in the history.
        assertEquals(1, again.getAdapter().getItemCount());
    }
}
