import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

// Swing component made from a picture, which it paints at its corner.
public class SplitImageComponent extends JComponent
{
    private BufferedImage image;

    public SplitImageComponent(BufferedImage image)
    {
        this.image = image;
    }

    public void paintComponent(Graphics g)
    {
        g.drawImage(image, 0, 0, this);
    }
}
