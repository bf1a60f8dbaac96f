/*
 * Drives login on a fresh install that starts logged out. setUp launches the app, follows it into
 * UserActivity and taps the login button until LoginFragment fills layout_comm_context. screen()
 * and view() always read the fragment currently in that container, so the helpers follow the flow
 * as it moves from LoginFragment to GraphicVerificationFragment and on to the order screen. SMS
 * codes are read back from the fake backend and typed one digit per input box. One test swaps
 * RxJava's computation scheduler for a TestScheduler to drive the resend countdown, and tearDown
 * resets the plugins so the next test gets the real scheduler.
 */
package com.norvetra.ex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetra.ex.AppRunner;
import com.norvetra.ex.order.mvp.view.fragment.OrderMainFragment;
import com.norvetra.ex.user.mvp.view.UserActivity;
import com.norvetra.ex.user.mvp.view.fragment.login.GraphicVerificationFragment;
import com.norvetra.ex.user.mvp.view.fragment.login.LoginFragment;
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto;
import com.norvetra.rider.sdk.utils.RxCaptcha;
import com.norvetra.rider.sdk.utils.sp.GlobalPreference;
import com.norvetra.rider.sdk.utils.sp.RxObjectSaveUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** From the guide's login button, phone number with country code, then the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRunner runner;
    /**
     * The UserActivity whose fragment container the whole flow runs in.
     */
    private FragmentActivity user;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.grantPermissions();
        // No logIn() happens here, unlike the other suites, so the app opens logged out.
        runner.launch();
        user = runner.follow(UserActivity.class);
        // Waits until UserActivity has put its first fragment into the container before the login
        // button is tapped.
        AppRunner.await(() -> screen() != null);
        user.findViewById(R.id.userLoginBtn).performClick();
        AppRunner.await(() -> screen() instanceof LoginFragment);
    }

    @After
    public void tearDown() {
        // Undoes any scheduler handler a test installed, before the harness stops.
        RxJavaPlugins.reset();
        runner.stop();
    }

    private Fragment screen() {
        // findFragmentById returns the fragment currently shown in that container. It is null
        // until the activity adds its first fragment.
        return user.getSupportFragmentManager().findFragmentById(R.id.layout_comm_context);
    }

    private <T extends View> T view(int id) {
        // Needs the current fragment to have a view. Callers wait for the expected fragment type
        // before using it.
        return screen().getView().findViewById(id);
    }

    private void typeNumber(String number) {
        EditText mobile = view(com.norvetra.rider.sdk.base.module.R.id.user_login_mobile);
        mobile.setText(number);
    }

    private TextView next() {
        return view(com.norvetra.rider.sdk.base.module.R.id.lt_main_title_right);
    }

    private void typeCode(ViewGroup boxes, String code) {
        // Fills one box per character, for example "123456" across six boxes. The code must not be
        // longer than the number of boxes, and filling them is what submits the code, since no
        // button is pressed.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Country from the pop-up, number, Next, the SMS code the backend sent → the order screen, token stored. */
    @Test
    public void logsInWithCountryNumberAndSmsCode() {
        // The country list must be cached before the pop-up is opened.
        AppRunner.await(() -> RxObjectSaveUtil.readCountryCity(runner.app) != null);
        view(com.norvetra.rider.sdk.base.module.R.id.user_layout_chose).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        RecyclerView list = pop.findViewById(com.norvetra.rider.sdk.ui.R.id.choose_list);
        // The fake backend supplies three countries.
        AppRunner.await(() -> list.getChildCount() == 3);
        View singapore = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows in the pop-up show "+ 65" with a space, while the login screen shows "+65".
            if (AppRunner.texts(list.getChildAt(i)).contains("+ 65")) {
                singapore = list.getChildAt(i);
            }
        }
        singapore.performClick();
        assertFalse(pop.isShowing());
        assertTrue(AppRunner.texts(screen().getView()).contains("+65"));
        // Choosing a country also writes GLOBAL_CITY_ID. The test expects the value 86 for this
        // choice.
        assertEquals(86, (int) GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_CITY_ID(), 0));

        typeNumber("81234567");
        assertTrue(next().isEnabled());
        next().performClick();
        // The backend files the SMS under the country code followed by the number, "6581234567".
        AppRunner.await(() -> screen() instanceof GraphicVerificationFragment
                && runner.server.lastSmsCode("6581234567") != null);
        // The masked number keeps "+65", the first digit of the number and its last four, with
        // three asterisks in between.
        assertTrue(AppRunner.texts(screen().getView()).contains("Enter the code sent to +658***4567"));

        typeCode(view(R.id.verificationCodeInput), runner.server.lastSmsCode("6581234567"));
        AppRunner.await(() -> screen() instanceof OrderMainFragment);
        // The stored courier token must be the first token the backend issued for this phone.
        assertEquals(runner.server.tokens("6581234567").get(0),
                GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), ""));
    }

    /** A later country list (here Singapore alone) replaces the pop-up's rows, and its row is the one chosen. */
    @Test
    public void laterCountryListIsShownAndChosen() {
        AppRunner.await(() -> RxObjectSaveUtil.readCountryCity(runner.app) != null);
        List<CountryListDto> later = new ArrayList<>();
        // Keeps only the area code 65 entry from the cached list, so the next line can hand the
        // login screen a list shorter than the original.
        for (CountryListDto country : RxObjectSaveUtil.readCountryCity(runner.app)) {
            if ("65".equals(country.getAreaCode())) {
                later.add(country);
            }
        }
        ((LoginFragment) screen()).updateCityCode(later);
        view(com.norvetra.rider.sdk.base.module.R.id.user_layout_chose).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(com.norvetra.rider.sdk.ui.R.id.choose_list);
        AppRunner.await(() -> list.getChildCount() > 0);
        // Only the single country passed in must be listed, so the list replaced the earlier rows
        // instead of adding to them.
        assertEquals(1, list.getChildCount());
        assertTrue(AppRunner.texts(list.getChildAt(0)).contains("+ 65"));
        list.getChildAt(0).performClick();
        assertTrue(AppRunner.texts(screen().getView()).contains("+65"));
    }

    /** The connection is lost before the SMS code goes out: the screen says so and stays. */
    @Test
    public void lostConnectionIsShownOnTheCodeScreen() {
        typeNumber("91234567");
        next().performClick();
        // With the default country, the SMS is filed under AppRunner.MOBILE, the full number this
        // digit string becomes.
        AppRunner.await(() -> screen() instanceof GraphicVerificationFragment
                && runner.server.lastSmsCode(AppRunner.MOBILE) != null);
        // The backend goes down after the code has been sent, so only the login call that typing
        // the code triggers can fail.
        runner.server.stop();
        // Toasts are counted first, so the await below waits for a new toast instead of an old
        // one.
        int toasts = ShadowToast.shownToastCount();
        typeCode(view(R.id.verificationCodeInput), runner.server.lastSmsCode(AppRunner.MOBILE));
        AppRunner.await(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        assertTrue(screen() instanceof GraphicVerificationFragment);
    }

    /**
     * An invalid number keeps Next disabled; a wrong code is refused and the screen stays; when the resend
     * countdown ends, resend asks for the picture code and then sends a new SMS.
     */
    @Test
    public void invalidNumberWrongCodeAndResend() {
        TestScheduler clock = new TestScheduler();
        // Any computation-scheduler timer the app creates from here on runs only when clock is
        // advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        typeNumber("1234");
        assertFalse(next().isEnabled());
        typeNumber("91234567"); // +852 by default
        next().performClick();
        AppRunner.await(() -> screen() instanceof GraphicVerificationFragment
                && runner.server.lastSmsCode(AppRunner.MOBILE) != null);
        String sent = runner.server.lastSmsCode(AppRunner.MOBILE);

        // The wrong code is chosen so that it always differs from the code that was sent.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        typeCode(view(R.id.verificationCodeInput), wrong);
        // Exactly one login call must be made, and a toast containing "wrong" must follow. The
        // screen then stays where it is and no token is stored.
        AppRunner.await(() -> runner.server.requests("/h5/user/app/login").size() == 1
                && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("wrong"));
        assertTrue(screen() instanceof GraphicVerificationFragment);
        assertEquals("", GlobalPreference.INSTANCE.get(GlobalPreference.KEY.INSTANCE.getGLOBAL_COURIER_TOKEN(), ""));

        TextView resend = view(R.id.userResendTv);
        // Runs the actions due at time zero, which starts the countdown and disables resend.
        clock.triggerActions();
        AppRunner.await(() -> !resend.isEnabled());
        // Sixty seconds of scheduler time end the countdown, after which resend is enabled again
        // with its plain label.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        AppRunner.await(() -> resend.isEnabled() && "Resend".contentEquals(resend.getText()));
        resend.performClick();
        // Resend first shows the picture code layout instead of sending an SMS.
        assertTrue(view(R.id.userGraphicLayout).isShown());
        // The picture code is read from RxCaptcha instead of from the image.
        typeCode(view(R.id.userGraphicSecurity), RxCaptcha.build().getCode());
        // A count of two means one captcha call from the first send and one from the resend.
        AppRunner.await(() -> runner.server.requests("/h5/captcha").size() == 2);
        assertTrue(view(R.id.userMsgLayout).isShown());
    }
}
