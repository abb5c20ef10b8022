/*
 * Builds the download window on fixed pixel positions and gives a download thread setters that
 * write its size, speed, time left, percent, status and per-connection byte counts into labels,
 * the title and a progress bar. Start takes the URL text, asks a new Subcheck for a boolean,
 * disables itself and starts a DAP with the URL, the combo's index, this frame and that boolean.
 * What the window shows after that depends on which setters the started thread calls. The setters
 * change Swing components directly and hand nothing to the event thread, so they run on whichever
 * thread calls them.
 */
package untitled1;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Main window. Start checks the URL with Subcheck and hands it to a DAP thread, which reports its
 * progress through the set methods below. Closing the window ends the program.
 */
public class Frame1 extends JFrame
{
  JPanel contentPane;
  /**
   * In jbInit every component is added with an explicit x, y, width and height for this layout.
   */
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel2 = new JLabel();
  // Index 0, 1 and 2 are DAP's selectedspeed for 5, 10 and 15 connections.
  JComboBox jComboBox1 = new JComboBox(new String[] {"5", "10", "15"});
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JCheckBox jCheckBox1 = new JCheckBox();
  JLabel jLabel12 = new JLabel();
  /**
   * Range 0 to 100, so setme8 takes a percent directly; JProgressBar's model clamps values outside
   * it to the ends.
   */
  JProgressBar jProgressBar1 = new JProgressBar(0, 100);
  JLabel jLabel13 = new JLabel();
  // Bytes held by connections 1 to 15.
  JLabel[] jLabelCon = new JLabel[15];
  /**
   * Created once in jbInit with this frame as first argument and then reused; the Folders button
   * only moves and shows it.
   */
  myListbox folders;

  public Frame1()
  {
    // Needed so processWindowEvent receives window events although no WindowListener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      // A failure while building the components is only printed, so the frame is still returned
      // with whatever was built before the exception.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(xYLayout1);
    // The widest column of connection labels ends at x 510 and the lowest row at y 308, both
    // inside these 515 by 325 pixels.
    xYLayout1.setWidth(515);
    xYLayout1.setHeight(325);
    this.setTitle("DAP");
    jLabel1.setText("URL :");
    jLabel2.setText("Connections :");
    jButton1.setText("Start");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("Pause");
    // Pause starts disabled and only setbut1 enables it.
    jButton2.setEnabled(false);
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton3.setText("Folders");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel3.setText("Size :");
    jLabel5.setText("Resume :");
    jLabel6.setText("Yes");
    jLabel7.setText("Speed :");
    jLabel9.setText("Time Left :");
    // A JLabel is not opaque by default and would not paint its background, so without this the
    // red and green status colours would not show.
    jLabel11.setOpaque(true);
    jLabel11.setBackground(Color.red);
    jLabel11.setText("Ready");
    jCheckBox1.setText("Timer");
    contentPane.add(jLabel1, new XYConstraints(20, 15, 60, 20));
    contentPane.add(jTextField1, new XYConstraints(85, 15, 410, 22));
    contentPane.add(jLabel2, new XYConstraints(20, 50, 100, 20));
    contentPane.add(jComboBox1, new XYConstraints(125, 50, 65, 22));
    contentPane.add(jButton1, new XYConstraints(200, 50, 85, 23));
    contentPane.add(jButton2, new XYConstraints(300, 50, 85, 23));
    contentPane.add(jButton3, new XYConstraints(400, 50, 95, 23));
    contentPane.add(jLabel3, new XYConstraints(20, 85, 90, 20));
    contentPane.add(jLabel4, new XYConstraints(115, 85, 150, 20));
    contentPane.add(jLabel5, new XYConstraints(280, 85, 80, 20));
    contentPane.add(jLabel6, new XYConstraints(365, 85, 130, 20));
    contentPane.add(jLabel7, new XYConstraints(20, 110, 90, 20));
    contentPane.add(jLabel8, new XYConstraints(115, 110, 150, 20));
    contentPane.add(jLabel9, new XYConstraints(280, 110, 80, 20));
    contentPane.add(jLabel10, new XYConstraints(365, 110, 130, 20));
    contentPane.add(jLabel11, new XYConstraints(20, 135, 120, 20));
    contentPane.add(jCheckBox1, new XYConstraints(280, 135, 80, 20));
    contentPane.add(jLabel12, new XYConstraints(365, 135, 130, 20));
    contentPane.add(jProgressBar1, new XYConstraints(20, 165, 410, 20));
    contentPane.add(jLabel13, new XYConstraints(440, 165, 55, 20));
    for(int k = 0; k < 15; k++)
    {
      // Three columns of five: column k / 5, row k % 5; for k = 7 that is column 1, row 2, so x =
      // 185, y = 244, with text "8 : 0".
      jLabelCon[k] = new JLabel((k + 1) + " : 0");
      contentPane.add(jLabelCon[k], new XYConstraints(20 + 165 * (k / 5), 200 + 22 * (k % 5), 160, 20));
    }
    folders = new myListbox(this, "Folders", true);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // The superclass call comes first so the usual closing handling runs before the process ends.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      System.exit(0);
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    String url = jTextField1.getText();
    // Subcheck's answer is only passed on as DAP's last argument; the frame does not look at it.
    boolean resume = new Subcheck().check(url);
    // Disabled before the thread starts so a second click cannot start a second DAP; nothing in
    // this class enables it again.
    jButton1.setEnabled(false);
    // getSelectedIndex gives 0, 1 or 2 here, as the combo has three items and the first is
    // selected by default.
    new DAP(url, jComboBox1.getSelectedIndex(), this, resume).start();
  }

