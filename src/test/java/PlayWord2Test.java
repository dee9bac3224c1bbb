/*
 * Drives PlayWord2, a puzzle that rebuilds a verse from its shuffled characters, and checks the
 * board, the clock label and the music. Pieces sit on a seven-column grid. verse() reads the
 * private m_word array at game.m_wordno to learn the text and reference the board must match. Each
 * test builds and starts a fresh game on the event thread and closes it afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.sound.midi.Sequencer;
import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import about.About07;

public class PlayWord2Test
{
    PlayWord2 game;

    @Before
    public void open() throws Exception
    {
        Gui.edt(() -> { game = new PlayWord2(); game.init(); game.start(); });
    }

    @After
    public void close() throws Exception
    {
        Gui.close(game, game.sequencer);
    }

    void click(AbstractButton b) throws Exception
    {
        Gui.edt(b::doClick);
    }

    JButton[] pieces()
    {
        return Gui.pieces(game.pan1);
    }

    int slot(JButton b)
    {
        // Cells are 57 pixels square from (30,90); a piece at (87,147) is column 1, row 1, so slot
        // 8.
        return (b.getX() - 30) / 57 + (b.getY() - 90) / 57 * 7;
    }

    PlayWord2.WordData verse() throws Exception
    {
        return ((PlayWord2.WordData[]) Gui.field(game, "m_word"))[game.m_wordno];
    }

    void drop(JButton piece, JButton onto) throws Exception
    {
        // Moving by the difference of the two locations lands the grab point on the same spot of
        // the target piece.
        Gui.drag(game, piece, onto.getX() - piece.getX(), onto.getY() - piece.getY());
    }

    @Test
    public void startsWithTitleMenusAndBackground()
    {
        assertEquals("拚聖經金句 0.02", game.getTitle());
        assertEquals("檔案", game.getJMenuBar().getMenu(0).getText());
        assertEquals("說明", game.getJMenuBar().getMenu(1).getText());
        assertNotNull(PlayWord2.class.getResource("god3.jpg"));
    }

    @Test
    public void showLaysAVerseOutInReadingOrder() throws Exception
    {
        click(game.mshow);
        JButton[] p = pieces();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < p.length; i++)
        {
            assertEquals(i, slot(p[i]));
            // Read in component order, the characters must spell the current verse.
            text.append(p[i].getText());
        }
        assertEquals(verse().text, text.toString());
    }

    @Test
    public void startShufflesANewVerseWithItsLastCharacterPinned() throws Exception
    {
        click(game.mstart);
        JButton[] p = pieces();
        Set<Integer> slots = new HashSet<>();
        for (JButton b : p)
            slots.add(slot(b));
        assertEquals(p.length, slots.size());
        // The verse's last character stays on the last slot, and the label starts with the
        // reference and time 0.
        assertEquals(p.length - 1, slot(p[p.length - 1]));
        assertEquals(verse().ref + " time : 0", game.time1.getText());
        String ref = verse().ref;
        assertTrue(Gui.waitFor(() -> game.time1.getText().equals(ref + " time : 1")));
        assertTrue(game.sequencer.isRunning());
    }

    @Test
    public void dragSwapsCharactersAndSolvingStopsClockAndMusic() throws Exception
    {
        click(game.mstart);
        JButton[] p = pieces();
        Point was = p[0].getLocation();
        // A drop at (600,600) leaves the piece where it was.
        Gui.drag(game, p[0], 600 - was.x, 600 - was.y);
        assertEquals(was, p[0].getLocation());
        String verse = verse().text;
        // Ends as soon as the success message shows.
        for (int s = 0; s < p.length && !game.feedback.isVisible(); s++)
        {
            int slot = s;
            JButton there = Arrays.stream(p).filter(b -> slot(b) == slot).findFirst().get();
            // Only pieces on slot s or later are searched, so a character repeated in the verse
            // never takes a copy already placed earlier.
            JButton right = Arrays.stream(p).filter(b -> slot(b) >= slot && b.getText().equals(verse.substring(slot, slot + 1)))
                                  .findFirst().get();
            if (right != there)
            {
                Point from = right.getLocation();
                drop(right, there);
                assertEquals(from, there.getLocation());
                assertEquals(s, slot(right));
            }
        }
        assertEquals("Successful!", game.feedback.getText());
        assertTrue(game.feedback.isVisible());
        assertFalse(Gui.timer(game).isRunning());
        assertFalse(game.sequencer.isRunning());
    }

    @Test
    public void stopEndsClockAndMusicOfEveryStart() throws Exception
    {
        click(game.mstart);
        Sequencer first = game.sequencer;
        // Starts a second time while the first game runs; stop must leave neither sequencer
        // running.
        click(game.mstart);
        assertTrue(game.sequencer.isRunning());
        click(game.mstop);
        assertEquals("Stop!", game.feedback.getText());
        assertTrue(game.feedback.isVisible());
        assertFalse(Gui.timer(game).isRunning());
        assertFalse(first.isRunning());
        assertFalse(game.sequencer.isRunning());
    }

    @Test
    public void aboutOpensTheAboutDialog() throws Exception
    {
        click(game.getJMenuBar().getMenu(1).getItem(0));
        About07 about = (About07) Arrays.stream(Window.getWindows()).filter(w -> w instanceof About07 && w.isShowing())
                                        .findFirst().get();
        // Closing the dialog's sequencer keeps its music from outliving the test.
        Gui.edt(about::dispose);
        ((Sequencer) Gui.field(about, "sequencer")).close();
    }
}
