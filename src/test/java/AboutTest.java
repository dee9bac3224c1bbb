/*
 * Opens the About dialog from the first item of PlayMove4's fourth menu and finds it among the
 * showing windows. It then checks that the dialog's page contains the game's title and that its
 * music plays until a window-closing event hides the dialog and stops its sequencer.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.sound.midi.Sequencer;
import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

import about.About07;

public class AboutTest
{
    /**
     * Wraps the checked BadLocationException so the read can sit inside the condition lambda given
     * to Gui.waitFor.
     */
    static String text(Document doc)
    {
        try
        {
            return doc.getText(0, doc.getLength());
        }
        catch (BadLocationException e)
        {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aboutShowsItsPageAndPlaysUntilClosed() throws Exception
    {
        PlayMove4 game = new PlayMove4();
        Gui.edt(game::init);
        Gui.edt(game.getJMenuBar().getMenu(3).getItem(0)::doClick);
        About07 about = (About07) Arrays.stream(Window.getWindows()).filter(w -> w instanceof About07 && w.isShowing())
                                        .findFirst().get();
        JEditorPane page = (JEditorPane) about.getContentPane().getComponent(0);
        Document doc = page.getDocument();
        // Gui.waitFor polls up to 50 times, 100 ms apart, so the page text gets about five seconds
        // to appear.
        assertTrue(Gui.waitFor(() -> text(doc).contains("聖經書目智慧盤0.04")));
        Sequencer music = (Sequencer) Gui.field(about, "sequencer");
        assertTrue(music.isRunning());
        Gui.edt(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
        assertFalse(music.isRunning());
        assertFalse(about.isShowing());
        Gui.edt(game::dispose);
    }
}