  // The part files and DAP.ADB stay, so the next start with the same URL resumes.
  void jButton2_actionPerformed(ActionEvent e)
  {
    // Pause ends the whole process at once; no thread is told to stop first.
    System.exit(0);
  }

  void jButton3_actionPerformed(ActionEvent e)
  {
    // Placed relative to the frame on each click, so it follows a window that has been moved.
    folders.setLocationRelativeTo(this);
    folders.setVisible(true);
  }

  public void setme(int l)
  {
    // l is shown as given, with no grouping or conversion to KB.
    jLabel4.setText(l + " bytes");
  }

  public void sizeunknown()
  {
    jLabel4.setText("Unknown");
  }

  public void timeunknown()
  {
    jLabel10.setText("Unknown");
  }

  public void noresume()
  {
    jLabel6.setText("No");
  }

  // A stored download's mode overrides the choice.
  public void setdisable(int i)
  {
    // setSelectedIndex throws IllegalArgumentException for an index outside -1 to 2, so i must be
    // one of the three modes.
    jComboBox1.setSelectedIndex(i);
    jComboBox1.setEnabled(false);
  }

  public void discombo()
  {
    // Locks the combo without changing the choice, unlike setdisable.
    jComboBox1.setEnabled(false);
  }

  void con(int k, int b)
  {
    // k is zero-based and must be 0 to 14; con(5, 4096) writes "6 : 4096" into the top label of
    // the second column.
    jLabelCon[k].setText((k + 1) + " : " + b);
  }

  /**
   * Each group of five setters fills one column: setme3 to setme7 the first, setmeh3 to setmeh7
   * the second, setmehh3 to setmehh7 the third.
   */
  public void setme3(int b) { con(0, b); }
  public void setme4(int b) { con(1, b); }
  public void setme5(int b) { con(2, b); }
  public void setme6(int b) { con(3, b); }
  public void setme7(int b) { con(4, b); }
  public void setmeh3(int b) { con(5, b); }
  public void setmeh4(int b) { con(6, b); }
  public void setmeh5(int b) { con(7, b); }
  public void setmeh6(int b) { con(8, b); }
  public void setmeh7(int b) { con(9, b); }
  public void setmehh3(int b) { con(10, b); }
  public void setmehh4(int b) { con(11, b); }
  public void setmehh5(int b) { con(12, b); }
  public void setmehh6(int b) { con(13, b); }
  public void setmehh7(int b) { con(14, b); }

  // kb is what arrived in DAP's last 2-second poll.
  public void setme1(int kb)
  {
    // Integer division: kb = 5 shows "2 KB/s", and kb = 1 shows "0 KB/s".
    jLabel8.setText(kb / 2 + " KB/s");
  }

  // polls is the number of 2-second polls left at the last poll's speed.
  public void setme2(int polls)
  {
    // polls = 30 shows "60 s".
    jLabel10.setText(polls * 2 + " s");
  }

  public void title(int percent)
  {
    // Replaces the title "DAP" set in jbInit, so 42 gives "42% DAP".
    this.setTitle(percent + "% DAP");
  }

  public void setme8(int percent)
  {
    jProgressBar1.setValue(percent);
  }

  public void setme9(int percent)
  {
    jLabel13.setText(percent + " %");
  }

  public int timeron()
  {
    // Gives the check box state as 1 or 0 rather than a boolean.
    return jCheckBox1.isSelected() ? 1 : 0;
  }

  public void watch(int seconds)
  {
    // Writes into the label beside the Timer check box.
    jLabel12.setText(seconds + " s");
  }

  public void setgreen()
  {
    jLabel11.setBackground(Color.green);
    jLabel11.setText("Downloading");
  }

  public void setred()
  {
    // Changes only the colour, so the label keeps its last text, such as "Downloading"; setstart
    // in turn changes only the text.
    jLabel11.setBackground(Color.red);
  }

  public void setstart()
  {
    jLabel11.setText("Complete");
  }

  public void makedisable()
  {
    // The Folders button is not touched, so it stays usable.
    jButton1.setEnabled(false);
    jButton2.setEnabled(false);
    jComboBox1.setEnabled(false);
    jTextField1.setEnabled(false);
  }

  public void setbut1()
  {
    // The only place Pause is enabled.
    jButton2.setEnabled(true);
  }
}
