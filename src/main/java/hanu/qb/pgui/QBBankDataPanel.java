/*
 * Shows a bank's report as read-only text in a scroll pane and rebuilds it on each notification,
 * by having the observed QBBankDataModel's bank print its partial report into memory.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBBasePanel;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Observable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the bank's name and, for each section, its name, number of questions and weight.
 */
public class QBBankDataPanel extends QBBasePanel {
    private JTextArea dataTa = new JTextArea();


    // CONSTRUCTORS
    public QBBankDataPanel() {
        setLayout(new BorderLayout());
        dataTa.setEditable(false);
        add("Center", new JScrollPane(dataTa));
    }

    public void update(Observable o, Object arg) {
        if (o == null) {
            return;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ((QBBankDataModel) o).getBankManager().dumpPartialReport(new PrintStream(out));
        dataTa.setText(out.toString());
        // Puts the caret at the start so the view opens on the report's first line.
        dataTa.setCaretPosition(0);
    }
}
