/*
 * Receives every view event of the frame and its dialogs and turns it into work on the open bank,
 * the test generator and the main model. The constructor makes the frame observe mainModel, reads
 * system.properties, opens the bank and shows its data. viewChanged then branches on the event
 * type. Some branches switch mainModel between bank data, test and result states and then call
 * notifyViews. Others build TestCriteria for QBTestManager, or save and load criteria and tests
 * with Java serialization. bankManager and testManager are replaced together by openBank, and the
 * static helpers place their dialogs over the frame the constructor stored.
 */
package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.gui.QBViewListener;
import hanu.qb.helper.InvalidInputException;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.helper.QBTestManager;
import hanu.qb.helper.SectionCriteria;
import hanu.qb.helper.TestCriteria;
import hanu.qb.helper.TooLessQuestionsException;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;
import hanu.qb.util.MsgDialog;
import hanu.qb.util.SelectFileDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Handles the view events of the frame and its dialogs. It keeps the open bank and moves the main
 * model between the bank data, test and result states.
 */
public class QBTestController implements QBViewListener {
    /**
     * Static so the static dialog helpers, also called from QBTestCriteriaPanel, can centre over
     * the frame; the latest constructor call sets it.
     */
    private static JFrame appFrame = null;

    /**
     * All five toughness levels, 0 to 4, given to every section for standard and random tests.
     */
    private static final int[] ALL_TOUGHNESS = {0, 1, 2, 3, 4};

    QBTestMainModel mainModel = new QBTestMainModel();
    /**
     * Assigned only in openBank, just before testManager is rebuilt from it, so generated tests
     * draw on the bank shown in the data view.
     */
    BankManager bankManager = null;
    QBTestManager testManager = null;
    /**
     * Size of the standard, random and practice tests, from TotalQuestions.
     */
    int totalQuestions;
    /**
     * The Customize Test dialog from the latest showCriteriaDialog call; the QBTCD_OK and
     * QBTCD_CANCEL branches hide this one.
     */
    private JDialog criteriaDialog = null;


    // CONSTRUCTORS
    public QBTestController(QBTestFrame frame) throws Exception {
        appFrame = frame;
        frame.setController(this);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The frame must observe mainModel before showBankData below notifies, or it would miss
        // the first bank view.
        mainModel.addObserver(frame);

        // A missing setting or a bank that can't be opened ends the start in QBTestClient.
        Properties props = getSystemProperties();
        // getSystemProperties gives null when the file can't be read, so an unreadable file also
        // fails here, as a NullPointerException; a value that is not a number throws
        // NumberFormatException.
        totalQuestions = Integer.parseInt(props.getProperty("TotalQuestions").trim());
        // The bank must be open first because showBankData wraps bankManager in the data model.
        openBank(props.getProperty("BankFile"));
        showBankData();
    }


    // PUBLIC STATIC METHODS
    public static JFrame getAppFrame() {
        return appFrame;
    }

    /**
     * Reads system.properties from the working directory; null when it can't be read.
     */
    public static Properties getSystemProperties() {
        try {
            Properties props = new Properties();
            FileInputStream in = new FileInputStream("system.properties");

            props.load(in);
            in.close();

            return props;
        } catch (Exception e) {
            return null;
        }
    }


