/*
 * Plays the connect game from the menu under Robolectric with native graphics, so a drawn line can
 * be checked by the colour of one pixel on screen. line turns a pair of tiles into a touch gesture
 * through Flow.drag, and middle renders the whole window and reads the colour halfway along such a
 * line. The test first maps each expression to its answer row by the texts the tiles show, then
 * draws one wrong line and six right ones.
 */
package com.talvelio.addition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talvelio.addition.free.MainActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectTest {

    /** A finger line from the middle of one tile to another (side 0 expressions, 1 answers). */
    private static void line(ConnectActivity c, int side, int row, int toSide, int toRow) {
        int[] at = new int[2];
        c.drawingView.getLocationInWindow(at);
        int w = c.tileWidth, h = c.tileHeight;
        // The answer column starts two tile widths to the right of the expressions, so side 1 adds
        // 2w; each point is a tile's centre, e.g. row 2 gives y = top + 2.5h.
        int x0 = at[0] + w * 2 * side + w / 2, y0 = at[1] + h * row + h / 2;
        int x1 = at[0] + w * 2 * toSide + w / 2, y1 = at[1] + h * toRow + h / 2;
        // The end point is passed twice, so the gesture is down, one move, then up at the same
        // place.
        Flow.drag(c.getWindow().getDecorView(), x0, y0, x1, y1, x1, y1);
    }

    /** The colour on screen halfway along a line between an expression row and an answer row. */
    private static int middle(ConnectActivity c, int row, int answerRow) {
        int[] at = new int[2];
        c.drawingView.getLocationInWindow(at);
        View root = c.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Halfway in x between the centres at 0.5w and 2.5w; in y the mean of (row + 0.5)h and
        // (answerRow + 0.5)h, e.g. rows 0 and 3 give 2h.
        return bitmap.getPixel(at[0] + c.tileWidth * 3 / 2, at[1] + c.tileHeight * (row + answerRow + 1) / 2);
    }

    /**
     * A wrong line shows red, is not counted and blocks lines for 500 ms; right lines, drawn either
     * way, stay green; after the sixth the complete screen opens with an ad.
     */
    @Test
    public void connectGame_fromMenu_wrongAndRightLines_endOnCompleteScreenWithAd() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_connect);
        ConnectActivity connect = Flow.next(menu);
        Flow.idle(0);
        AtomicInteger ads = Flow.countAds();

        int[] answer = new int[6];
        for (int i = 0; i < 6; i++)
            for (int k = 0; k < 6; k++)
                if (connect.tiles[1][k].getText().toString().equals("" + Flow.value(connect.tiles[0][i].getText())))
                    answer[i] = k;

        // The row after the right one, wrapping from 5 to 0, so it is always another row.
        int wrong = (answer[0] + 1) % 6;
        line(connect, 0, 0, 1, wrong);
        assertEquals(connect.red, middle(connect, 0, wrong));
        // Drawn within 500 ms of the wrong line, this right line is not counted and the expression
        // keeps its blue text.
        line(connect, 0, 0, 1, answer[0]);
        assertEquals(0, connect.connectedCount);
        assertEquals(connect.blue, connect.tiles[0][0].getCurrentTextColor());
        Flow.idle(500);
        assertNotEquals(connect.red, middle(connect, 0, wrong));

        for (int i = 0; i < 6; i++) {
            // Odd rows are drawn from the answer side, so lines are checked in both directions.
            if (i % 2 == 0)
                line(connect, 0, i, 1, answer[i]);
            else
                line(connect, 1, answer[i], 0, i);
            assertEquals(connect.green, middle(connect, i, answer[i]));
            assertEquals(i + 1, connect.connectedCount);
            assertEquals(connect.green, connect.tiles[0][i].getCurrentTextColor());
            assertEquals(connect.green, connect.tiles[1][answer[i]].getCurrentTextColor());
        }

        // The complete screen is not started at once but only after 500 ms.
        assertNull(shadowOf(connect).peekNextStartedActivity());
        Flow.idle(500);
        assertTrue(Flow.next(connect) instanceof ExerciseCompleteActivity);
        assertTrue(connect.isFinishing());
        assertEquals(1, ads.get());
        Flow.endAds();
    }
}
