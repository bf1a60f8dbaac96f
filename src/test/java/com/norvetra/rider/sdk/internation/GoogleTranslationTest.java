/*
 * Translates two English strings to Chinese through GoogleTranslation, passing "zh" as the target
 * language, against the translation endpoint that AppRunner serves.
 */
package com.norvetra.rider.sdk.internation;

import static org.junit.Assert.assertEquals;

import com.norvetra.ex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleTranslationTest {

    @Test
    public void eachTextIsTranslatedFromEnglishToChinese() throws Exception {
        AppRunner runner = new AppRunner(); // its backend stand-in serves the translation endpoint
        try {
            ITranslation<Object> translation = new GoogleTranslation();
            assertEquals("你好, 世界!", translation.translation("Hello, world!", "zh"));
            assertEquals("谢谢你, Chan!", translation.translation("Thank you, Chan!", "zh")); // unknown words stay
        } finally {
            // Stopping the runner in finally shuts its server down even when an assertion fails.
            runner.stop();
        }
    }
}
