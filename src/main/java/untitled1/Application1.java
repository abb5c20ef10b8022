package untitled1;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Starts the program: the main window, packed and centred on the screen.
 */
public class Application1
{
  public Application1()
  {
    Frame1 frame = new Frame1();
    frame.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  public static void main(String[] args)
  {
    new Application1();
  }
}
