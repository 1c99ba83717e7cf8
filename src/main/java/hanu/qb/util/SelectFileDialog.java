/*
 * Asks for a file name in a modal dialog. OK stores the trimmed text before hiding the dialog,
 * while Cancel only hides it, so the name stays null. Hiding ends the caller's blocking
 * setVisible(true), after which it reads getFileName.
 */
package hanu.qb.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for a file name. getFileName gives the trimmed name after OK, and null
 * after Cancel or closing.
 */
public class SelectFileDialog extends JDialog implements ActionListener
{
    private JTextField fileTf = new JTextField(15);
    private JButton okBt = new JButton("OK");
    private JButton cancelBt = new JButton("Cancel");
    private String fileName = null;

    public SelectFileDialog(JFrame parent) {
        // The true flag makes the dialog modal, which askFileName relies on to wait for an answer.
        super(parent, "Select File", true);
        JPanel filePanel = new JPanel();
        JPanel btnPanel = new JPanel();
        filePanel.add(new JLabel("File Name :"));
        filePanel.add(fileTf);
        btnPanel.add(okBt);
        btnPanel.add(cancelBt);
        getContentPane().add("Center", filePanel);
        getContentPane().add("South", btnPanel);
        okBt.addActionListener(this);
        cancelBt.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == okBt) {
            fileName = fileTf.getText().trim();
        }
        // Both buttons hide the dialog.
        setVisible(false);
    }

    public String getFileName() {
        return fileName;
    }
}
