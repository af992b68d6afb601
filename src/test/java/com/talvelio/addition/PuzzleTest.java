/*
 * Solves the number puzzle, and breaks it, by simulated drags. drag turns grid cells into screen
 * coordinates from the activity's padding, left margin, cell size and screen height. put finds a
 * tile by its text and drags it onto an equation's operand slot. One test follows the help
 * screen's hint line by line until every result is green and restart opens the completion screen
 * with one ad. The other test checks blue, red and drop-back behaviour on a single equation.
 */
package com.talvelio.addition;

import android.view.View;
import android.widget.TextView;

import com.talvelio.addition.free.MainActivityFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static java.lang.Integer.parseInt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    /**
     * Drags the view from grid cell (row, col) to (toRow, toCol), rows counted up from the bottom:
     * 1-2 the tiles, 4-8 the equations. The tile is drawn one row above the finger.
     */
    private static boolean drag(PuzzleActivity p, NumberView view, int row, int col, int toRow, int toCol) {
        // x is the cell centre: padding + left margin + col * size + size / 2. With padding 10,
        // margin 20, size 100 and col 2 this gives 280.
        float x0 = p.paddingSize + p.mLeftMargin + col * p.size + p.size / 2f;
        float x1 = p.paddingSize + p.mLeftMargin + toCol * p.size + p.size / 2f;
        // Rows count up from the bottom: row 1's centre is size / 2 above screenHeight + padding,
        // and each further row is one size higher.
        float y0 = p.screenHeight + p.paddingSize - (row - 1) * p.size - p.size / 2f;
        float y1 = p.screenHeight + p.paddingSize - (toRow - 1) * p.size - p.size / 2f;
        // The result is Flow.drag's boolean, which the tests treat as whether the drop was
        // accepted.
        return Flow.drag(view, x0, y0, x1, y1, x1, y1);
    }

    /** Drags a tile that shows the value onto operand slot (eq, slot). */
    private static void put(PuzzleActivity p, int value, int eq, int slot) {
        for (NumberView[] row : p.tiles)
            for (NumberView tile : row)
                if (tile.getText().toString().equals(String.valueOf(value))) {
                    // getI() + 1 turns the tile's row index into grid rows 1-2. slot * 2 puts
                    // operand 0 in column 0 and operand 1 in column 2.
                    assertTrue(drag(p, tile, tile.getI() + 1, tile.getJ(), eq + 4, slot * 2));
                    return;
                }
        // Fails when no tile shows the value.
        throw new AssertionError("no tile " + value);
    }

    private static boolean holds(PuzzleActivity p, int eq, int a, int b) {
        int r = parseInt(p.results[eq].getText().toString());
        // Compares a + b or a - b with the shown result, depending on the sign text. For example,
        // result 7 with a minus sign holds for 9 and 2.
        return p.mSign[eq].getText().toString().equals(p.getString(R.string.plus)) ? a + b == r : a - b == r;
    }

    @Test
    public void puzzle_fromMenu_helpShowsHint_solvedEndsOnCompleteScreenWithAd() throws Exception {
        MainActivityFree menu = Flow.menu();
        Flow.tapText(menu, R.string.menu_puzzle);
        PuzzleActivity puzzle = Flow.next(menu);
        AtomicInteger ads = Flow.countAds();

        puzzle.btnHelp.performClick();
        PuzzleHelpActivity help = Flow.next(puzzle);
        TextView hint = help.findViewById(R.id.puzzleHelpHint);
        assertEquals(View.GONE, hint.getVisibility());
        Flow.tap(help, R.id.puzzleHelpHintBtn);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The player follows the hint: each line "a sign b = r" goes into the equation with result r.
        String[] lines = hint.getText().toString().split("\n");
        assertEquals(5, lines.length);
        for (String line : lines) {
            String[] part = line.split(" ");
            int eq = 0;
            // Relies on every hinted result being shown by one of the equations.
            while (!puzzle.results[eq].getText().toString().equals(part[4]))
                eq++;
            // Restart stays hidden until all five equations hold.
            assertEquals(View.INVISIBLE, puzzle.btnRestart.getVisibility());
            put(puzzle, parseInt(part[0]), eq, 0);
            put(puzzle, parseInt(part[2]), eq, 1);
        }
        for (int eq = 0; eq < 5; eq++)
            assertEquals("equation " + eq + " green", puzzle.green, puzzle.results[eq].getCurrentTextColor());
        assertEquals(View.VISIBLE, puzzle.btnRestart.getVisibility());

        puzzle.btnRestart.performClick();
        assertTrue(Flow.next(puzzle) instanceof ExerciseCompleteActivity);
        assertTrue(puzzle.isFinishing());
        assertEquals(1, ads.get());
        Flow.endAds();
    }

    /** A wrong pair turns its equation red; an empty slot can't be dragged; a slot drops back onto a tile. */
    @Test
    public void wrongEquation_turnsRed_andSlotDropsBack() {
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        NumberView a = puzzle.tiles[0][0];
        NumberView b = null;
        // Keeps the last tile that makes equation 0 false when paired with a, so placing b makes a
        // wrong pair.
        for (NumberView[] row : puzzle.tiles)
            for (NumberView tile : row)
                if (tile != a && !holds(puzzle, 0, a.getNumber(), tile.getNumber()))
                    b = tile;
        String bText = b.getText().toString();
        put(puzzle, a.getNumber(), 0, 0);
        // With one operand placed, the equation is still blue.
        assertEquals(puzzle.blue, puzzle.results[0].getCurrentTextColor());
        // An empty second slot cannot be dragged, so drag returns false.
        assertFalse(drag(puzzle, puzzle.operands[0][1], 4, 2, 1, 0));
        assertTrue(drag(puzzle, b, b.getI() + 1, b.getJ(), 4, 2));
        assertEquals(bText, puzzle.operands[0][1].getText().toString());
        assertEquals(puzzle.red, puzzle.results[0].getCurrentTextColor());

        // Dropping the slot back on b's cell restores b's text, empties the slot and turns the
        // equation blue again.
        assertTrue(drag(puzzle, puzzle.operands[0][1], 4, 2, b.getI() + 1, b.getJ()));
        assertEquals(bText, b.getText().toString());
        assertEquals("", puzzle.operands[0][1].getText().toString());
        assertEquals(puzzle.blue, puzzle.results[0].getCurrentTextColor());
    }
}
