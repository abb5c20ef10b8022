/*
 * Forwards window-closing events from a myListbox dialog to its this_windowClosing method, which
 * disposes that dialog.
 */
package untitled1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class myListbox_this_windowAdapter extends WindowAdapter
{
  myListbox adaptee;

  myListbox_this_windowAdapter(myListbox adaptee)
  {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
