import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class Utilities
{
    /**
     * A Toolkit image loads in the background: ImageIcon waits until it has loaded, then it is
     * drawn into a BufferedImage of its own width and height.
     */
    public static BufferedImage makeBufferedImage(Image image)
    {
        Image loaded = new ImageIcon(image).getImage();
        BufferedImage buffered = new BufferedImage(loaded.getWidth(null), loaded.getHeight(null),
                                                   BufferedImage.TYPE_INT_ARGB);
        Graphics g = buffered.createGraphics();
        g.drawImage(loaded, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
