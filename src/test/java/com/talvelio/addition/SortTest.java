/*
 * Robolectric tests for the sorting game. They drag number tiles onto a ladder of six slots with
 * simulated finger moves, then check slot texts, background drawables and the restart button.
 * Helpers turn a tile's or slot's grid position into screen points and rank the tiles by numeric
 * value, so a test can place them biggest first. One test plays from the menu to the completion
 * screen and counts ads; the other covers a wrong pair, a swap and an emptied tile.
 */
package com.talvelio.addition;

import android.view.View;

import com.talvelio.addition.free.MainActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortTest {

    /** Drags a tile (rows 6-7) or slot (rows 0-5) to ladder row toRow; it shows a row above the finger. */
    private static boolean drag(SortActivity s, NumberView view, int toRow) {
        // Tiles sit below the six slot rows, so tile row i is ladder row i + 6, while slot i stays
        // row i.
        int row = view.getRole() == 1 ? view.getI() + 6 : view.getI();
        // Slots all lie in column 0, and a tile's x is the centre of its column j after the left
        // padding; for example, j = 2 gives padding + 2.5 button widths.
        float x = s.paddingSize + s.btnWidth * (view.getRole() == 1 ? view.getJ() : 0) + s.btnWidth / 2f;
        // Both y values use row + 1, so the finger is one row below the row the dragged view
        // should land on.
        float y0 = s.paddingSize + s.btnHeight * (row + 1) + s.btnHeight / 2f;
        float y1 = s.paddingSize + s.btnHeight * (toRow + 1) + s.btnHeight / 2f;
        // Start and end share x: the finger goes down at y0 and moves and lifts at y1; the tests
        // expect true for an accepted drop and false for an emptied tile.
        return Flow.drag(view, x, y0, x, y1, x, y1);
    }

    /** The six tiles, biggest value first. */
    private static List<NumberView> byValue(SortActivity s) {
        List<NumberView> tiles = new ArrayList<>();
        for (NumberView[] row : s.tiles)
            for (NumberView tile : row)
                tiles.add(tile);
        // Comparing b - a sorts descending: for 40 and 7 it gives 7 - 40 < 0, so 40 comes first.
        tiles.sort((a, b) -> Flow.value(b.getText()) - Flow.value(a.getText()));
        return tiles;
    }

    private static int background(View view) {
        // Robolectric records which drawable resource a background came from, so the tests check
        // slot colour by resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void sortGame_fromMenu_endsOnCompleteScreenWithAd() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_sort);
        SortActivity sort = Flow.next(menu);
        // The counter starts before play, so only ads shown in this game are counted.
        AtomicInteger ads = Flow.countAds();

        sort.btnHelp.performClick();
        assertEquals(sort.getString(R.string.sort_instruction), ShadowToast.getTextOfLatestToast());

        List<NumberView> tiles = byValue(sort);
        int[] values = new int[6];
        for (int k = 0; k < 6; k++) {
            NumberView tile = tiles.get(k);
            values[k] = Flow.value(tile.getText());
            // Restart stays hidden before every drop, including the sixth, and appears only once
            // all slots are filled.
            assertEquals(View.INVISIBLE, sort.btnRestart.getVisibility());
            assertTrue(drag(sort, tile, k));
        }
        for (int k = 0; k < 6; k++)
            assertEquals(String.valueOf(values[k]), sort.sortedTiles[k].getText().toString());
        assertEquals(View.VISIBLE, sort.btnRestart.getVisibility());

        sort.btnRestart.performClick();
        assertTrue(Flow.next(sort) instanceof ExerciseCompleteActivity);
        assertTrue(sort.isFinishing());
        // Finishing one game shows exactly one ad.
        assertEquals(1, ads.get());
        Flow.endAds();
    }

    /** A wrong pair turns both slots red and the game goes on; a drop swaps; an emptied tile stays. */
    @Test
    public void wrongOrder_marksBothSlots_dropSwaps_emptyTileDoesNotMove() {
        SortActivity sort = Robolectric.buildActivity(SortActivity.class).setup().get();
        List<NumberView> tiles = byValue(sort);
        NumberView big = tiles.get(0);
        NumberView small = tiles.get(5);
        CharSequence bigText = big.getText();
        CharSequence smallText = small.getText();
        // Putting the smallest value in slot 0 and the biggest in slot 1 breaks the biggest-first
        // order.
        drag(sort, small, 0);
        drag(sort, big, 1);

        assertEquals(R.drawable.rectangle_red, background(sort.sortedTiles[0]));
        assertEquals(R.drawable.rectangle_red, background(sort.sortedTiles[1]));
        assertEquals(View.INVISIBLE, sort.btnRestart.getVisibility());

        // A placed tile keeps empty text, so a second drag of it is refused and slot 2 stays
        // empty.
        assertEquals("", small.getText().toString());
        assertFalse(drag(sort, small, 2));
        assertEquals("", sort.sortedTiles[2].getText().toString());

        // Dragging slot 1 onto slot 0 swaps their texts, which restores the order and turns both
        // slots blue.
        assertTrue(drag(sort, sort.sortedTiles[1], 0));
        assertEquals(bigText, sort.sortedTiles[0].getText());
        assertEquals(smallText, sort.sortedTiles[1].getText());
        assertEquals(R.drawable.btn_rectangle_blue, background(sort.sortedTiles[0]));
        assertEquals(R.drawable.btn_rectangle_blue, background(sort.sortedTiles[1]));
    }
}
