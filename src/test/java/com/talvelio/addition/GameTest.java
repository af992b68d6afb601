/*
 * Plays the one-minute game and the long game from the menu and checks the scoring, the timers,
 * the score screen, the stored best scores, the mistakes set and the number of interstitials. Each
 * answer is found by working out the shown question with Flow.value and picking a button that does
 * or does not show the result. A red button is told by the drawable resource its background was
 * created from. Tests that show an ad end with Flow.endAds, so the next test's ad is not held back
 * by the cooldown.
 */
package com.talvelio.addition;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Under Robolectric each frame moves the clock on, so the long game's 10 s progress animation
     * would use up the question's time at once. Animations end at once (as with animations off on a
     * device) and a frame takes 1 ms, so the timers run on Flow.idle.
     */
    @Before
    public void quickFrames() {
        ValueAnimator.setDurationScale(0);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    /** Starts the menu and taps the button that shows the given text; returns the opened screen. */
    static <T extends Activity> T open(int textId) throws Exception {
        // Each call builds a new menu through Launch.start, so every test begins at the launcher
        // as on a device.
        Activity menu = Flow.menu();
        Flow.tapText(menu, textId);
        return Flow.next(menu);
    }

    static void tap(View view) {
        view.performClick();
        // Runs what the click posted for now, so score, texts and colours are updated before the
        // asserts.
        Flow.idle(0);
    }

    /** The button showing the result, or (right false) the first one that does not. */
    static Button button(TextView question, Button[] btns, boolean right) {
        String answer = String.valueOf(Flow.value(question.getText()));
        for (Button btn : btns)
            if (btn.getText().toString().equals(answer) == right) return btn;
        throw new AssertionError("no such button for " + question.getText());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean isRed(Button btn) {
        // The colour of a drawable is not compared; the resource it was created from is, the same
        // red resource a wrong NumberView uses.
        return shadowOf(btn.getBackground()).getCreatedFromResId() == R.drawable.rectangle_red;
    }

    @Test
    public void startGame_timedQuizEndsOnScoreScreen() throws Exception {
        GameActivity game = open(R.string.menu_game);
        AtomicInteger ads = Flow.countAds();
        int time = Integer.parseInt(game.timerText.getText().toString());
        assertEquals(60, time);

        tap(button(game.text, game.btns, true));
        assertEquals("20", game.scoreText.getText().toString());

        // Half a second past the 60 s the timer reads 0, yet the game waits about another second
        // before it finishes.
        Flow.idle(time * 1000L + 500);
        assertEquals("0", game.timerText.getText().toString());
        assertFalse(game.isFinishing());
        Flow.idle(1000);
        assertTrue(game.isFinishing());

        Activity score = Flow.next(game);
        assertTrue(score instanceof GameScoreActivity);
        assertEquals("20", text(score, R.id.game_scoreText));
        // With no best stored before, this score becomes the best.
        assertEquals("20", text(score, R.id.game_bestScoreText));
        for (int id : new int[] {R.id.game_score_answerString, R.id.game_score_your_answer, R.id.game_score_right_answer})
            assertEquals(View.GONE, score.findViewById(id).getVisibility());
        assertEquals(20, Flow.prefs("PREFERENCES_GAME").getInt("bestScore", 0));
        assertEquals(1, ads.get());
        Flow.endAds();
    }

    @Test
    public void startLongGame_missEndsGameWithAnswerLines() throws Exception {
        LongGameActivity game = open(R.string.menu_long_game);
        AtomicInteger ads = Flow.countAds();
        assertEquals("10", game.timerText.getText().toString());

        tap(button(game.text, game.btns, true));
        assertEquals("20", game.scoreText.getText().toString());
        assertFalse(game.isFinishing());

        String question = game.text.getText().toString();
        int right = Flow.value(game.text.getText());
        Button wrong = button(game.text, game.btns, false);
        String tapped = wrong.getText().toString();
        tap(wrong);
        assertTrue(isRed(wrong));
        // The tapped value takes the place of the ? so the wrong sum is shown in red.
        assertEquals(question.replace("?", tapped), game.text.getText().toString());
        assertEquals(ContextCompat.getColor(game, R.color.red), game.text.getCurrentTextColor());
        Flow.idle(999);
        assertFalse("the miss shows for a second", game.isFinishing());
        Flow.idle(1);
        // Finishing is due exactly 1000 ms after the tap, not a millisecond earlier.
        assertTrue(game.isFinishing());
        game.onStop(); // as the finished screen is stopped

        Activity score = Flow.next(game);
        assertEquals(question, text(score, R.id.game_score_answerString));
        assertEquals(score.getString(R.string.your_answer, Integer.parseInt(tapped)), text(score, R.id.game_score_your_answer));
        assertEquals(score.getString(R.string.right_answer, right), text(score, R.id.game_score_right_answer));
        assertEquals("20", text(score, R.id.game_scoreText));
        assertEquals("20", text(score, R.id.game_bestScoreText));
        assertEquals(20, Flow.prefs("PREFERENCES_LONG_GAME").getInt("bestScore", 0));
        // Once onStop has run, the missed question is stored with its right answer in the mistakes
        // set.
        assertEquals(question.replace("?", String.valueOf(right)) + ";", Flow.prefs("PREFERENCES").getString("errorsSet", null));
        assertEquals(1, ads.get());
        Flow.endAds();
    }

    /** 20 points for each of the first three first-try answers, 40 from the fourth; a miss starts again. */
    @Test
    public void game_streakBonusAndMiss() throws Exception {
        // The stored entry shows that the game appends to the set rather than replacing it.
        Flow.prefs("PREFERENCES").edit().putString("errorsSet", "20 + 20 = 40;").commit();
        GameActivity game = open(R.string.menu_game);
        String[] scores = {"20", "40", "60", "100"};
        for (String expected : scores) {
            tap(button(game.text, game.btns, true));
            assertEquals(expected, game.scoreText.getText().toString());
            // The bonus text shows only for the fourth answer, the first worth 40.
            assertEquals(expected.equals("100"), game.addText.getVisibility() == View.VISIBLE);
        }
        assertEquals("+40", game.addText.getText().toString());

        String missed = game.text.getText().toString().replace("?", String.valueOf(Flow.value(game.text.getText())));
        Button wrong = button(game.text, game.btns, false);
        tap(wrong);
        assertTrue(isRed(wrong));
        assertEquals(ContextCompat.getColor(game, R.color.red), game.text.getCurrentTextColor());
        // A miss hides the bonus text and breaks the streak.
        assertEquals(View.INVISIBLE, game.addText.getVisibility());

        tap(button(game.text, game.btns, true));
        assertEquals("a right answer after a miss scores nothing", "100", game.scoreText.getText().toString());
        // A right answer clears the red from the missed button.
        for (Button btn : game.btns) assertFalse(isRed(btn));
        tap(button(game.text, game.btns, true));
        assertEquals("the streak starts again at 20", "120", game.scoreText.getText().toString());

        game.onStop();
        // onStop appends the miss after the entry stored before.
        assertEquals("20 + 20 = 40;" + missed + ";", Flow.prefs("PREFERENCES").getString("errorsSet", null));
    }

    @Test
    public void game_bestScoreKeptWhenNotBeaten() throws Exception {
        Flow.prefs("PREFERENCES_GAME").edit().putInt("bestScore", 1000).commit();
        GameActivity game = open(R.string.menu_game);
        tap(button(game.text, game.btns, true));
        // 62 s covers the 60 s timer and the wait of about a second before the score screen opens.
        Flow.idle(62_000);

        Activity score = Flow.next(game);
        assertEquals("20", text(score, R.id.game_scoreText));
        // 20 is below the stored 1000, so 1000 is shown as the best and stays stored.
        assertEquals("1000", text(score, R.id.game_bestScoreText));
        assertEquals(1000, Flow.prefs("PREFERENCES_GAME").getInt("bestScore", 0));
        Flow.endAds();
    }

    /** Each question has 10 s, renewed by a right answer; a timeout ends the game like a miss. */
    @Test
    public void longGame_timeoutEndsGameAndKeepsBest() throws Exception {
        Flow.prefs("PREFERENCES_LONG_GAME").edit().putInt("bestScore", 500).commit();
        LongGameActivity game = open(R.string.menu_long_game);
        AtomicInteger ads = Flow.countAds();
        Flow.idle(9500);
        // After 9.5 s the timer still reads 1; the right answer then renews it to 10.
        assertEquals("1", game.timerText.getText().toString());
        tap(button(game.text, game.btns, true));
        assertEquals("10", game.timerText.getText().toString());

        String question = game.text.getText().toString();
        int right = Flow.value(game.text.getText());
        // 10.5 s pass the renewed 10 s; the timeout is then handled like a miss, with the screen
        // finishing about a second after the timer reads 0.
        Flow.idle(10_500);
        assertEquals("0", game.timerText.getText().toString());
        assertFalse(game.isFinishing());
        Flow.idle(1000);
        assertTrue(game.isFinishing());
        game.onStop(); // as the finished screen is stopped

        Activity score = Flow.next(game);
        assertEquals(question, text(score, R.id.game_score_answerString));
        assertEquals(score.getString(R.string.right_answer, right), text(score, R.id.game_score_right_answer));
        assertEquals("20", text(score, R.id.game_scoreText));
        // The stored best of 500 beats this game's 20, so it is shown and kept.
        assertEquals("500", text(score, R.id.game_bestScoreText));
        assertEquals(500, Flow.prefs("PREFERENCES_LONG_GAME").getInt("bestScore", 0));
        // A timeout stores the question with its right answer, as a miss does.
        assertEquals(question.replace("?", String.valueOf(right)) + ";", Flow.prefs("PREFERENCES").getString("errorsSet", null));
        assertEquals(1, ads.get());
        Flow.endAds();
    }
}
