/*
 * Runs the d1_07 applet, an eight-tile sliding puzzle on a 3 by 3 grid, inside a JFrame and plays
 * it through its buttons. cell() reads each tile's position back from its pixels, and board()
 * turns the tiles into a string. solution() searches the applet's own adjacency table for the
 * clicks that restore order. It is used both to prove each shuffle solvable and to replay a
 * solution.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.Test;

public class d1_07Test
{
    d1_07 applet;
    JButton start, stop;
    JButton[] tile = new JButton[9];

    int cell(JButton b)
    {
        // Cells are 103 by 84 pixels from (100,118); a tile at (203,202) is column 1, row 1, so
        // cell 4.
        return (b.getX() - 100) / 103 + (b.getY() - 118) / 84 * 3;
    }

    // The board as a string: the character at cell c is the tile on it, '8' where it is empty.
    String board()
    {
        // Only tiles 0 to 7 are written, so the cell under the empty tile 8 keeps '8'.
        char[] cells = "888888888".toCharArray();
        for (int i = 0; i < 8; i++)
            cells[cell(tile[i])] = (char) ('0' + i);
        return new String(cells);
    }

    // The tiles to click, in order, to bring the board back in order; null when it cannot be.
    String solution(String from)
    {
        // Breadth-first search: path maps each board seen to the tile digits clicked to reach it.
        // A board is queued only the first time putIfAbsent stores it, so the first goal found has
        // the fewest clicks.
        Map<String, String> path = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        path.put(from, "");
        queue.add(from);
        while (!queue.isEmpty())
        {
            String b = queue.poll();
            if (b.equals("012345678"))
                return path.get(b);
            int free = b.indexOf('8');
            // table[free][k] being 1 marks cell k as a neighbour of the empty cell, and its tile
            // moves in. From 012345687, with free 7 and k 8, the result is 012345678 and the path
            // gains '7'.
            for (int k = 0; k < 9; k++)
                if (applet.table[free][k] == 1)
                {
                    char[] c = b.toCharArray();
                    c[free] = c[k];
                    c[k] = '8';
                    String next = new String(c);
                    if (path.putIfAbsent(next, path.get(b) + b.charAt(k)) == null)
                        queue.add(next);
                }
        }
        return null;
    }

    @Test
    public void startMoveSolveAndStop() throws Exception
    {
        // The proxy serves as both stub and context. Code and document base point at target/.
        // getAppletContext returns the proxy itself, so getImage comes back to this handler and
        // loads through Toolkit. Every other method answers null.
        URL base = new File("target/").toURI().toURL();
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                switch (method.getName())
                {
                    case "getCodeBase": case "getDocumentBase": return base;
                    case "getAppletContext": return proxy;
                    case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                    case "isActive": return true;
                    default: return null;
                }
            });
        JFrame frame = new JFrame();
        Gui.edt(() -> {
            applet = new d1_07();
            applet.setStub((AppletStub) host);
            applet.init();
            applet.start();
            frame.add(applet);
            frame.setSize(500, 400);
            frame.setVisible(true);
        });
        // The applet's third component is the panel holding start, stop, then the nine tiles.
        JPanel panel = (JPanel) applet.getContentPane().getComponent(2);
        start = (JButton) panel.getComponent(0);
        stop = (JButton) panel.getComponent(1);
        for (int i = 0; i < 9; i++)
        {
            tile[i] = (JButton) panel.getComponent(2 + i);
            assertEquals(i, cell(tile[i]));
            assertEquals(ImageIcon.class, tile[i].getIcon().getClass());
            assertEquals(103, tile[i].getIcon().getIconWidth());
        }
        assertEquals(97, start.getIcon().getIconWidth());
        assertTrue(start.isVisible());
        assertFalse(stop.isVisible());

        Gui.edt(start::doClick);
        assertFalse(start.isVisible());
        assertTrue(stop.isVisible());
        assertEquals(8, cell(tile[8]));
        assertEquals('8', board().charAt(8));
        assertTrue(Gui.waitFor(() -> applet.time1.getText().equals("time : 1")));

        // A tile beside the empty cell 8 moves into it; one that is not beside it stays.
        JButton beside = tile[board().charAt(5) - '0'], far = tile[board().charAt(0) - '0'];
        // Cell 5 is straight above the empty cell 8 and cell 0 is the far corner, so only the
        // first click moves its tile.
        Gui.edt(beside::doClick);
        assertEquals(8, cell(beside));
        Point was = far.getLocation();
        Gui.edt(far::doClick);
        assertEquals(was, far.getLocation());

        Gui.edt(stop::doClick);
        assertEquals("Stop!", applet.feedback.getText());
        assertTrue(applet.feedback.isVisible());
        assertTrue(start.isVisible());
        assertFalse(stop.isVisible());
        assertFalse(((Timer) Gui.field(applet, "timer")).isRunning());

        // Every shuffle can be solved by sliding.
        String moves = null;
        // Ten shuffles are checked; the clicks found for the last one are then replayed.
        for (int n = 0; n < 10; n++)
        {
            Gui.edt(start::doClick);
            moves = solution(board());
            assertNotNull(moves);
        }
        for (char t : moves.toCharArray())
            Gui.edt(tile[t - '0']::doClick);
        assertEquals("012345678", board());
        assertEquals("Successful!", applet.feedback.getText());
        assertTrue(applet.feedback.isVisible());
        assertTrue(start.isVisible());
        assertFalse(((Timer) Gui.field(applet, "timer")).isRunning());
        Gui.edt(frame::dispose);
    }
}
