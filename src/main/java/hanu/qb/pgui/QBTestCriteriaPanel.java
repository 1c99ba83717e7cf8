/*
 * Lets the user build test criteria from a table of section choices plus total, set, random and
 * ignore-weight controls. The constructor fills the table from the bank and computes the needed
 * counts for set 1 and the given total. Enter or leaving the total or set field goes through
 * actionPerformed to refresh those counts, and toggling Ignore Weights goes through
 * itemStateChanged. OK and Save both read the fields through getCriteria, which throws when total
 * or set is not a whole number. setCriteria loads earlier criteria into every control and then
 * refreshes the counts.
 */
package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.helper.TestCriteria;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Content of the Customize Test dialog. OK posts QBTCD_OK with the TestCriteria as data, Cancel
 * posts QBTCD_CANCEL, and Save writes the criteria to a file.
 */
public class QBTestCriteriaPanel extends QBBasePanel
        implements ActionListener, FocusListener, ItemListener {
    private SectionCriteriaPanel scPanel;
    private JTextField totalTf = new JTextField(4);
    /**
     * Starts at 1 to match the set number the constructor gives updateAllNeededQs.
     */
    private JTextField setTf = new JTextField("1", 4);
    private JCheckBox randomChb = new JCheckBox("Random Test");
    private JCheckBox ignoreChb = new JCheckBox("Ignore Weights");
    private JButton okBt = new JButton("OK");
    private JButton saveBt = new JButton("Save");
    private JButton cancelBt = new JButton("Cancel");


    // CONSTRUCTORS
    public QBTestCriteriaPanel(BankManager bank, int total) {
        scPanel = new SectionCriteriaPanel(bank.getAllSections(), bank.getAllWeights(),
                                           bank.getAllQuestions());
        // The total comes from the controller's TotalQuestions setting.
        totalTf.setText(String.valueOf(total));

        JPanel southPanel = new JPanel(new GridLayout(0, 1));
        JPanel testPanel = new JPanel();
        JPanel buttonPanel = new JPanel();

        testPanel.add(new JLabel("Total Questions :"));
        testPanel.add(totalTf);
        testPanel.add(new JLabel("Set No. :"));
        testPanel.add(setTf);
        testPanel.add(randomChb);
        testPanel.add(ignoreChb);
        buttonPanel.add(okBt);
        buttonPanel.add(saveBt);
        buttonPanel.add(cancelBt);
        southPanel.add(testPanel);
        southPanel.add(buttonPanel);

        setLayout(new BorderLayout());
        add("Center", new JScrollPane(scPanel));
        add("South", southPanel);

        // Both text fields listen for Enter and for focus loss, and both routes land in
        // actionPerformed's final branch.
        totalTf.addActionListener(this);
        totalTf.addFocusListener(this);
        setTf.addActionListener(this);
        setTf.addFocusListener(this);
        ignoreChb.addItemListener(this);
        okBt.addActionListener(this);
        saveBt.addActionListener(this);
        cancelBt.addActionListener(this);
        scPanel.updateAllNeededQs(1, total);
    }


    // PUBLIC METHODS
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();

        // Cancel is handled before the fields are parsed, so it works even while they hold text
        // that is not a number.
        if (src == cancelBt) {
            postQBViewEvent(new QBViewEvent(this, QBViewEvent.QBTCD_CANCEL, ae));

            return;
        }

        TestCriteria criteria = null;

        try {
            criteria = getCriteria();
        } catch (NumberFormatException ex) {
            // A bad number is reported only for OK and Save; Enter or focus loss in a field just
            // skips the refresh, so leaving a half-typed field brings up no dialog.
            if ((src == okBt) || (src == saveBt)) {
                QBTestController.showMessage("Customize Test",
                                             "Total Questions and Set No. must be whole numbers.");
            }

            return;
        }

        if (src == okBt) {
            QBViewEvent e = new QBViewEvent(this, QBViewEvent.QBTCD_OK, ae);

            // The criteria travel as event data; the controller closes the dialog only when a test
            // can be made from them.
            e.data = criteria;
            postQBViewEvent(e);
        } else if (src == saveBt) {
            QBTestController.saveObject(criteria, "Test Criteria");
        } else {
            // Only the two text fields reach this branch, directly or through focusLost; e.g. set
            // 2 and total 10 give updateAllNeededQs(2, 10).
            scPanel.updateAllNeededQs(criteria.getSetNo(), criteria.getTotalNo());
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * A total or set left by the cursor refreshes the needed counts, as Enter does.
     */
    public void focusLost(FocusEvent e) {
        // The synthetic event keeps the field as its source, so actionPerformed takes the refresh
        // branch.
        actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, ""));
    }

    /**
     * Reads the dialog; a total or set that is not a whole number throws NumberFormatException.
     */
    public TestCriteria getCriteria() {
        // setTf is parsed before totalTf, and either one failing throws NumberFormatException out
        // of this method.
        TestCriteria criteria = new TestCriteria(randomChb.isSelected(),
                                                 scPanel.getSectionCriteria(),
                                                 Integer.parseInt(setTf.getText().trim()),
                                                 Integer.parseInt(totalTf.getText().trim()));

        criteria.setIgnoreWts(ignoreChb.isSelected());

        return criteria;
    }

    public void itemStateChanged(ItemEvent e) {
        try {
            TestCriteria criteria = getCriteria();

            // Ignore Weights is the only control with this listener, so the checkbox state plus
            // the current set and total drive the update.
            scPanel.updateIgnoreWeight(ignoreChb.isSelected(), criteria.getSetNo(),
                                       criteria.getTotalNo());
        } catch (NumberFormatException ex) {
            // OK and Save tell of a total or set that is not a whole number; the needed counts
            // wait for Enter on a corrected one.
            scPanel.updateIgnoreWeight(ignoreChb.isSelected(), 0, 0);
        }
    }

    public void setCriteria(TestCriteria criteria) {
        // Total and set are filled before the checkboxes because setSelected on a checkbox whose
        // state changes fires itemStateChanged, which reads them.
        scPanel.setSectionCriteria(criteria.getSectionCriteria());
        totalTf.setText(String.valueOf(criteria.getTotalNo()));
        setTf.setText(String.valueOf(criteria.getSetNo()));
        randomChb.setSelected(criteria.isRandomTest());
        ignoreChb.setSelected(criteria.ignoreWts());
        // The counts are refreshed last, once every control holds the loaded values.
        scPanel.updateAllNeededQs(criteria.getSetNo(), criteria.getTotalNo());
    }

    /**
     * Nothing to do: the panel is driven by its own controls, not by a model.
     */
    public void update(Observable o, Object arg) {
    }
}
