import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

// Test helpers: run a step on the event thread, read a private field, wait for a condition, and
// drag a piece with the game's own mouse handlers.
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
