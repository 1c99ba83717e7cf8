/*
 * Shows a modal message dialog with a row of buttons and reports which button closed it as an
 * integer code. Each constructor stores the message and any label/code arrays, builds the buttons,
 * then calls setMesg. setMesg lays the message out above a right-aligned button row and registers
 * the listeners. putVisible shows the dialog and blocks, since it is modal, until actionPerformed
 * or the window-close handler records a code and hides it; putVisible then returns that code.
 */
package hanu.qb.util;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *	Serve as a dialog window.
 *  There is no default constructor. Every MsgDialog must
 *  have a parent frame.
 */

public class MsgDialog extends JDialog
implements ActionListener
{
    //panel components
    String mesg = "Default";
    JLabel mesgLB = null;
    JPanel mesgPanel = null;
    JPanel btnPanel = null;
    /**
     * Code handed back by putVisible. It stays 0 unless a button sets it, so closing with the
     * window cross gives 0.
     */
    int returnCode = 0;
    //message & buttons
    int nBts = 1;
    /**
     * Defaults kept when the array constructor is not given usable arrays: a single OK button
     * whose code is 1.
     */
    JButton [] bts = {new JButton("OK")};
    String btLabels[] = {"OK"};
    int returnCodes[] = {1};

    /**
     *	By default, the dialog windows has only one button: "OK" and
     *	the return code when the button is pressed is 1.
     */
    public MsgDialog(JFrame parent, String mesg){
      super(parent,true);
      this.mesg = mesg;
      setMesg();
    }
    public MsgDialog(JFrame parent, String title, String mesg){
      super(parent, title, true);
      this.mesg = mesg;
      setMesg();
    }
    /** Contruct a dialog window. The number of buttons will
     *  depend on the length of btLabels string array. The
     *  return code corresponding to 'error' or 'click on cross' is 0.
     */
    public MsgDialog(JFrame parent, String title,String mesg, String [] btLabels,
                     int [] returnCodes){
      super(parent,title,true);
      // Null arrays, or arrays of different lengths, are ignored rather than rejected, leaving the
      // default OK button with code 1.
      if (returnCodes != null && btLabels != null
          && btLabels.length == returnCodes.length) {
        nBts  = btLabels.length;
        this.btLabels = btLabels;
        this.returnCodes = returnCodes;
        bts = new JButton[nBts];
        int i;
        for (i = 0; i < nBts; i++) {
            // Buttons are stored in reverse order: bts[i] gets the label at nBts-i-1. With main's
            // six labels, bts[0] is "xxx" and bts[5] is "Forget". setMesg and actionPerformed both
            // rely on this reversal.
            bts[i] = new JButton(this.btLabels[nBts-i-1]);
        }
      }
      this.mesg = mesg;
      setMesg();
    }
    public void actionPerformed(ActionEvent ev) {
      // The action command is the bts index set in setMesg. Mapping it through nBts-i-1 picks the
      // code at the same position as the pressed label. In main, pressing "Forget" (bts[5]) gives
      // returnCodes[0], which is 1.
      int i = Integer.parseInt(((JButton) ev.getSource())
                               .getActionCommand());
      returnCode = returnCodes[nBts - i - 1];
      // Hiding the modal dialog releases the setVisible call that is blocked inside putVisible.
      setVisible(false);
    }
    /**
     * With flag true, this returns only after the dialog is hidden, so the result is the code left
     * by a button or by closing the window. With flag false it returns the current code at once.
     */
    public int putVisible(boolean flag) {
      super.setVisible(flag);
      return returnCode;
    }
    public void setMesg(){
      // Closing the window forces code 0 and hides the dialog, which unblocks putVisible in the
      // same way a button does.
      addWindowListener(
          new WindowAdapter() {public void windowClosing(WindowEvent evt)
                                   {returnCode=0; setVisible(false);}}
      );
    //message panel
      mesgPanel = new JPanel();
      mesgLB = new JLabel(mesg);
      GridBagLayout gbl = new GridBagLayout();
      mesgPanel.setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      //add mesgLB
      gbc.gridx = 0; gbc.gridy =0; gbc.gridwidth = 1;
      gbc.gridheight = 1; gbc.weightx = 1.0;
      gbc.weighty = 1.0; gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(5, 25, 5, 5);
      gbl.setConstraints(mesgLB, gbc);
      mesgPanel.add(mesgLB);
    //button panel
      btnPanel = new JPanel();
      gbl = new GridBagLayout();
      btnPanel.setLayout(gbl);
      gbc = new GridBagConstraints();
      //button
      gbc.gridx = gbc.gridy = 0;
      gbc.gridwidth = 1; gbc.gridheight = 1;
      gbc.weightx = gbc.weighty = 0.0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets(5, 5, 15, 5);
      int i;
      for (i = 0; i < nBts; i++) {
          // Columns count down from 10, so bts[0], holding the last label, sits rightmost. The
          // labels therefore read left to right in the order they were given.
          gbc.gridx = 10 - i;
          // Each button's command is its index, the default OK button's too; actionPerformed
          // reads it back.
          bts[i].setActionCommand(new Integer(i).toString());
          gbl.setConstraints(bts[i], gbc);
          btnPanel.add(bts[i]);
          bts[i].addActionListener(this);
      }
      // This empty label sits at column 0 with weightx 1, so it takes the spare width and pushes
      // the buttons to the right edge.
      JLabel emptyLB = new JLabel();
      gbc.gridx = 0;  gbc.gridwidth = 1; gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbl.setConstraints(emptyLB, gbc);
      btnPanel.add(emptyLB);
    //holder panel
      Container holderPanel = new JPanel();
      gbl = new GridBagLayout();
      holderPanel.setLayout(gbl);
      gbc = new GridBagConstraints();

      gbc.gridx = 0; gbc.gridy = 0;
      gbc.weightx = 1.0; gbc.weighty = 1.0;
      gbc.gridwidth = 10;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbl.setConstraints(btnPanel, gbc);
      holderPanel.add(btnPanel);
    //add mesg panel and holder panel to the dialog window
      gbl = new GridBagLayout();
      getContentPane().setLayout(gbl);
      gbc = new GridBagConstraints();
      gbc.gridx = 0; gbc.gridy = 0;
      gbc.weightx = 1.0; gbc.weighty = 1.0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbl.setConstraints(mesgPanel, gbc);
      getContentPane().add(mesgPanel);
      // The button row goes below the message with weighty 0, so resizing the dialog gives extra
      // height only to the message area.
      gbc.gridy = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbl.setConstraints(holderPanel, gbc);
      getContentPane().add(holderPanel);
    }
    /**
     * Demo that opens a frame, shows a six-button dialog and prints the code of the pressed
     * button, or 0 if the dialog was closed.
     */
    public static void main(String [] args) {
      JFrame f = new JFrame();
      f.setSize(400, 400);
      f.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
              System.exit(0);
          }
      });
      f.setVisible(true);
      String[] ss = {
          "Forget", "No", "Remember", "get lost", "Cancel", "xxx"
      };
      int[] rc = {1,2, 3, 4, 5,6};
      MsgDialog df = new MsgDialog(f, "Delete Employee", "Do you really want to delete?", ss, rc);
      df.setSize(400, 200);
      int dr = df.putVisible(true);
      System.out.println(dr);
    }
}
