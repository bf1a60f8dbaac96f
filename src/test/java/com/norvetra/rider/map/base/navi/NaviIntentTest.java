/*
 * Checks which navigation app SSOtherNaviManager hands a trip to. Fake apps are registered with
 * Robolectric's package manager, and the VIEW intent the activity starts is read back. In the
 * first test the apps are installed one after another, so each later launch runs with the earlier
 * apps still present. Each expected data string records which app the manager picks in that state.
 */
package com.norvetra.rider.map.base.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.norvetra.rider.map.base.navi.manager.SSOtherNaviManager;
import com.norvetra.rider.sdk.location.core.FrLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NaviIntentTest {

    private Activity activity;
    /**
     * Both ends are passed to every launch. Only end's coordinates (22.3, 114.17) appear in the
     * com.waze and google.navigation links, while the moovit link carries both ends and both
     * addresses.
     */
    private final FrLocation start = location(22.28, 114.15, "Home");
    private final FrLocation end = location(22.3, 114.17, "Shop");

    private static FrLocation location(double lat, double lng, String addr) {
        FrLocation l = new FrLocation();
        l.setmLatitude(lat);
        l.setmLongitude(lng);
        l.setAddr(addr);
        return l;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, startActivity throws when no registered activity resolves the
        // intent, so a launch only succeeds once install has added a matching filter.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    /** Installs an app whose activity opens VIEW links of the scheme. */
    private void install(String pkg, String scheme) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        // The filter lists CATEGORY_DEFAULT as well as the action and scheme, because an implicit
        // intent sent with startActivity only resolves to activities whose filters include that
        // category.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(main, filter);
    }

    private Intent started() {
        // Takes the oldest started intent not yet read. If nothing was launched this is null, and
        // the next line fails with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next;
    }

    @Test
    public void theInstalledNavigationAppGetsTheTrip() throws Exception {
        install("com.waze", "https");
        SSOtherNaviManager.Companion.lauchNavi(activity, "d", start, end);
        assertEquals("https://waze.com/ul?ll=22.3,114.17&z=10&navigate=yes", started().getDataString());

        install("com.google.android.apps.maps", "google.navigation");
        // startNavi is given the mode "w", and the expected link carries it unchanged as mode=w.
        SSOtherNaviManager.Companion.startNavi(activity, "w", start, end);
        Intent google = started();
        assertEquals("google.navigation:q=22.3,114.17&mode=w", google.getDataString());
        // The google.navigation launch is bound to the maps package rather than left to intent
        // resolution.
        assertEquals("com.google.android.apps.maps", google.getPackage());

        install("com.tranzmate", "moovit");
        // Same call and arguments as the first launch, made after a third app has been installed.
        // The expected moovit link shows that the choice depends on what is installed.
        SSOtherNaviManager.Companion.lauchNavi(activity, "d", start, end);
        assertEquals("moovit://directions?auto_run=false&partner_id=<YOUR_APP_ID>&dest_lat=22.3&dest_lon=114.17"
                + "&dest_name=Shop&orig_lat=22.28&orig_lon=114.15&orig_name=Home", started().getDataString());
    }

    @Test
    public void withoutANavigationAppTheStoreOffersGoogleMaps() {
        // Only an app for market links is installed, so the launch becomes a store details page
        // for the maps package.
        install("com.android.vending", "market");
        SSOtherNaviManager.Companion.lauchNavi(activity, "d", start, end);
        assertEquals("market://details?id=com.google.android.apps.maps", started().getDataString());
    }
}