    // PUBLIC METHODS
    public void viewChanged(QBViewEvent e) {
        int type = e.eventType;

        // Two event types lead to the same bank data view; a type no branch matches is ignored.
        if ((type == QBViewEvent.QBTCP_VIEW_BANK_DATA) || (type == QBViewEvent.QBTP_VIEW_BANK_DATA)) {
            showBankData();
        } else if (type == QBViewEvent.QBTCP_LOAD_NEW_BANK) {
            String name = askFileName();

            if (name != null) {
                try {
                    // If BankManagerFactory.openBank throws, neither field is assigned, so the
                    // earlier bank and test manager are kept and showBankData is skipped.
                    openBank(name);
                    showBankData();
                } catch (Exception ex) {
                    showMessage("Load New Bank", "<html>Unable to open the bank " + name + ".<p>"
                                + "The current bank stays open.</html>");
                }
            }
        } else if (type == QBViewEvent.QBTCP_PRESET_TEST) {
            // e.data holds the set number, so Standard Test 3 asks for the third block of
            // totalQuestions questions, over all sections at their own weights and all toughness
            // levels.
            makeTest(new TestCriteria(false, getAllSectionCriteria(ALL_TOUGHNESS),
                                      ((Integer) e.data).intValue(), totalQuestions));
        } else if (type == QBViewEvent.QBTCP_RANDOM_TEST) {
            makeTest(new TestCriteria(true, getAllSectionCriteria(ALL_TOUGHNESS), 1, totalQuestions));
        } else if (type == QBViewEvent.QBTCP_LEVEL_TEST) {
            // The event's level counts from 1 while toughness counts from 0, so level 1 becomes
            // toughness 0; the same one-element array goes to every section and to setPresetTest.
            int[] level = {((Integer) e.data).intValue() - 1};
            TestCriteria criteria = new TestCriteria(false, getAllSectionCriteria(level), 1,
                                                     totalQuestions);

            criteria.setPresetTest(level);
            criteria.setIgnoreWts(true);
            makeTest(criteria);
        } else if (type == QBViewEvent.QBTP_FINISH_TEST) {
            // Scores the test the main model currently holds, by wrapping its QBTestImpl in a new
            // result model.
            mainModel.setState(QBTestMainModel.RESULT_STATE,
                               new QBResultModel(mainModel.getTestModel().getTestImpl()));
            mainModel.notifyViews();
        } else if (type == QBViewEvent.QBTCP_CUSTOM_TEST) {
            // null opens the dialog with the panel's defaults instead of loaded criteria.
            showCriteriaDialog(null);
        } else if (type == QBViewEvent.QBTCP_LOAD_TEST_CRITERIA) {
            String name = askFileName();

            if (name != null) {
                try {
                    showCriteriaDialog((TestCriteria) readObject(name));
                } catch (Exception ex) {
                    showMessage("Load Test Criteria", "<html>Unable to load test criteria from "
                                + name + ".</html>");
                }
            }
        } else if (type == QBViewEvent.QBTCD_OK) {
            // The dialog stays open when makeTest fails, so the user can correct the criteria
            // after reading its message.
            if (makeTest((TestCriteria) e.data)) {
                criteriaDialog.setVisible(false);
            }
        } else if (type == QBViewEvent.QBTCD_CANCEL) {
            criteriaDialog.setVisible(false);
        } else if (type == QBViewEvent.QBTCP_SAVE_TEST) {
            if (mainModel.getTestModel() == null) {
                showMessage("Save Test", "There is no test open to save.");
            } else {
                // What is saved is the list of QMaps, which holds ids and answer state rather than
                // the Question objects; saveObject asks for the file name.
                saveObject(getQuestionMaps(mainModel.getTestModel().getQuestions()), "Test");
            }
        } else if (type == QBViewEvent.QBTCP_LOAD_TEST) {
            String name = askFileName();

            if (name != null) {
                try {
                    // The saved QMap vector is rebuilt by the current bank's test manager; a
                    // missing file, a file of another type or a failure in generateTest all end in
                    // the message below.
                    showTest(testManager.generateTest((Vector) readObject(name)));
                } catch (Exception ex) {
                    showMessage("Load Test", "<html>Unable to load a saved test of this bank from "
                                + name + ".</html>");
                }
            }
        } else if (type == QBViewEvent.QBTCP_VIEW_QUESTION) {
            showViewDialog();
        } else if (type == QBViewEvent.QBQAP_VIEW_QUESTION) {
            // The panel that posted the event is the one refreshed, and e.data is the id text
            // typed into it.
            viewQuestion((QuestionAnalysisPanel) e.getSource(), (String) e.data);
        } else if (type == QBViewEvent.QBTCP_EXIT) {
            System.exit(0);
        } else if (type == QBViewEvent.QBTCP_ABOUT) {
            showMessage("About jQ+", "<html><b>jQ+ Test Administrator</b><p>Gives standard, random, "
                        + "practice and customized tests from a question bank, and scores them by "
                        + "section and toughness.</html>");
        } else if (type == QBViewEvent.QBTCP_HELP) {
            // Help text is chosen by e.data and shown larger than the 450 by 250 default of the
            // two-argument showMessage.
            showMessage("Help", getHelp(e.data), 600, 420);
        }
    }


