/*
 * Builds a small information dialog that shows three fixed, read-only paths with warning labels
 * and an OK button. Each constructor chains to the three-argument one. That constructor calls
 * jbInit to create, style and place the components at absolute coordinates, then packs the dialog.
 * OK only hides the dialog, while closing the window disposes it through a separate adapter class.
 */
package untitled1;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class myListbox extends JDialog
{
  JPanel panel1 = new JPanel();
  Border border1;
  XYLayout xYLayout1 = new XYLayout();
  JButton jButton1 = new JButton();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextField3 = new JTextField();
  JLabel jLabel5 = new JLabel();

  /**
   * An exception from jbInit is only printed, so the dialog is still packed and returned, possibly
   * with fewer components.
   */
  public myListbox(JFrame frame,String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }

  /**
   * Defaults to a non-modal dialog.
   */
  public myListbox(JFrame frame, String title)
  {
    this(frame,title,false);
  }

  public myListbox(JFrame frame)
  {
    this(frame,"",false);
  }

  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createLoweredBevelBorder();
    // Window closing is routed through myListbox_this_windowAdapter to this_windowClosing, which
    // disposes the dialog.
    this.addWindowListener(new myListbox_this_windowAdapter(this));
    panel1.setLayout(xYLayout1);
    jButton1.setText("OK");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    xYLayout1.setHeight(251);
    xYLayout1.setWidth(347);
    jTextField1.setBackground(SystemColor.inactiveCaptionText);
    jTextField1.setFont(new java.awt.Font("SansSerif", 1, 12));
    // The fields are display only. Their texts are fixed strings set here and are never read from
    // the file system.
    jTextField1.setEditable(false);
    jTextField1.setText(" c:\\ downloads");
    jLabel1.setBackground(Color.white);
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel1.setForeground(Color.darkGray);
    jLabel1.setText("Output Directory :");
    jLabel2.setText("Temp Folder :");
    jLabel2.setForeground(Color.darkGray);
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel2.setBackground(Color.white);
    jTextField2.setBackground(SystemColor.inactiveCaptionText);
    jTextField2.setFont(new java.awt.Font("SansSerif", 1, 12));
    jTextField2.setEditable(false);
    jTextField2.setText(" C:\\ DAP_STORE");
    jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel3.setForeground(Color.red);
    jLabel3.setText("Don't  Delete  It !");
    jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel4.setForeground(Color.darkGray);
    jLabel4.setText("Database File :");
    jTextField3.setBackground(SystemColor.inactiveCaptionText);
    jTextField3.setFont(new java.awt.Font("SansSerif", 1, 12));
    jTextField3.setEditable(false);
    jTextField3.setText(" C:\\ DAP_STORE \\ DAP. ADB");
    jLabel5.setText("Don't  Delete  It !");
    jLabel5.setForeground(Color.red);
    jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
    this.getContentPane().add(panel1);
    // Each XYConstraints gives x, y, width and height in pixels within the 347 by 251 layout size
    // set above.
    panel1.add(jTextField1, new XYConstraints(16, 42, 315, 22));
    panel1.add(jTextField2, new XYConstraints(17, 107, 315, 22));
    panel1.add(jLabel1, new XYConstraints(20, 15, 166, 19));
    panel1.add(jLabel4, new XYConstraints(21, 149, 94, 16));
    panel1.add(jTextField3, new XYConstraints(19, 172, 312, -1));
    panel1.add(jLabel2, new XYConstraints(19, 83, 84, 19));
    panel1.add(jButton1, new XYConstraints(126, 217, 84, 23));
    // The warning labels sit to the right of their captions: jLabel5 at x 115, y 151 beside the
    // database caption at y 149, and jLabel3 at y 86 beside the temp caption at y 83.
    panel1.add(jLabel5, new XYConstraints(115, 151, 116, 14));
    panel1.add(jLabel3, new XYConstraints(115, 86, 130, 14));
  }

  void button1_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void this_windowClosing(WindowEvent e)
  {
    dispose();
  }

  /**
   * Hiding keeps the dialog and its components, so the owner can show the same instance again with
   * setVisible(true).
   */
  void jButton1_actionPerformed(ActionEvent e) {
   this.setVisible(false);
  }

}
