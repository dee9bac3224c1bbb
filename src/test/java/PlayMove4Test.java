/*
 * Drives PlayMove4, a sliding puzzle of labelled pieces, through its menus and its pieces' own
 * buttons, then checks where each piece stands. A fresh game is built, initialised and started on
 * the event thread before each test, and closed after it. Positions are read back from pixels:
 * slot() turns a piece's location into a grid index, and home() compares that index with the
 * piece's place in pan1's component order, where the last component is the blank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.sound.midi.Sequencer;
import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlayMove4Test
{
    PlayMove4 game;

    @Before
    public void open() throws Exception
    {
        Gui.edt(() -> { game = new PlayMove4(); game.init(); game.start(); });
    }

    @After
    public void close() throws Exception
    {
        // Gui.close skips the sequencer when it is null.
        Gui.close(game, game.sequencer);
    }

    /**
     * doClick runs through invokeAndWait, so every listener has finished before the test reads the
     * board.
     */
    void click(AbstractButton b) throws Exception
    {
        Gui.edt(b::doClick);
    }

    // 顯示 then 開始, as a player starts a game.
    JButton[] newGame() throws Exception
    {
        click(game.mshow);
        click(game.mstart);
        return pieces();
    }

    JButton[] pieces()
    {
        return Gui.pieces(game.pan1);
    }

    int slot(JButton b)
    {
        // The grid starts at (30,90) with cells 80 by 66 pixels and game.mx columns; a piece at
        // (110,156) is column 1, row 1, so slot 1 + mx.
        return (b.getX() - 30) / 80 + (b.getY() - 90) / 66 * game.mx;
    }

    boolean home(JButton[] p, JButton b)
    {
        return slot(b) == Arrays.asList(p).indexOf(b);
    }

    JButton at(int slot)
    {
        for (JButton b : pieces())
            if (slot(b) == slot)
                return b;
        return null;
    }

    // Every piece, the blank included, stands on a slot of its own.
    void assertEverySlotTaken(JButton[] p)
    {
        Set<Integer> slots = new HashSet<>();
        for (JButton b : p)
            slots.add(slot(b));
        // The set of slots is as large as the list only when no two pieces share one.
        assertEquals(p.length, slots.size());
        assertEquals(p.length - 1, slot(p[p.length - 1]));
    }

    @Test
    public void startsWithTitleMenusAndBackground()
    {
        assertEquals("聖經書目智慧盤0.04", game.getTitle());
        String[] menus = {"檔案", "塊數", "玩法", "說明"};
        for (int i = 0; i < menus.length; i++)
            assertEquals(menus[i], game.getJMenuBar().getMenu(i).getText());
        assertNotNull(PlayMove4.class.getResource("god3.jpg"));
    }

    @Test
    public void showLaysTheSetOutInOrder() throws Exception
    {
        click(game.mshow);
        JButton[] p = pieces();
        // The default set lays out 30 pieces, each on the slot of its own index, with the blank
        // last and unlabelled.
        assertEquals(30, p.length);
        for (int i = 0; i < p.length; i++)
            assertEquals(i, slot(p[i]));
        assertEquals("聖經", p[0].getText());
        assertEquals("新約", p[1].getText());
        assertEquals("默", p[28].getText());
        assertEquals("", p[29].getText());
    }

    @Test
    public void eachSetRedrawsItsGridAndBooks() throws Exception
    {
        int[] count = {30, 48, 77, 16, 20, 18};
        String[][] labels = {{"聖經", "新約", "默"}, {"舊約", "創", "拉"}, {"聖經", "舊約", "默"},
                             {"聖經", "羅", "希"}, {"聖經", "依", "拉"}, {"聖經", "蘇", "加下"}};
        // Each of the six item2 entries rebuilds the board with its own count and labels, and the
        // blank ends on the last slot every time.
        for (int k = 0; k < 6; k++)
        {
            click(game.item2[k]);
            JButton[] p = pieces();
            assertEquals(count[k], p.length);
            assertEquals(labels[k][0], p[0].getText());
            assertEquals(labels[k][1], p[1].getText());
            assertEquals(labels[k][2], p[p.length - 2].getText());
            assertEquals("", p[p.length - 1].getText());
            assertEquals(p.length - 1, slot(p[p.length - 1]));
        }
    }

    @Test
    public void startShufflesAndRunsClockAndMusic() throws Exception
    {
        // 開始 lays the board out when 顯示 has not, and sliding can undo every shuffle (an even one).
        for (int n = 0; n < 20; n++)
        {
            click(game.mstart);
            JButton[] p = pieces();
            assertEverySlotTaken(p);
            assertFalse(Arrays.stream(p).allMatch(b -> home(p, b)));
            // Counts the pairs, blank included, whose component order and slot order disagree. A
            // single swap of two pieces gives an odd count, and with the blank back on the last
            // slot an odd count is a board no sliding can solve.
            int inversions = 0;
            for (int i = 0; i < p.length; i++)
                for (int j = i + 1; j < p.length; j++)
                    if (slot(p[i]) > slot(p[j]))
                        inversions++;
            assertEquals(0, inversions % 2);
        }
        // The clock label must reach one second within Gui.waitFor's five seconds.
        assertTrue(Gui.waitFor(() -> game.time1.getText().equals("time : 1")));
        assertTrue(game.sequencer.isRunning());
    }

    @Test
    public void firstWaySlidesOnlyAPieceBesideTheBlank() throws Exception
    {
        click(game.mshow);
        JButton[] p = pieces();
        // In 顯示's order the blank is on slot 29, so p[0] on slot 0 is not beside it and stays put,
        // while p[28] changes places with the blank.
        click(p[0]);
        assertEquals(0, slot(p[0]));
        click(p[28]);
        assertEquals(29, slot(p[28]));
        assertEquals(28, slot(p[29]));
        assertFalse(game.feedback.isVisible());
        // Moving p[28] back restores the order, which shows the success message; 開始 then hides it.
        click(p[28]);
        assertEquals(28, slot(p[28]));
        assertTrue(game.feedback.isVisible());
        assertEquals("Successful!", game.feedback.getText());
        click(game.mstart);
        assertFalse(game.feedback.isVisible());
    }

    @Test
    public void secondWaySwapsAPieceWithTheBlankWhereverItIs() throws Exception
    {
        JButton[] p = newGame();
        click(game.item3[1]);
        JButton blank = p[29];
        for (int n = 0; n < 100 && !game.feedback.isVisible(); n++)
        {
            // When the blank is off slot 29, the piece whose home is the blank's slot is clicked
            // in; when the blank is on 29, any misplaced piece is clicked so the blank moves out.
            // Each click swaps the piece with the blank wherever they are, and the loop ends once
            // the success message shows.
            int free = slot(blank);
            JButton piece = free != 29 ? p[free] : Arrays.stream(p).filter(b -> !home(p, b)).findFirst().get();
            Point was = piece.getLocation();
            click(piece);
            assertEquals(free, slot(piece));
            assertEquals(was, blank.getLocation());
        }
        assertEquals("Successful!", game.feedback.getText());
        assertFalse(Gui.timer(game).isRunning());
    }

    @Test
    public void thirdWayDragSwapsPiecesAndStopsClockAndMusicWhenSolved() throws Exception
    {
        JButton[] p = newGame();
        click(game.item3[2]);
        Point was = p[0].getLocation();
        // A drop at (600,600) is not taken, and p[0] stays where it was.
        Gui.drag(game, p[0], 600 - was.x, 600 - was.y);
        assertEquals(was, p[0].getLocation());
        // Each slot below 29 is filled in turn by dragging its home piece onto whatever stands
        // there; the two trade places, so the blank ends on slot 29 and the board is solved.
        for (int s = 0; s < 29; s++)
        {
            JButton target = at(s);
            if (target != p[s])
            {
                Point from = p[s].getLocation();
                Gui.drag(game, p[s], target.getX() - from.x, target.getY() - from.y);
                assertEquals(s, slot(p[s]));
                assertEquals(from, target.getLocation());
            }
        }
        assertEquals("Successful!", game.feedback.getText());
        assertTrue(game.feedback.isVisible());
        assertFalse(Gui.timer(game).isRunning());
        assertFalse(game.sequencer.isRunning());
    }

    @Test
    public void stopEndsClockAndMusicAndLeavesThePieces() throws Exception
    {
        newGame();
        Sequencer music = game.sequencer;
        assertTrue(music.isRunning());
        // Positions are taken after 顯示, so the check shows that stopping moves no piece.
        click(game.mshow);
        Point[] before = Arrays.stream(pieces()).map(JButton::getLocation).toArray(Point[]::new);
        click(game.mstop);
        assertEquals("Stop!", game.feedback.getText());
        assertTrue(game.feedback.isVisible());
        assertFalse(Gui.timer(game).isRunning());
        assertFalse(music.isRunning());
        assertEquals(Arrays.asList(before), Arrays.asList(Arrays.stream(pieces()).map(JButton::getLocation).toArray()));
    }

    @Test
    public void themesMakeThePictureAndLayTheBoardOutAgain() throws Exception
    {
        click(game.mshow);
        for (AbstractButton theme : new AbstractButton[] {game.mpic1, game.mpic2})
        {
            // Each theme must replace the private picture component with a new SplitImageComponent
            // and rebuild the 30 pieces with the same labels.
            Object before = Gui.field(game, "mSplitImageComponent");
            click(theme);
            Object made = Gui.field(game, "mSplitImageComponent");
            assertTrue(made instanceof SplitImageComponent && made != before);
            JButton[] p = pieces();
            assertEquals(30, p.length);
            assertEquals("新約", p[1].getText());
            assertEquals("默", p[28].getText());
        }
    }

    @Test
    public void startAgainAfterMovesPutsEveryPieceOnItsOwnSlot() throws Exception
    {
        newGame();
        // From slot 29 the blank walks to 28, then 27, then 22, one row above 27. 開始 then shuffles
        // a board whose blank is away from its home.
        for (int s : new int[] {28, 27, 22})
            click(at(s));
        assertEquals(22, slot(pieces()[29]));
        click(game.mstart);
        assertEverySlotTaken(pieces());
    }
}