    // OTHERS
    static String askFileName() {
        // The dialog is modal, so setVisible returns only once OK or Cancel hides it; the result
        // is null unless OK was pressed.
        SelectFileDialog dialog = new SelectFileDialog(appFrame);

        dialog.setSize(300, 120);
        dialog.setLocationRelativeTo(appFrame);
        dialog.setVisible(true);

        return dialog.getFileName();
    }

    static void saveObject(Object o, String what) {
        String name = askFileName();

        // A cancelled file prompt ends the save silently; only a failed write shows a message.
        if (name == null) {
            return;
        }

        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(name));

            out.writeObject(o);
            out.close();
        } catch (Exception ex) {
            showMessage("Save " + what, "<html>Unable to save the " + what + " to " + name
                        + ".</html>");
        }
    }

    static void showMessage(String title, String msg) {
        showMessage(title, msg, 450, 250);
    }

    static void showMessage(String title, String msg, int width, int height) {
        MsgDialog md = new MsgDialog(appFrame, title, msg, new String[]{"OK"}, new int[]{1});

        md.setSize(width, height);
        md.setLocationRelativeTo(appFrame);
        md.putVisible(true);
    }

    /**
     * Every section of the bank with its own weight and the given toughness levels.
     */
    private Vector getAllSectionCriteria(int[] toughness) {
        // The loop reads weights under the keys 0 up to size - 1, so sections must be numbered
        // without gaps; e.g. weights {0: 1.0, 1: 2.5} give criteria (0, toughness, 1.0) and (1,
        // toughness, 2.5), both holding the same toughness array.
        Vector v = new Vector();
        Hashtable weights = bankManager.getAllWeights();

        for (int i = 0; i < weights.size(); i++) {
            float weight = ((Float) weights.get(new Integer(i))).floatValue();

            v.addElement(new SectionCriteria(i, toughness, weight));
        }

        return v;
    }

    private QBResultModel getEmptyResultModel() {
        // Wraps QBTestImpl.getEmptyTestImpl for the open bank, so the analysis panel gets a result
        // model when no test was taken.
        return new QBResultModel(QBTestImpl.getEmptyTestImpl(bankManager));
    }

    private String getHelp(Object key) {
        // Only the key GENERAL has help text; calling equals on the constant means a null key
        // reaches the fallback as "No help for null".
        if ("GENERAL".equals(key)) {
            return "<html><b>Choosing a test</b><br>Test Yourself gives the Standard Tests 1 to 9, "
                   + "a Random Test and the Practice Tests of one toughness level. Advanced -&gt; "
                   + "Customize Test lets you choose sections, levels, weights, total and set."
                   + "<p><b>Taking a test</b><br>Begin Test starts the timer. Prev, Next and Go to "
                   + "move between questions, Mark flags one for later, and Review lists all of "
                   + "them: click one to go back to it. Finish Test ends the test."
                   + "<p><b>Reviewing</b><br>The result shows your rating overall, by section and by "
                   + "toughness. Review Answers lists right and wrong answers: click a question to "
                   + "see it with its comments.</html>";
        }

        return "No help for " + key;
    }

    /**
     * Generates a test and shows its begin screen; when the criteria can't be met, a message says
     * why and the current screen stays.
     */
    boolean makeTest(TestCriteria criteria) {
        // The return value tells the QBTCD_OK branch whether the criteria dialog may close.
        String msg = null;

        try {
            showTest(testManager.generateTest(criteria));

            return true;
        } catch (TooLessQuestionsException ex) {
            // The message works out the count the set needs: a section of 4 whose share is 2
            // cannot supply set 3, which needs 2 × 3 = 6.
            msg = "<html>Too few questions in section " + bankManager.getSectionName(ex.section)
                  + ":<p>it has " + ex.sectionSize + ", and set " + ex.setNo + " needs "
                  + (ex.requiredSectionSize * ex.setNo) + ".</html>";
        } catch (InvalidInputException ex) {
            // The exception's own text is used except for NO_TOUGHNESS, whose text is empty, so a
            // message naming the section replaces it.
            msg = ex.msg;

            if (ex.type == InvalidInputException.NO_TOUGHNESS) {
                msg = "<html>No toughness level is chosen for section "
                      + bankManager.getSectionName(ex.section) + ".</html>";
            }
        }

        showMessage("Cannot make the test", msg);

        return false;
    }

    /**
     * The answer state of each question, in test order, as generateTest(Vector) reads it back.
     */
    private Vector getQuestionMaps(Vector questions) {
        // One QMap per question, kept in test order, with id, mark and answered flags.
        Vector maps = new Vector();

        for (int i = 0; i < questions.size(); i++) {
            Question q = (Question) questions.elementAt(i);
            QMap map = new QMap();

            map.qid = q.getId();
            map.isMarked = q.getMarked();
            map.isAnswered = q.isAnswered();

            // The answer's form depends on the question type: an Integer choice, the selected
            // choices, a Boolean or the fill-in text; any other type leaves answer unset.
            if (q instanceof OneChoice) {
                map.answer = new Integer(((OneChoice) q).getSelectedChoice());
            } else if (q instanceof MultipleChoice) {
                map.answer = ((MultipleChoice) q).getSelectedChoices();
            } else if (q instanceof TFQuestion) {
                map.answer = new Boolean(((TFQuestion) q).getSelectedAnswer());
            } else if (q instanceof FIBQuestion) {
                map.answer = ((FIBQuestion) q).getAnswer();
            }

            maps.addElement(map);
        }

        return maps;
    }

    private void openBank(String name) throws Exception {
        bankManager = BankManagerFactory.openBank(name);
        testManager = new QBTestManager(bankManager);
    }

    private static Object readObject(String name) throws Exception {
        // The object comes back untyped; the caller's cast turns a file of another type into an
        // exception its own handler reports.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(name));
        Object o = in.readObject();

        in.close();

        return o;
    }

    private void showBankData() {
        // A fresh QBBankDataModel each time lets the data panel rebuild its report from the bank
        // now open.
        mainModel.setState(QBTestMainModel.BANK_DATA_STATE, new QBBankDataModel(bankManager));
        mainModel.notifyViews();
    }

    private void showCriteriaDialog(TestCriteria criteria) {
        // Each call builds a new panel from the open bank and the configured total, then overlays
        // any loaded criteria.
        QBTestCriteriaPanel panel = new QBTestCriteriaPanel(bankManager, totalQuestions);

        if (criteria != null) {
            panel.setCriteria(criteria);
        }

        panel.addQBViewListener(this);
        // Modal, so setVisible below blocks while the panel's OK, Save and Cancel events come back
        // to this controller, which hides the dialog to end it.
        criteriaDialog = new JDialog(appFrame, "Customize Test", true);
        criteriaDialog.getContentPane().add("Center", panel);
        criteriaDialog.setSize(750, 450);
        criteriaDialog.setLocationRelativeTo(appFrame);
        criteriaDialog.setVisible(true);
    }

    private void showTest(QBTestImpl test) {
        mainModel.setState(QBTestMainModel.TEST_STATE, new QBTestModel(test));
        mainModel.notifyViews();
    }

    private void showViewDialog() {
        QuestionAnalysisPanel panel = new QuestionAnalysisPanel();
        // Not modal, so the main frame stays usable and several question viewers can be open at
        // once.
        JDialog dialog = new JDialog(appFrame, "View Question", false);

        panel.setViewButtonPanel();
        panel.addQBViewListener(this);
        // Starts the panel on the empty result model of the open bank.
        panel.update(getEmptyResultModel(), null);
        dialog.getContentPane().add("Center", panel);
        dialog.setSize(700, 600);
        dialog.setLocationRelativeTo(appFrame);
        dialog.setVisible(true);
    }

    /**
     * Shows the bank's question of the typed id. A bank question's answer fields are unset, so a
     * clone with the same id is shown; an id that is not a number or not in the bank shows none.
     */
    private void viewQuestion(QuestionAnalysisPanel panel, String id) {
        Question q = null;

        try {
            // E.g. "42" looks up question 42 and shows a copy; "abc" throws NumberFormatException,
            // which is caught, so q stays null.
            Question found = bankManager.getQuestionById(Long.parseLong(id));

            if (found != null) {
                q = (Question) found.clone();
                q.setId(found.getId());
            }
        } catch (NumberFormatException ex) {
        }

        // The panel gets the result model first and the question second, null included.
        Vector v = new Vector();

        v.addElement(getEmptyResultModel());
        v.addElement(q);
        panel.update(v, null);
    }
}
