import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.sound.midi.Sequencer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

// Test helpers: run a step on the event thread, read a private field, wait for a condition, and
// list and drag a game's pieces with its own handlers.
class Gui
{
    static void edt(Runnable step) throws Exception
    {
        SwingUtilities.invokeAndWait(step);
    }

    static Object field(Object owner, String name) throws Exception
    {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static JButton[] pieces(JPanel board)
    {
        return Arrays.stream(board.getComponents()).toArray(JButton[]::new);
    }

    static Timer timer(Object game) throws Exception
    {
        return (Timer) field(game, "timer");
    }

    // Stops a game's clock and music and closes its window.
    static void close(JFrame game, Sequencer music) throws Exception
    {
        timer(game).stop();
        if (music != null)
            music.close();
        edt(game::dispose);
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        return condition.getAsBoolean();
    }

    // Presses piece at (5,5), drags it by (dx,dy) and releases it.
    static <T extends MouseListener & MouseMotionListener> void drag(T game, JButton piece, int dx, int dy)
        throws Exception
    {
        edt(() -> {
            game.mousePressed(new MouseEvent(piece, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            game.mouseDragged(new MouseEvent(piece, MouseEvent.MOUSE_DRAGGED, 0, 0, 5 + dx, 5 + dy, 1, false));
            game.mouseReleased(new MouseEvent(piece, MouseEvent.MOUSE_RELEASED, 0, 0, 5 + dx, 5 + dy, 1, false));
        });
    }
}
