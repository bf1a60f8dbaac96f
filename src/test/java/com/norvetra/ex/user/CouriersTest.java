/*
 * Exercises the rider preferences screen opened from the user centre: the trusted and blocked
 * courier lists loaded from the fake backend, the per-row menu that untrusts or blocks a courier,
 * and batch removal. Each test logs in and calls preferences(), which waits until three seeded
 * couriers are listed. The tests then act through the UserScreens helpers and check both the
 * screen's texts and what the backend recorded. list(type) calls the backend directly to confirm
 * that a change reached the server.
 */
package com.norvetra.ex.user;

import static com.norvetra.ex.AppRunner.await;
import static com.norvetra.ex.AppRunner.texts;
import static com.norvetra.ex.user.UserScreens.awaitTop;
import static com.norvetra.ex.user.UserScreens.dialog;
import static com.norvetra.ex.user.UserScreens.find;
import static com.norvetra.ex.user.UserScreens.openUserCentre;
import static com.norvetra.ex.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.R;
import com.norvetra.ex.user.mvp.view.fragment.preference.BatchDeleteCourierFragment;
import com.norvetra.ex.user.mvp.view.fragment.preference.FlashRiderPreMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouriersTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.grantPermissions();
        runner.logIn();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The backend's list of the type (1 trusted, 2 blocked), as the app's list call answers it. */
    private String list(int type) {
        // Only the first page of ten is fetched, and the raw response text is returned. Callers
        // therefore check names with a plain substring test.
        return runner.call("POST", "h5/user/favor/courier/list", "{\"pageNo\":1,\"pageSize\":10,\"type\":" + type + "}");
    }

    private View preferences() {
        tap(openUserCentre(runner), "Rider preferences");
        View prefs = awaitTop(FlashRiderPreMainFragment.class).requireView();
        // All three seeded couriers must be listed before a test acts, so taps never hit a list
        // that is still loading.
        await(() -> texts(prefs).containsAll(java.util.List.of("Chan Tai Man", "Lee Mei Ling", "Ahmad Faiz")));
        return prefs;
    }

    /** Taps the menu button in the courier's row. */
    private static void menu(View prefs, String name) {
        // Waits for the name to appear, then finds its text view.
        await(() -> find(prefs, name) != null);
        View row = find(prefs, name);
        // Climbs from the name's view up to the first ancestor that contains the menu button,
        // which is the courier's row. The name must therefore sit inside a row that has this
        // button.
        while (row.findViewById(R.id.adapter_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.adapter_more).performClick();
    }

    /** Both tabs list the backend's couriers; the menu untrusts one and blocks another. */
    @Test
    public void listsUntrustAndBlockFromMenu() {
        View prefs = preferences();
        // The served count is rendered from the backend's data for one of the couriers.
        assertTrue(texts(prefs).contains("Served you 3 times"));
        View row = find(prefs, "Chan Tai Man");
        // The same climb as in menu(), this time up to the row that holds the avatar.
        while (row.findViewById(R.id.adapter_head_icon) == null) {
            row = (View) row.getParent();
        }
        View avatar = row.findViewById(R.id.adapter_head_icon); // downloaded from OSS
        // Glide's target tag appears once Glide has started a load into the view, which is as far
        // as the avatar download is checked.
        await(() -> avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        menu(prefs, "Chan Tai Man");
        // Two taps with the same label: the first picks the menu item, the second confirms in the
        // dialog that follows.
        tap(dialog(), "Remove from trusted");
        tap(dialog(), "Remove from trusted");
        // The list is reloaded after the removal, so the next courier is shown and the removed one
        // is gone.
        await(() -> texts(prefs).contains("Lee Mei Ling") && !texts(prefs).contains("Chan Tai Man")); // reloaded after the removal
        assertFalse(list(1).contains("Chan Tai Man"));
        menu(prefs, "Lee Mei Ling");
        tap(dialog(), "Block this rider");
        tap(dialog(), "Confirm");
        // Exactly one block request must be sent, and the row must be gone from the screen.
        await(() -> runner.server.requests("/h5/user/favor/courier/block").size() == 1 && !texts(prefs).contains("Lee Mei Ling"));
        assertTrue(list(2).contains("Lee Mei Ling"));
        // The block call's type query is "2", the same type list(2) reads blocked couriers with.
        assertEquals("2", runner.server.requests("/h5/user/favor/courier/block").get(0).query.get("type"));
    }

    /** Batch edit: nothing checked sends nothing; two checked are removed at the backend and from both screens. */
    @Test
    public void batchRemovesCheckedCouriers() {
        View prefs = preferences();
        tap(prefs, "Batch edit");
        View batch = awaitTop(BatchDeleteCourierFragment.class).requireView();
        await(() -> texts(batch).contains("Lee Mei Ling"));
        // With nothing checked, the button must open no dialog, so the latest dialog stays the
        // same object.
        Dialog before = ShadowDialog.getLatestDialog();
        batch.findViewById(R.id.cancelTrustBtn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Tapping a row's name checks that row for removal.
        tap(batch, "Chan Tai Man");
        tap(batch, "Lee Mei Ling");
        batch.findViewById(R.id.cancelTrustBtn).performClick();
        assertTrue(texts(dialog()).contains("Remove the selected riders from your trusted riders?"));
        tap(dialog(), "Confirm");
        // Both removed couriers share the substring "Lee" in the backend's text, so its absence
        // means the second removal landed. The empty layout shows that both rows left the batch
        // screen.
        await(() -> batch.findViewById(R.id.deleteEmptyLayout).getVisibility() == View.VISIBLE && !list(1).contains("Lee"));
        // The body must hold exactly two numeric ids, for example {"ids":[17,23]}.
        assertTrue(runner.server.requests("/h5/user/favor/courier/batch/delete").get(0).body.matches("\\{\"ids\":\\[\\d+,\\d+]}"));
        assertFalse(list(1).contains("Chan Tai Man"));
        // The preferences screen underneath must also drop both couriers.
        await(() -> !texts(prefs).contains("Chan Tai Man") && !texts(prefs).contains("Lee Mei Ling"));
    }

    /** Batch edit twice: the second removal sends only the rider checked since; once the list is empty the button sends nothing. */
    @Test
    public void batchRemovalSendsOnlyWhatIsCheckedNow() {
        View prefs = preferences();
        tap(prefs, "Batch edit");
        BatchDeleteCourierFragment fragment = awaitTop(BatchDeleteCourierFragment.class);
        View batch = fragment.requireView();
        await(() -> texts(batch).contains("Lee Mei Ling"));
        tap(batch, "Chan Tai Man");
        batch.findViewById(R.id.cancelTrustBtn).performClick();
        tap(dialog(), "Confirm");
        // With one courier still listed, the empty layout stays GONE.
        await(() -> !texts(batch).contains("Chan Tai Man") && batch.findViewById(R.id.deleteEmptyLayout).getVisibility() == View.GONE);
        tap(batch, "Lee Mei Ling");
        batch.findViewById(R.id.cancelTrustBtn).performClick();
        tap(dialog(), "Confirm");
        await(() -> runner.server.requests("/h5/user/favor/courier/batch/delete").size() == 2);
        List<BackendServer.Req> sent = runner.server.requests("/h5/user/favor/courier/batch/delete");
        // The second body must hold a single id and differ from the first, so the id removed
        // earlier is not sent again. The body is passed as the failure message.
        assertTrue(sent.get(1).body, sent.get(1).body.matches("\\{\"ids\":\\[\\d+]}") && !sent.get(1).body.equals(sent.get(0).body));
        // The fragment's own list must be empty, and the backend must list neither courier.
        await(() -> fragment.getFavorList().isEmpty() && !list(1).contains("Lee"));
        assertEquals(View.VISIBLE, batch.findViewById(R.id.deleteEmptyLayout).getVisibility());

        Dialog before = ShadowDialog.getLatestDialog();
        // Pressed on an empty list, the button must neither show a dialog nor send a third
        // request.
        batch.findViewById(R.id.cancelTrustBtn).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(2, runner.server.requests("/h5/user/favor/courier/batch/delete").size());
    }
}
