/*
 * Drives learning mode through the views, with no access to the logic behind them. Helpers walk
 * the view tree to find text views, the nine-key keyboard and the level tiles, type answers digit
 * by digit, and count filled or visible stars. Tests reach the learn screen from the menu, or
 * build it directly from number, operation and index extras. They then check the red colour for a
 * wrong answer, stored stars per level in LEVEL_PREFERENCES, the errorsSet string in PREFERENCES
 * and the result screen. Preferences are written before the activity under test is built, so it
 * reads them from the start.
 */
package com.talvelio.addition;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.talvelio.addition.free.LearnActivityFree;
import com.talvelio.addition.free.LevelsActivityFree;
import com.talvelio.addition.free.MainActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /** The views of the type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search is depth-first: a matching view is added and its children are not searched,
        // so a match nested inside another match is not returned. A non-matching ViewGroup is
        // searched child by child in index order.
        if (type.isInstance(root))
            found.add(type.cast(root));
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    static List<String> texts(Activity activity, int layoutId) {
        List<String> texts = new ArrayList<>();
        // Every TextView under the layout adds its text, including Button and other TextView
        // subclasses. learnRound_fromMenu expects this list to equal the one missed answer.
        for (TextView view : views(activity.findViewById(layoutId), TextView.class))
            texts.add(view.getText().toString());
        return texts;
    }

    static NineKeyboard keyboard(Activity activity, int layoutId) {
        // get(0) takes the first keyboard in layout order and throws IndexOutOfBoundsException
        // when the layout has none.
        return views(activity.findViewById(layoutId), NineKeyboard.class).get(0);
    }

    /** Clears the input, types the number's digits and taps OK. */
    static void answer(NineKeyboard keyboard, int number) {
        // Three backspaces empty any input, because input stops at three digits. For example, 102
        // followed by three backspaces shows "?" again.
        for (int k = 0; k < 3; k++)
            keyboard.backspaceButton.performClick();
        // Each character of the decimal string picks its button by offset: '7' - '0' = 7 selects
        // numberButtons[7]. The number must be zero or positive, since a '-' sign has no button.
        for (char digit : String.valueOf(number).toCharArray())
            keyboard.numberButtons[digit - '0'].performClick();
        keyboard.returnButton.performClick();
        Flow.idle(0);
    }

    static int red() {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red);
    }

    private static int stars(LevelButton tile) {
        int filled = 0;
        for (ImageView star : tile.stars)
            filled += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_12dp ? 1 : 0;
        return filled;
    }

    private static int shownStars(Activity result) {
        int shown = 0;
        // Only VISIBLE ImageViews are counted, so stars that are invisible or gone do not count.
        for (ImageView star : views(result.findViewById(R.id.activity_current_errors_stars_widget), ImageView.class))
            shown += star.getVisibility() == View.VISIBLE ? 1 : 0;
        return shown;
    }

    private static ActivityController<LearnActivityFree> learn(int number, int operation, int index) {
        // index picks the Level<index> preference key that the round's stars go to; fiveMistakes
        // uses index 7 and reads Level7.
        Intent intent = new Intent().putExtra("number", number).putExtra("operation", operation).putExtra("index", index);
        // setup() runs create, start, resume and visible, so the views exist before the test reads
        // them.
        return Robolectric.buildActivity(LearnActivityFree.class, intent).setup();
    }

    /** One mistake in a "+ 5" round: asked again after the quota, 4 stars saved and shown, an ad. */
    @Test
    public void learnRound_fromMenu() throws Exception {
        // Storing 2 for Level1 lets the test check that tile 1 shows two stars, so tile i reflects
        // Level<i>.
        Flow.prefs("LEVEL_PREFERENCES").edit().putInt("Level1", 2).apply();
        MainActivityFree menu = Flow.menu();
        AtomicInteger ads = Flow.countAds();
        Flow.tapText(menu, R.string.menu_learn);
        LevelsActivity levels = Flow.next(menu);
        List<LevelButton> tiles = views(levels.findViewById(R.id.learn_layout), LevelButton.class);
        assertEquals(36, tiles.size());
        assertEquals(2, stars(tiles.get(1)));

        // Tile 0 is the round this test plays, and its result is read back from Level0.
        tiles.get(0).performClick();
        LearnActivity learn = Flow.next(levels);
        assertEquals(1, views(learn.findViewById(R.id.activity_learn_layout), BlockView.class).size());
        NineKeyboard keyboard = keyboard(learn, R.id.activity_learn_layout);
        // Read before any answer, because a right answer moves on to the next question.
        String missed = learn.answerString;
        // answer + 1 is never the answer, so this is the round's single mistake.
        answer(keyboard, learn.answer + 1);
        assertEquals(red(), learn.text.getCurrentTextColor());
        int right = 0;
        // The cap of 30 ends the loop even if the round never finishes. Each pass gives a right
        // answer and idles 500 ms before checking whether the activity is finishing.
        for (; right < 30 && !learn.isFinishing(); right++) {
            answer(keyboard, learn.answer);
            Flow.idle(500);
        }
        Flow.endAds();
        // the quota of 10, then the mistake once more
        assertEquals(11, right);
        // One mistake leaves 4 stars; fiveMistakes shows that five mistakes leave 1.
        assertEquals(4, Flow.prefs("LEVEL_PREFERENCES").getInt("Level0", 0));
        assertEquals(1, ads.get());

        CurrentErrorsActivity result = Flow.next(learn);
        // The missed question appears once on the result screen, even though it was asked again.
        assertEquals(Arrays.asList(missed), texts(result, R.id.current_errors_layout));
        assertEquals(4, shownStars(result));
        Flow.tap(result, R.id.activity_current_errors_btn_exit);
        assertTrue(result.isFinishing());
    }

    /** A leading 0 is ignored, at most 3 digits, backspace back to "?"; no blocks above 10. */
    @Test
    public void typing() {
        // Number 20 is above 10, so no BlockView is added.
        LearnActivity learn = learn(20, LevelButton.OPERATION_ADD, 0).get();
        assertTrue(views(learn.findViewById(R.id.activity_learn_layout), BlockView.class).isEmpty());
        NineKeyboard keyboard = keyboard(learn, R.id.activity_learn_layout);
        String question = learn.questionString;
        // A 0 typed first does not replace the "?".
        keyboard.numberButtons[0].performClick();
        assertEquals(question + "?", learn.text.getText().toString());
        // The digits 1, 0, 2, 3 show 102, because the fourth digit is dropped.
        for (int digit : new int[] {1, 0, 2, 3})
            keyboard.numberButtons[digit].performClick();
        assertEquals(question + "102", learn.text.getText().toString());
        keyboard.backspaceButton.performClick();
        assertEquals(question + "10", learn.text.getText().toString());
        // From "10", the presses give "1", then "?", and the third changes nothing.
        for (int k = 0; k < 3; k++)
            keyboard.backspaceButton.performClick();
        assertEquals(question + "?", learn.text.getText().toString());
    }

    /** Five mistakes: the round ends once each is answered right; 1 star; stored newest last. */
    @Test
    public void fiveMistakes() throws Exception {
        // A stored error is set first so the test can check that new errors are appended after it,
        // each ending in ';'.
        Flow.prefs("PREFERENCES").edit().putString("errorsSet", "9 + 9 = 18;").apply();
        ActivityController<LearnActivityFree> controller = learn(3, LevelButton.OPERATION_ADD_SUB, 7);
        LearnActivity learn = controller.get();
        NineKeyboard keyboard = keyboard(learn, R.id.activity_learn_layout);
        List<String> missed = new ArrayList<>();
        // Each pass records the question, misses it, then answers it right, so five misses are
        // recorded.
        for (int k = 0; k < 5; k++) {
            missed.add(learn.answerString);
            answer(keyboard, learn.answer + 1);
            answer(keyboard, learn.answer);
        }
        // The question after this right answer is one of the five missed ones, asked again.
        answer(keyboard, learn.answer);
        String again = learn.answerString;
        // The repeated question is moved to the end, because missing it again makes it the newest
        // stored error.
        assertTrue(missed.remove(again));
        missed.add(again);
        answer(keyboard, learn.answer + 1);
        // The round must still be running before each of these five right answers and must be
        // finishing after the last.
        for (int k = 0; k < 5; k++) {
            assertFalse(learn.isFinishing());
            answer(keyboard, learn.answer);
            Flow.idle(500);
        }
        Flow.endAds();
        assertTrue(learn.isFinishing());
        // The rest of the lifecycle runs before the stored stars and errors are read.
        controller.pause().stop().destroy();
        assertEquals(1, Flow.prefs("LEVEL_PREFERENCES").getInt("Level7", 0));
        // For misses a, b, c, d, e with c missed again, the expected string is "9 + 9 =
        // 18;a;b;d;e;c;".
        assertEquals("9 + 9 = 18;" + String.join(";", missed) + ";", Flow.prefs("PREFERENCES").getString("errorsSet", null));
        CurrentErrorsActivity result = Flow.next(learn);
        // Five lines, because the question missed twice is listed once.
        assertEquals(5, texts(result, R.id.current_errors_layout).size());
        assertEquals(1, shownStars(result));
    }

    /**
     * button is a DialogInterface constant such as BUTTON_POSITIVE, clicked on the latest
     * AlertDialog shown.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Flow.idle(0);
    }

    /** Cancel keeps the stars; OK clears them on the tiles and in storage, but keeps errorsSet. */
    @Test
    public void resetProgress_clearsStars_keepsErrors() {
        // Level0 and Level35 are the first and last of the 36 tiles.
        Flow.prefs("LEVEL_PREFERENCES").edit().putInt("Level0", 4).putInt("Level35", 1).apply();
        Flow.prefs("PREFERENCES").edit().putString("errorsSet", "1 + 1 = 2;").apply();
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivityFree.class).setup().get();
        List<LevelButton> tiles = views(levels.findViewById(R.id.learn_layout), LevelButton.class);
        assertEquals(1, stars(tiles.get(35)));
        Flow.tap(levels, R.id.reset_button);
        // The negative button cancels, so the stars must stay on the tile and in storage.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, stars(tiles.get(0)));
        assertEquals(4, Flow.prefs("LEVEL_PREFERENCES").getInt("Level0", 0));

        Flow.tap(levels, R.id.reset_button);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stars(tiles.get(0)) + stars(tiles.get(35)));
        // Every key is removed, not just set to zero.
        assertTrue(Flow.prefs("LEVEL_PREFERENCES").getAll().isEmpty());
        // errorsSet lives in the separate PREFERENCES file and survives the reset.
        assertEquals("1 + 1 = 2;", Flow.prefs("PREFERENCES").getString("errorsSet", null));
    }
}
