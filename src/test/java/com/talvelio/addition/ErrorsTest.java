/*
 * Checks the mistakes set, kept in the PREFERENCES file under errorsSet as entries that each end
 * with a semicolon, from the menu button through the list to the training screen. Training is
 * built from the intent the list started or, with null, straight from the stored set, and its
 * keyboard is driven through the LearnTest helpers. Each test ends by destroying the screen and
 * reading back what it stored.
 */
package com.talvelio.addition;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talvelio.addition.free.MainActivityFree;
import com.talvelio.addition.free.TrainErrorsActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    private static SharedPreferences prefs() {
        return Flow.prefs("PREFERENCES");
    }

    private static ActivityController<TrainErrorsActivityFree> train(Intent intent) {
        return Robolectric.buildActivity(TrainErrorsActivityFree.class, intent).setup();
    }

    private static String shown(TrainErrorsActivity train) {
        return train.text.getText().toString();
    }

    /** Mistakes stored while the menu is up show its button; all retrained, the set is gone. */
    @Test
    public void errorsList_fromMenu() throws Exception {
        MainActivityFree menu = Flow.menu();
        AtomicInteger ads = Flow.countAds();
        View errorsButton = menu.findViewById(R.id.btn_errors_list);
        assertEquals(View.INVISIBLE, errorsButton.getVisibility());
        // Stored while the menu is already up: the button must show within 500 ms without the menu
        // being restarted.
        prefs().edit().putString("errorsSet", "2 + 3 = 5;7 \u2212 4 = 3;").apply();
        Flow.idle(500);
        assertEquals(View.VISIBLE, errorsButton.getVisibility());

        Flow.tap(menu, R.id.btn_errors_list);
        Activity list = Flow.next(menu);
        // The list shows the last stored entry first.
        assertEquals(Arrays.asList("7 \u2212 4 = 3", "2 + 3 = 5"), LearnTest.texts(list, R.id.errors_layout));
        Flow.tap(list, R.id.btn_errors_learn);
        assertTrue(list.isFinishing());
        // Tapping learn finishes the list and shows one interstitial.
        assertEquals(1, ads.get());

        ActivityController<TrainErrorsActivityFree> controller = train(shadowOf(list).getNextStartedActivity());
        TrainErrorsActivity train = controller.get();
        NineKeyboard keyboard = LearnTest.keyboard(train, R.id.train_errors_layout);
        LearnTest.answer(keyboard, 6);
        // Training asks in stored order, so the first entry comes first; a wrong answer takes the
        // place of the ? and turns the text red.
        assertEquals("2 + 3 = 6", shown(train));
        assertEquals(LearnTest.red(), train.text.getCurrentTextColor());
        // the training outlasts the ads' two-minute pause
        Flow.endAds();
        LearnTest.answer(keyboard, 5);
        Flow.idle(1000);
        assertEquals("7 \u2212 4 = ?", shown(train));
        LearnTest.answer(keyboard, 3);
        Flow.idle(1500);
        Flow.endAds();
        // After the last right answer the screen finishes within 1.5 s, and a second ad shows
        // because the cooldown has passed.
        assertTrue(train.isFinishing());
        assertEquals(2, ads.get());
        controller.pause().stop().destroy();
        // Every entry was answered right in the end, the first one after a miss, so nothing is
        // left.
        assertFalse(prefs().contains("errorsSet"));
    }

    /** Typing rules; leaving midway stores what is left, a wrongly answered entry kept. */
    @Test
    public void typing_andLeavingMidway() {
        prefs().edit().putString("errorsSet", "12 + 9 = 21;7 \u2212 4 = 3;1 + 1 = 2;").apply();
        ActivityController<TrainErrorsActivityFree> controller = train(null);
        TrainErrorsActivity train = controller.get();
        NineKeyboard keyboard = LearnTest.keyboard(train, R.id.train_errors_layout);
        keyboard.numberButtons[0].performClick();
        // A leading 0 is ignored.
        assertEquals("12 + 9 = ?", shown(train));
        for (int digit : new int[] {2, 0, 1, 3})
            keyboard.numberButtons[digit].performClick();
        // The fourth digit is dropped: at most three are kept.
        assertEquals("12 + 9 = 201", shown(train));
        keyboard.backspaceButton.performClick();
        assertEquals("12 + 9 = 20", shown(train));
        for (int k = 0; k < 3; k++)
            keyboard.backspaceButton.performClick();
        // Backspace on an empty answer leaves the ? in place.
        assertEquals("12 + 9 = ?", shown(train));

        LearnTest.answer(keyboard, 21);
        Flow.idle(1000);
        LearnTest.answer(keyboard, 4);
        assertEquals(LearnTest.red(), train.text.getCurrentTextColor());
        controller.pause().stop().destroy();
        // The entry answered right is gone; the missed one and the unasked one stay, in their
        // order.
        assertEquals("7 \u2212 4 = 3;1 + 1 = 2;", prefs().getString("errorsSet", null));
    }

    /** A stored entry that is not "a op b = c" ends the screen and drops the set. */
    @Test
    public void malformedSet_isDropped() {
        prefs().edit().putString("errorsSet", "7 - 4;").apply();
        ActivityController<TrainErrorsActivityFree> controller = train(null);
        // The screen is already finishing when setup returns.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(prefs().contains("errorsSet"));
    }
}
