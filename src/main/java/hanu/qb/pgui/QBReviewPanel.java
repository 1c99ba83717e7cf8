/*
 * Shows a review grid of a test's questions grouped by section. update takes a QBResultModel and a
 * Boolean, builds one SectionPanel per distinct section number in order of first appearance, and
 * then initGui lays the panels out in scroll panes across up to three columns. Each SectionPanel
 * lists its questions as labels, prefixed " * " when marked and coloured red when unanswered or,
 * in result mode, not correct. A mouse click on a label posts QBRVP_QUESTION_CLICKED from the
 * section panel, and viewChanged passes every event it receives on to this panel's own listeners.
 */
package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.gui.QBViewListener;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.perm2.Question;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class QBReviewPanel extends QBBasePanel implements QBViewListener {
    /**
     * Section panels built by the last update, in order of first appearance; this stays null until
     * update runs, so initGui must not be called before it.
     */
    Vector sections;


    // CONSTRUCTORS

    public QBReviewPanel() {
        setLayout(new GridLayout(0, 1));
    }

    // PRIVATE METHODS

    private void initGui() {
        // Clears the scroll panes from a previous update so that repeated updates replace the
        // panels rather than stacking them.
        removeAll();

        int size = sections.size();

        // One section gives one column and two give two; otherwise three columns are used, so 5
        // sections give 3 columns over 2 rows, and 0 sections give 3 columns with nothing added.
        if (size > 0 && size < 3) {
            setLayout(new GridLayout(0, size));
        } else {
            setLayout(new GridLayout(0, 3));
        }

        for (int i = 0; i < size; i++) {
            SectionPanel sep = (SectionPanel) sections.elementAt(i);

            add(new JScrollPane(sep));
            validate();
        }

        validate();
    }


    // PUBLIC STATIC METHODS

    public static void main(String[] args) throws Exception {
        // The demo opens the bank file from the working directory and wraps all of its questions
        // and sections in a result model.
        BankManager s = BankManagerFactory.openBank("Java2Certification.qb");

        QBResultModel tm = new QBResultModel(new QBTestImpl(s.getAllQuestions(),
            s.getAllSections()));
        QBReviewPanel rp = new QBReviewPanel();
        JFrame f = new JFrame();

        f.setSize(600, 400);
        f.getContentPane().add("Center", rp);
        f.setVisible(true);
        // The argument must be a Boolean because update casts it; false selects the
        // answered/unanswered highlighting rather than the correct/wrong one.
        rp.update(tm, new Boolean(false));
    }


    // OTHERS

    public void update(Observable model, Object arg) {
        sections = new Vector();

        Vector questions = ((QBResultModel) model).getQuestions();
        Hashtable sectionPanels = new Hashtable();
        // The section names are looked up by Integer section number; a section with no entry gets
        // a label with null text.
        Hashtable sectionNames = ((QBResultModel) model).getAllSections();
        int numQuestions = 0;

        if (questions != null) {
            numQuestions = questions.size();
        }

        // one panel per distinct section, in order of first appearance
        for (int i = 0; i < numQuestions; i++) {
            Question q = (Question) questions.elementAt(i);
            Integer sec = new Integer(q.getSection());
            SectionPanel sectionPanel = (SectionPanel) sectionPanels.get(sec);

            // Each SectionPanel receives the full question list and filters it by section itself,
            // so the list is scanned once per distinct section.
            if (sectionPanel == null) {
                sectionPanel = new SectionPanel(this, sec.intValue(),
                        (String) sectionNames.get(sec), questions,
                        ((Boolean) arg).booleanValue());

                sectionPanels.put(sec, sectionPanel);
                sections.addElement(sectionPanel);
                // Registering here is what carries a section panel's click events back through
                // viewChanged.
                sectionPanel.addQBViewListener(this);
            }
        }

        initGui();
    }

    /**
     * Listeners register once on this panel instead of on each section panel, which is rebuilt on
     * every update.
     */
    public void viewChanged(QBViewEvent e) {
        postQBViewEvent(e);
    }

    /**
     * A column for one section: a blue name label followed by one clickable label per question in
     * that section, listed in the order the questions have in the full list.
     */
    private static class SectionPanel extends QBBasePanel implements
            MouseListener {
        private final QBReviewPanel  reviewPanel;
        JLabel  nameLb;
        Vector  questions;    // Vector of questions for this panel
        QBLabel[]  qLbs;
        /**
         * When true, a label's text and colour follow isCorrect; when false, they follow only
         * isAnswered.
         */
        boolean  markWrong = false;


        // CONSTRUCTORS

        public SectionPanel(QBReviewPanel reviewPanel, int sec, String name, Vector questions,
            boolean markWrong) {
            this.reviewPanel = reviewPanel;
            this.questions = new Vector();
            this.markWrong = false;
            nameLb = new JLabel(name);

            int size = 0;

            if (questions != null) {
                size = questions.size();
            }

            for (int i = 0; i < size; i++) {
                Question q = (Question) questions.elementAt(i);

                if (q.getSection() == sec) {
                    // Writes each question's position in the full list into the shared Question
                    // object, so the clicked Question can be placed back in the whole test.
                    q.transInt = i;    // save the original position of the
                                       // question.
                    this.questions.addElement(q);
                }
            }

            // One label slot per question that matched this section.
            qLbs                 = new QBLabel[this.questions.size()];
            this.markWrong       = markWrong;        // if this panel is for Result .... use correct result    
            initGui();
        }


        // PRIVATE METHODS

        private void initGui() {
            setLayout(new GridLayout(0, 1));
            nameLb.setForeground(Color.blue);
            add(nameLb);

            for (int i = 0; i < qLbs.length; i++) {
                String m  = "   ";
                String um = "";

                Question q = (Question) questions.elementAt(i);

                // Marked questions get " * " where others get three spaces, so the label text
                // stays aligned.
                if (q.getMarked()) {
                    m = " * ";
                }

                boolean ans = q.isAnswered();

                // In result mode the colour depends only on correctness: an unanswered question
                // shows "Unanswered" and is red only if isCorrect returns false, and a correct
                // answered one has no suffix and is black.
                if (markWrong) {
                    boolean correct = q.isCorrect();

                    if (!ans) {
                        um = "Unanswered";
                    } else {
                        if (!correct) {
                            um = "Answered Wrong";
                        }
                    }

                    // Numbering restarts within each section, so the third question of a section
                    // reads "Question 3." whatever its place in the whole test.
                    qLbs[i] = new QBLabel(reviewPanel, "" + m + " Question " + (i + 1) + ". " +
                                          um);

                    if (correct == false) {
                        qLbs[i].setForeground(Color.red);
                    } else {
                        qLbs[i].setForeground(Color.black);
                    }
                } else {
                    if (ans == false) {
                        um = "UnAnswered";
                    }

                    qLbs[i] = new QBLabel(reviewPanel, "" + m + " Question " + (i + 1) + ". " +
                                          um);

                    if (ans == false) {
                        qLbs[i].setForeground(Color.red);
                    } else {
                        qLbs[i].setForeground(Color.black);
                    }
                }

                qLbs[i].setToolTipText("Double Click to view");
                add(qLbs[i]);
                // The index is the position in this panel's questions vector, which mouseClicked
                // reads back.
                qLbs[i].index = i;
                qLbs[i].addMouseListener(this);
            }
        }


        // OTHERS

        public void update(Observable model, Object arg) {
        }

        /**
         * Posts QBRVP_QUESTION_CLICKED with the clicked Question as data.
         */
        public void mouseClicked(MouseEvent evt) {
            // Only QBLabels register this listener, so the event source can be cast directly.
            QBLabel qbl = (QBLabel) evt.getSource();
            int indx = qbl.index;

            QBViewEvent ve = new QBViewEvent(this, QBViewEvent.QBRVP_QUESTION_CLICKED, evt);

            // The data is this section's Question; its transInt gives its position in the full
            // list.
            ve.data = questions.elementAt(indx);
            postQBViewEvent(ve);
        }

        public void mousePressed(MouseEvent evt) {
        }

        public void mouseEntered(MouseEvent evt) {
        }

        public void mouseExited(MouseEvent evt) {
        }

        public void mouseReleased(MouseEvent evt) {
        }
    }
    /**
     * JLabel that carries the index a SectionPanel uses to find the clicked question.
     */
    public static class QBLabel extends JLabel {

        public Object data;

        public int index;
        private final QBReviewPanel  reviewPanel;

        public QBLabel(QBReviewPanel reviewPanel, String s) {
            super(s);
            this.reviewPanel = reviewPanel;
        }

        public void addMouseListener(MouseListener mqbl) {
            super.addMouseListener(mqbl);
        }
    }
}
