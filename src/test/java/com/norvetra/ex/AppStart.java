package com.norvetra.ex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): Robolectric hosts the app. The backend stand-in runs, the user
 * grants the permissions and taps the launcher icon; the screens the app opens are started as the
 * platform would, and what the last one shows is printed. -Dstart.login=true starts logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            runner.grantPermissions();
            if (Boolean.getBoolean("start.login")) {
                runner.logIn();
            }
            Activity screen = runner.launch();
            System.out.println("Screen: " + screen.getClass().getName() + " " + AppRunner.texts(screen.getWindow().getDecorView()));
            for (int i = 0; i < 5; i++) {
                Activity[] next = new Activity[1];
                AppRunner.await(() -> org.robolectric.Shadows.shadowOf(runner.app).peekNextStartedActivity() != null || screen.isFinishing());
                if (org.robolectric.Shadows.shadowOf(runner.app).peekNextStartedActivity() == null) {
                    break;
                }
                String name = org.robolectric.Shadows.shadowOf(runner.app).peekNextStartedActivity().getComponent().getClassName();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                next[0] = runner.follow(type);
                AppRunner.await(() -> true);
                System.out.println("Screen: " + name + " " + AppRunner.texts(next[0].getWindow().getDecorView()));
                break;
            }
        } finally {
            runner.stop();
        }
    }
}
