package com.talvelio.addition;

import android.view.View;
import android.widget.Button;

import com.ironsource.mediationsdk.IronSource;
import com.talvelio.addition.free.MainActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    /** Player p taps a button with the right answer, or with a wrong one. */
    private static void answer(MultiplayerActivity m, int p, boolean right) {
        String answer = String.valueOf(m.questGen.getAnswer());
        for (Button btn : m.players[p].btns)
            if (answer.equals(btn.getText().toString()) == right) {
                btn.performClick();
                return;
            }
    }

    private static String text(MultiplayerActivity m, int p) {
        return m.players[p].questionText.getText().toString();
    }

    private static String score(MultiplayerActivity m, int p) {
        return m.players[p].scoreText.getText().toString();
    }

    /** A round of ten questions: the loser answers wrong first, then the winner right. */
    private static void playRound(MultiplayerActivity m, int winner) {
        for (int q = 1; q <= 10; q++) {
            answer(m, 1 - winner, false);
            answer(m, winner, true);
            assertEquals(String.valueOf(q), score(m, winner));
            Flow.idle(500);
        }
        assertEquals(m.getString(R.string.multiplayer_win), text(m, winner));
        assertEquals(m.getString(R.string.multiplayer_lose), text(m, 1 - winner));
        assertEquals("0", score(m, 1 - winner));
        assertEquals(View.VISIBLE, m.btnRestart.getVisibility());
    }

    /** Restart begins a new round and shows the ad; the next restart, in its cooldown, loads one. */
    @Test
    public void twoPlayers_fromMenu_roundShowsWinner_restartStartsNewRoundWithAd() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_multiplayer);
        MultiplayerActivity game = Flow.next(menu);
        AtomicInteger ads = Flow.countAds();

        playRound(game, 0);
        Flow.tap(game, R.id.multiplayer_restart);
        assertEquals(1, ads.get());
        assertEquals("0", score(game, 0));
        assertEquals(game.questGen.getQuestionString(), text(game, 0));
        assertEquals(View.VISIBLE, game.players[1].btns[0].getVisibility());
        assertEquals(View.INVISIBLE, game.btnRestart.getVisibility());

        playRound(game, 1);
        Flow.tap(game, R.id.multiplayer_restart);
        assertEquals(1, ads.get());
        assertTrue(IronSource.isInterstitialReady());
        Flow.endAds();
    }

    /**
     * A player who missed can't score on that question, nor can anyone once it is won; when both
     * miss, the next question comes without a point; equal scores end in a draw.
     */
    @Test
    public void missesAndLateTaps_scoreNothing_equalScoresDraw() {
        MultiplayerActivity game = Robolectric.buildActivity(MultiplayerActivity.class).setup().get();
        answer(game, 0, false);
        assertEquals(game.red, game.players[0].questionText.getCurrentTextColor());
        answer(game, 0, true);
        String question = text(game, 1);
        answer(game, 1, false);
        Flow.idle(500);
        assertEquals("0", score(game, 0));
        assertEquals("0", score(game, 1));
        assertNotEquals(question, text(game, 1));

        answer(game, 1, true);
        answer(game, 0, true);
        assertEquals("0", score(game, 0));
        assertEquals("1", score(game, 1));
        Flow.idle(500);
        answer(game, 0, true);
        Flow.idle(500);
        for (int q = 4; q <= 10; q++) {
            answer(game, 0, false);
            answer(game, 1, false);
            Flow.idle(500);
        }
        assertEquals(game.getString(R.string.multiplayer_draw), text(game, 0));
        assertEquals(game.getString(R.string.multiplayer_draw), text(game, 1));
    }
}
