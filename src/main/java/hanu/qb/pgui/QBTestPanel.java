/*
 * Runs an on-screen test over a QBTestModel: update receives the model, resets it and shows a
 * begin panel, and that panel's Begin button makes actionPerformed build the test area, start the
 * timer and show the first question. The navigation buttons ask the model for the previous, next
 * or a numbered question and pass it to updateView, which fills the shared problem and options
 * panels and hides the problem pane when the problem text is NONE. Each action first calls
 * keepAnswer, so OptionsPanel.reverseUpdate and the mark checkbox write the on-screen answer into
 * the displayed question before it is replaced. Review swaps the whole panel for a ReviewPanel
 * built from the model's test, whose Back, Finish and question-click events come back to
 * actionPerformed and viewChanged. OptionsPanel rebuilds radio buttons, checkboxes or a text field
 * for each question type and, for multiple choice, refuses more ticks than there are correct
 * choices.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.gui.QBViewListener;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MCQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;
import hanu.qb.util.MsgDialog;
import hanu.qb.util.TimerLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Listens to its own navigation buttons and to the buttons of its begin and review panels; those
 * are told apart in actionPerformed by source object first and by action command after that.
 */
public class QBTestPanel extends QBBasePanel implements ActionListener, QBViewListener {

    /**
     * Shows the marked flag of the displayed question; keepAnswer copies it back and updateView
     * sets it from the next question.
     */
    private JCheckBox markChb = new JCheckBox("Mark");
    private JLabel timeRemainingLb = new JLabel("TimeRemaining");
    /**
     * Replaced by a fresh label in update, so the timer shown is only the new one once initGui
     * adds it again.
     */
    private TimerLabel timeLb = new TimerLabel();
    private JScrollPane optionsSp;
    /**
     * Created once and reused by every question; OptionsPanel rebuilds its own contents on each
     * updateView.
     */
    private OptionsPanel opPanel = new OptionsPanel(this);
    private ProblemPanel probPanel = new ProblemPanel(this);
    /**
     * Set only when the ResizableTestPanel property is true; setNoProblem uses null to tell the
     * two layouts of the test area apart.
     */
    private JSplitPane probOpSplitPane = null;
    /**
     * The test area that initGui builds, holding the problem and options panels.
     */
    private JPanel totalTestPanel;
    private JButton prevBt = new JButton("Prev");
    private JButton nextBt = new JButton("Next");
    private JButton reviewBt = new JButton("Review");
    private JButton prevMBt = new JButton("<= M");
    private JButton nextMBt = new JButton("M =>");
    private JButton prevUBt = new JButton("<= U A");
    private JButton nextUBt = new JButton("U A =>");
    private JLabel gotoLb = new JLabel("Goto Question :");
    private JButton gotoBt = new JButton(" Go to =>");
    private JTextField gotoJtf = new JTextField(4);
    private JLabel msgLb = new JLabel();
    /**
     * The question whose answer keepAnswer writes back; stays on the last shown question when a
     * navigation step returns null.
     */
    private Question displayedQuestion = null;
    /**
     * Set by update from the observed model; each action that needs it returns early while it is
     * still null.
     */
    private QBTestModel model = null;
    private JPanel beginPanel = new BeginPanel(this);
    private ReviewPanel revPanel;
    /**
     * True while the problem pane is out of the test area; initGui resets it because it always
     * builds the area with the problem shown.
     */
    private boolean nopFlag = false;

    /**
     * Builds the test layout at once, so the panel has content before any model arrives; update
     * later swaps in the begin panel.
     */
    public QBTestPanel() {
        super();
        initGui();
        // Only these four buttons are wired here; the begin and review panels register this panel
        // on their own buttons.
        prevBt.addActionListener(this);
        nextBt.addActionListener(this);
        gotoBt.addActionListener(this);
        reviewBt.addActionListener(this);
    }

    // ActionListener method
    public void actionPerformed(ActionEvent ae) {
        // Runs before anything else so the answer still on screen is stored before navigation
        // changes displayedQuestion or review and finish read the test.
        keepAnswer();
        Object obj = ae.getSource();
        String actionCmnd = ae.getActionCommand();
        // Each action clears the old message; the branches below set a new one where they have
        // something to report.
        msgLb.setText("");
        int maxNo = 0;
        Vector q = null;
        // maxNo stays 0 when there is no model or the model has no question list, so messages then
        // read "of 0".
        if (model != null) {
            q = model.getQuestions();
        }
        if (q != null) {
            maxNo = q.size();
        }
        // Buttons are matched by source before any action command is looked at.
        if (obj == prevBt) {
            if (model == null) {
                return;
            }
            // At the first question the model gives null; updateView then only sets the message
            // and the current question stays on screen.
            Question nxt = model.getPreviousQuestion();
            String msg = "";
            if (nxt != null) {
                msg = new StringBuffer("Question No.").append(model.getCurrentPointer()).append(" of ").append(maxNo).toString();
            }
            else {
                // With 12 questions this reads "First Question of 12".
                msg = new StringBuffer("First Question of ").append(maxNo).toString();
            }
            updateView(nxt, msg);
        }
        else if (obj == nextBt) {
            if (model == null) {
                return;
            }
            // A null here means the end of the list was reached; the message changes and the
            // dialog below explains what to do next.
            Question nxt = model.getNextQuestion();
            String msg = "";
            if (nxt != null) {
                msg = new StringBuffer("Question No.").append(model.getCurrentPointer()).append(" of ").append(maxNo).toString();
            }
            else {
                msg = new StringBuffer("Last Question of ").append(maxNo).toString();

            }
            updateView(nxt, msg);
            // The dialog appears only when stepping past the last question, after the message has
            // already been set.
            if (nxt == null) {
                MsgDialog md = new MsgDialog(
                        QBTestController.getAppFrame(), "Last Question",
                        "<html>You are at the last question. You may either review the test or " +
                                "go to some other question.</html>",
                        new String[]{"OK"}, new int[]{1});
                md.setSize(400, 200);
                md.setLocationRelativeTo(QBTestController.getAppFrame());
                md.putVisible(true);
            }
        }
        else if (obj == gotoBt) {
            if (model == null) {
                return;
            }
            // The field holds a one-based number: typing 3 calls gotoQuestion(2) and the message
            // reads "Question No. 3 of N".
            int qno = -1;
            try {
                // Surrounding spaces are trimmed, so " 7 " is accepted; anything not an integer
                // lands in the catch, which clears the field as well.
                qno = Integer.parseInt(gotoJtf.getText().trim());
                gotoJtf.setText("");
            }
            catch (Exception e) {
                msgLb.setText(new StringBuffer("Invalid Quesiton No. Max : ").append(maxNo).toString());
                gotoJtf.setText("");
                return;
            }
            Question nxt = null;
            // Zero and negative numbers never reach the model and are reported as out of range,
            // like a number the model rejects with null.
            if (qno > 0) {
                nxt = model.gotoQuestion(qno - 1);
            }
            if (nxt != null) {
                updateView(nxt, new StringBuffer("Question No. ").append(qno).append(" of ").append(maxNo).toString());
            }
            else {
                // The message shows the largest valid number, for example "Out Of Range. Max : 20"
                // for a 20-question test.
                msgLb.setText(new StringBuffer("Out Of Range. Max : ").append(maxNo).toString());
            }
        }
        else if (obj == reviewBt) {
            showReviewPanel();
        }
        else if (actionCmnd.equalsIgnoreCase("BeginTest")) {
            // Replaces the begin panel with the test area, which must be laid out before the first
            // question is shown in it.
            initGui();
            validate();
            getLayout().layoutContainer(this);
            if (model == null) {
                return;
            }
            // With 25 questions the timer starts with 3000; without a question list it is not
            // started.
            if (q != null) {
                // two minutes per question
                timeLb.start(maxNo * 120);
            }
            // Right after update has reset the model, the next question is shown and labelled as
            // number 1.
            Question nxt = model.getNextQuestion();
            if (nxt != null) {
                updateView(nxt, new StringBuffer(" Question No. ").append(1).append(" of ").append(maxNo).toString());
            }
        }
        else if (actionCmnd.equalsIgnoreCase("CancelTest")) {
            // Cancelling leaves the test panel to listeners of the posted event; the timer is not
            // touched here.
            postQBViewEvent(new QBViewEvent(this, QBViewEvent.QBTP_VIEW_BANK_DATA, ae));
        }
        else if (actionCmnd.equalsIgnoreCase("FinishTest")) {
            // Modal: putVisible returns only once the user has chosen, with the code listed beside
            // the chosen button.
            MsgDialog md = new MsgDialog(QBTestController.getAppFrame(), "Finish Test", "Do you really want to end the test ?",
                    new String[]{"YES", "NO"}, new int[]{1, 2});
            md.setSize(300, 100);
            md.setLocationRelativeTo(QBTestController.getAppFrame());
            int ansInt = md.putVisible(true);
            // 1 is the code paired with YES; NO leaves the review panel on screen and the timer
            // running.
            if (ansInt == 1) {
                timeLb.stop();
                postQBViewEvent(new QBViewEvent(this, QBViewEvent.QBTP_FINISH_TEST, ae));
            }
        }
        else if (actionCmnd.equalsIgnoreCase("Back")) {
            // Rebuilds the test area, which drops the review panel; the model pointer has not
            // moved while reviewing.
            showTestPanel();
            if (model == null) {
                return;
            }
            // Shows again the question the model points at, with the message numbering it by the
            // model's current pointer.
            Question nxt = model.getCurrentQuestion();
            if (nxt != null) {
                updateView(nxt, new StringBuffer("Question No.").append(model.getCurrentPointer()).append(" of ").append(maxNo).toString());
                validate();
                getLayout().layoutContainer(this);
            }
        }
    }

    /**
     * Copies the answer from the option widgets into the question still on screen. Without this,
     * moving to another question, into review or saving the test would drop the latest answer.
     */
    void keepAnswer() {
        opPanel.reverseUpdate();

        // Before any question has been shown there is nothing to hold the mark, so only the
        // options are copied.
        if (displayedQuestion != null) {
            displayedQuestion.setMarked(markChb.isSelected());
        }
    }

    /**
     * Builds a grid nine columns wide: mark checkbox and timer in row 0, message in row 1, test
     * area in rows 2 to 6 and navigation in row 7. The same components are reused on every call.
     */
    private void initGui() {

        // Clears whatever was shown before, such as the begin or review panel, before the grid is
        // rebuilt.
        removeAll();
        validate();
        doLayout();
        getLayout().layoutContainer(this);

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ///   Mark checkbox and timer at 0th ROW     /////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        gbc.gridx = 0;
        // The empty label added next takes all spare width, pushing the timer to the right edge.
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(markChb, gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 6;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        add(new JLabel(), gbc);

        gbc.gridx = 7;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(timeRemainingLb, gbc);

        gbc.gridx = 8;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        // ipadx stays on the shared constraints object until it is reset to 0 for the test area in
        // row 2.
        gbc.ipadx = 30;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(timeLb, gbc);


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ////////////////  JLabel for msg 1st ROW ////////////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        gbc.gridx = 0;
        // Spans all nine columns so long messages have the full width.
        gbc.gridy = 1;
        gbc.gridwidth = 9;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 5, 0, 5);
        add(msgLb, gbc);

        // GridLayout with one column stacks the problem and options panes in equal heights; the
        // problem pane is always added first, at index 0, which setNoProblem relies on.
        totalTestPanel = new JPanel();
        totalTestPanel.setLayout(new GridLayout(0, 1));
        // The new area shows the problem; updateView takes it out again for a question without one.
        nopFlag = false;

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ////////   problem and options panel from the 2nd ROW ///////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        gbc.gridx = 0;
        // weighty 2.0 gives the test area nearly all extra height, since the other rows have
        // weight 0.
        gbc.gridy = 2;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.gridwidth = 9;
        gbc.gridheight = 5;
        gbc.fill = gbc.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.weighty = 2.0;
        add(totalTestPanel, gbc);

        // The property counts as set only when it trims to "true" in any case; a missing
        // properties object or key gives the fixed layout.
        Properties sysProps = QBTestController.getSystemProperties();
        if (sysProps != null && sysProps.getProperty("ResizableTestPanel") != null
                && sysProps.getProperty("ResizableTestPanel").trim().equalsIgnoreCase("true")) {
            // A new split pane is made on each rebuild, with the problem on top and the options
            // below.
            probOpSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, probPanel, opPanel);
            // A proportional location needs the pane's size, so it is set once the pane is laid
            // out.
            final JSplitPane splitPane = probOpSplitPane;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    splitPane.setDividerLocation(0.5);
                }
            });
            // The split pane is the only child of the test area in this layout.
            totalTestPanel.add(probOpSplitPane);
        }
        else {
            // GridLayout ignores the constraints passed here; the two scroll panes simply fill the
            // grid in order.
            totalTestPanel.add(new JScrollPane(probPanel), gbc);
            totalTestPanel.add(new JScrollPane(opPanel), gbc);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        ////////   navigation buttons 7th Row  //////////////////////////////////////////////////////////////////////////////////
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        gbc.gridx = 0;
        // Row 7 holds Prev and Next at the left, a stretching empty label, then Go to, its number
        // field and Review.
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(prevBt, gbc);

        gbc.gridx = 1;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(nextBt, gbc);

        gbc.gridx = 2;
        gbc.gridy = 7;
        gbc.gridwidth = 4;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 5, 0, 5);
        add(new JLabel(), gbc);

        gbc.gridx = 6;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 5, 0, 5);
        add(gotoBt, gbc);

        gbc.gridx = 7;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 15, 0, 5);
        // The wider left inset separates the number field from the Go to button.
        add(gotoJtf, gbc);

        gbc.gridx = 8;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        add(reviewBt, gbc);
        // The reused components come back in the same places, so only a repaint shows them again.
        repaint();

    }

    /**
     * Demo harness: opens on a question from TestQuestions, and any view event from the panel
     * replaces the view with the next one.
     */
    public static void main(String args[]) {
        // Both are final so the anonymous listener below can use them.
        final QBTestPanel qbt = new QBTestPanel();
        final TestQuestions tq = new TestQuestions();
        qbt.addQBViewListener(new QBViewListener() {
            public void viewChanged(QBViewEvent fe) {
                qbt.updateView(tq.getQuestion(), "Some Question");
            }

        });
        JFrame fr = new JFrame();
        fr.setSize(600, 500);
        // "Center" is the BorderLayout position in the frame's content pane.
        fr.getContentPane().add("Center", qbt);
        qbt.updateView(tq.getQuestion(), "Some Question");
        fr.setVisible(true);
    }

    /**
     * Called by updateView with true when a question has no problem text and with false otherwise.
     */
    private void setNoProblem(boolean nop) {
        // nopFlag records which arrangement is current, so repeated calls with the same value do
        // nothing. The options take the whole test area: the problem's scroll pane leaves the
        // grid, or the options leave the split pane, which keeps its divider until they are back.
        if (nop && !nopFlag) {
            if (probOpSplitPane == null) {
                // Index 0 is the problem's scroll pane, so removing it leaves the options pane
                // alone in the grid.
                totalTestPanel.remove(0);
            }
            else {
                totalTestPanel.remove(probOpSplitPane);
                // A component has one parent, so adding opPanel to a new scroll pane takes it out
                // of the split pane.
                totalTestPanel.add(new JScrollPane(opPanel));
            }
            nopFlag = true;
        }
        else if (!nop && nopFlag) {
            if (probOpSplitPane == null) {
                // Put back at index 0 so the problem stays above the options.
                totalTestPanel.add(new JScrollPane(probPanel), 0);
            }
            else {
                // Clears the scroll pane that held opPanel before the split pane returns;
                // setBottomComponent moves opPanel back out of it.
                totalTestPanel.removeAll();
                probOpSplitPane.setBottomComponent(opPanel);
                totalTestPanel.add(probOpSplitPane);
            }
            nopFlag = false;
        }
        // Runs even when nothing changed, so each updateView lays out the test area again.
        validate();
        repaint();
    }

    /**
     * Shows only the begin panel; a GridBagLayout with default constraints centres it in the
     * panel.
     */
    private void showBeginPanel() {
        removeAll();
        setLayout(new GridBagLayout());
        add(beginPanel);
        invalidate();
        getLayout().layoutContainer(this);
    }

    /**
     * keepAnswer has already run when this is reached from actionPerformed, so the displayed
     * question holds the latest on-screen answer.
     */
    private void showReviewPanel() {
        if (model == null) {
            return;
        }
        // Clears the test area, briefly lays out an "Initializing..." label, then clears again
        // before the review panel is added.
        removeAll();
        validate();
        doLayout();
        getLayout().layoutContainer(this);

        setLayout(new GridLayout(0, 1));
        add(new JLabel("Initializing..."));
        validate();
        doLayout();
        getLayout().layoutContainer(this);

        removeAll();
        validate();
        doLayout();
        getLayout().layoutContainer(this);

        // A new ReviewPanel and result model are built on each visit from the model's current
        // test; GridLayout with one cell lets it fill the panel.
        add(new ReviewPanel(this, new QBResultModel(model.getTestImpl())));
        validate();
        doLayout();
        getLayout().layoutContainer(this);
    }

    /**
     * Used by Back and by a question clicked in the review; rebuilding restores the test layout
     * with the problem pane shown.
     */
    public void showTestPanel() {
        initGui();
        validate();
        getLayout().layoutContainer(this);
    }

    /**
     * The observed object must be a QBTestModel; the cast fails for any other Observable.
     */
    public void update(Observable obsv, Object data) {
        if (obsv != null) {
            // Stops the running timer and replaces it, so a new test begins with a fresh timer
            // once BeginTest rebuilds the layout.
            timeLb.stop();
            timeLb = new TimerLabel();
        }
        // The model is reset and the begin panel shown, so each new model starts from the Begin
        // and Cancel choice.
        model = (QBTestModel) obsv;
        model.reset();
        showBeginPanel();
        validate();
        getLayout().layoutContainer(this);
    }

    /**
     * Shows the message first, so a null question still reports why nothing changed.
     */
    private void updateView(Question q, String msg) {
        msgLb.setText(msg);
        if (q == null) {
            return;
        }
        // Recorded before the panels change, so the next keepAnswer writes into this question.
        displayedQuestion = q;
        opPanel.updateView(q);
        markChb.setSelected(q.getMarked());
        // A problem that trims to NONE in any case hides the problem pane; the problem panel text
        // is then left as it was, and getProblem must not return null.
        if (q.getProblem().trim().equalsIgnoreCase("NONE")) {
            setNoProblem(true);
        }
        else {
            probPanel.updateView(q);
            setNoProblem(false);
        }
    }

    /**
     * Reached through the listener the review panel registers on its QBReviewPanel; other event
     * types are ignored.
     */
    public void viewChanged(QBViewEvent fe) {
        // QBRVP_QUESTION_CLICKED comes from the review panel, and its data must be a Question
        // carrying transInt.
        if (fe.eventType == QBViewEvent.QBRVP_QUESTION_CLICKED) {
            int transInt = ((Question) fe.data).transInt;
            if (model == null) {
                return;
            }
            // After setting the pointer, the question shown is whatever getNextQuestion then
            // returns.
            model.setCurrentPointer(transInt);
            showTestPanel();
            if (model == null) {
                return;
            }
            Question nxt = model.getNextQuestion();
            int maxNo = 0;
            Vector q = model.getQuestions();
            if (q != null) {
                maxNo = q.size();
            }
            if (nxt != null) {
                // transInt 0 gives "Question No. 1 of N"; the label adds one to the index carried
                // by the clicked question.
                updateView(nxt, new StringBuffer(" Question No. ").append(transInt + 1).append(" of ").append(maxNo).toString());
            }
            validate();
            getLayout().layoutContainer(this);
        }
    }

    /**
     * Review screen: a QBReviewPanel fills the top and Back and Finish Test sit centred below it.
     */
    private static class ReviewPanel extends JPanel {
        private final QBTestPanel testPanel;

        private JButton finishBt;
        private JButton backBt;
        private QBReviewPanel rp;
        private QBResultModel rm = null;

        public ReviewPanel(QBTestPanel tp, QBResultModel rm) {
            testPanel = tp;
            finishBt = new JButton("Finish Test");
            backBt = new JButton(" Back ");
            rp = new QBReviewPanel();
            this.rm = rm;
            finishBt.setActionCommand("FinishTest");
            backBt.setActionCommand("Back");
            finishBt.addActionListener(tp);
            backBt.addActionListener(tp);
            // Question clicks in the review go to the test panel's viewChanged, and both buttons
            // go to its actionPerformed by action command.
            rp.addQBViewListener(tp);
            initGui();
        }

        /**
         * Builds the grid once and then loads the result model into the review panel.
         */
        private void initGui() {
            setLayout(new GridBagLayout());

            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            ////   review panel 0th ROW  /////////////////////////////////////////////////////////////////////////////////////////
            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 4;
            gbc.gridheight = 2;
            gbc.fill = gbc.BOTH;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(5, 5, 5, 5);
            // Spans four columns and two rows with both weights at 1, so it takes all spare space.
            add(rp, gbc);

            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            ////   Back/Finish buttons 2nd ROW  ////////////////////////////////////////////////////////////////////////////////////
            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 5, 5, 5);
            // Empty labels with weight 1 on both sides keep Back and Finish Test centred.
            add(new JLabel(), gbc);

            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.NONE;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 5, 5, 0);
            add(backBt, gbc);

            gbc.gridx = 2;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.NONE;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 5, 5, 0);
            add(finishBt, gbc);

            gbc.gridx = 3;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(0, 5, 5, 5);
            add(new JLabel(), gbc);

            // Called from the constructor after rm has been set, so the review shows the model
            // given to it.
            updateView(rm);
        }

        /**
         * Passes the result model and a false flag to the review panel's update.
         */
        public void updateView(QBResultModel rml) {
            rp.update(rml, new Boolean(false));
        }

    }

    /**
     * Shown by showBeginPanel after each new model; its two buttons drive the BeginTest and
     * CancelTest branches of actionPerformed.
     */
    private static class BeginPanel extends JPanel {
        private final QBTestPanel testPanel;
        private JButton begBt;
        private JButton canBt;

        public BeginPanel(QBTestPanel tp) {
            testPanel = tp;
            begBt = new JButton("Begin Test");
            canBt = new JButton("Cancel Test");

            setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(5, 5, 5, 5);
            // Cancel takes weight 1 and stretches across the free width; Begin keeps its preferred
            // size.
            add(canBt, gbc);

            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = gbc.NONE;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(5, 5, 5, 5);
            add(begBt, gbc);

            // These commands, not the button texts, are what actionPerformed compares against.
            begBt.setActionCommand("BeginTest");
            begBt.addActionListener(tp);
            canBt.setActionCommand("CancelTest");
            canBt.addActionListener(tp);
        }
    }

    /**
     * Shows the problem text read-only; a double click opens it in a larger dialog.
     */
    static class ProblemPanel extends JPanel implements MouseListener {
        private final QBTestPanel testPanel;
        public JLabel probLb;
        private JTextArea probTa;
        final JDialog bigView;
        private JTextArea bigJta;

        public ProblemPanel(QBTestPanel tp) {

            testPanel = tp;

            probLb = new JLabel("Problem Statement :");
            // The dialog belongs to the application frame read at construction and is reused for
            // each double click.
            bigView = new JDialog(QBTestController.getAppFrame(), "Big View");
            bigJta = new JTextArea();
            probTa = new JTextArea();
            bigJta.setEditable(false);
            bigJta.setWrapStyleWord(true);
            bigJta.setLineWrap(true);

            // Read-only and wrapped at word boundaries, so long problems fit the pane width.
            probTa.setEditable(false);
            probTa.setLineWrap(true);
            probTa.addMouseListener(this);
            probTa.setWrapStyleWord(true);
            JScrollPane tsp = new JScrollPane(probTa);

            setLayout(new GridBagLayout());

            // create bigView.
            bigView.setSize(700, 400);
            bigView.setLocationRelativeTo(QBTestController.getAppFrame());

            // Closing only hides the dialog, so the same dialog can be shown again on the next
            // double click.
            bigView.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    bigView.setVisible(false);
                }
            });

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.ipady = 0;
            gbc.gridwidth = 4;
            gbc.gridheight = 1;
            gbc.fill = gbc.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.ipady = 0;
            gbc.insets = new Insets(5, 5, 5, 0);
            add(probLb, gbc);


            gbc.gridx = 0;
            gbc.gridy = 1;
            // ipady 60 gives the text area extra height beyond its preferred size.
            gbc.ipady = 60;
            gbc.gridwidth = 4;
            gbc.gridheight = 3;
            gbc.fill = gbc.BOTH;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.insets = new Insets(0, 0, 5, 0);
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            add(tsp, gbc);


        }

        /**
         * Single clicks do nothing; only clicks on the text area with a count above 1 open the
         * dialog.
         */
        public void mouseClicked(MouseEvent me) {
            if (me.getSource() == probTa) {
                try {
                    // double click opens the problem text in a larger dialog
                    if (me.getClickCount() > 1) {
                        // A new text area copies the problem text as it stands now, so the dialog
                        // always shows the current question.
                        bigJta = new JTextArea(probTa.getText());
                        // The old content is removed first so repeated double clicks do not stack
                        // scroll panes.
                        bigView.getContentPane().removeAll();
                        bigView.getContentPane().getLayout().
                                layoutContainer(bigView.getContentPane());
                        // Both scroll bars always show, so long lines and long texts can be
                        // scrolled either way.
                        bigView.getContentPane().add("Center", new JScrollPane(bigJta,
                                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
                        bigView.getContentPane().getLayout().
                                layoutContainer(bigView.getContentPane());
                        bigView.setVisible(true);
                    }
                }
                catch (Exception e) {
                    // Any failure while building the dialog is printed and the click ignored.
                    System.out.println(e.getMessage());
                }
            }

        }

        public void mouseEntered(MouseEvent me) {
        }

        public void mouseExited(MouseEvent me) {
        }

        public void mousePressed(MouseEvent me) {
        }

        public void mouseReleased(MouseEvent me) {
        }

        /**
         * Sets the text only; the caller decides whether the problem pane is in the layout.
         */
        public void updateView(Question q) {
            probTa.setText(q.getProblem());
        }

    }


    /**
     * Holds the answer widgets for all question types and rebuilds them for each question;
     * reverseUpdate reads them back into that question.
     */
    private static class OptionsPanel extends JPanel implements ItemListener {
        private final QBTestPanel testPanel;
        private JLabel optionLb;
        /**
         * Radio buttons serve one-choice and true/false questions; checkboxes serve multiple
         * choice. Index i stands for option i.
         */
        private JRadioButton[] optionsJrb;
        private JCheckBox[] optionsChb;
        /**
         * Replaced on each rebuild so old radio buttons never share a group with new ones.
         */
        private ButtonGroup chbg;
        private JLabel[] optionsLbs;
        private JLabel trueLb;
        private JLabel falseLb;
        private JTextField fibTf;

        /**
         * The question whose answer these widgets show; set before each rebuild so initGui and
         * itemStateChanged read the new question.
         */
        private Question displayedQuestion;

        public OptionsPanel(QBTestPanel tp) {

            testPanel = tp;
            optionLb = new JLabel("Select One Correct choice...");
            // Five of each widget are made once; loops below index them by option number.
            optionsJrb = new JRadioButton[5];
            optionsChb = new JCheckBox[5];
            optionsLbs = new JLabel[5];
            trueLb = new JLabel("True");
            falseLb = new JLabel("False");
            fibTf = new JTextField();
            displayedQuestion = null;

            for (int i = 0; i < 5; i++) {
                optionsJrb[i] = new JRadioButton();
                optionsChb[i] = new JCheckBox();
                // Only checkboxes get the listener, so the limit on selections applies only to
                // multiple-choice questions.
                optionsChb[i].addItemListener(this);
                optionsLbs[i] = new JLabel();
            }
            setLayout(new GridBagLayout());
        }

        /**
         * Clears the panel and lays out widgets for the displayed question's type, restoring any
         * answer it already holds.
         */
        private void initGui() {

            Question dq = displayedQuestion;
            GridBagConstraints gbc = new GridBagConstraints();

            // Every widget is removed first, so components of the previous question type never
            // remain.
            removeAll();
            doLayout();

            validate();
            getLayout().layoutContainer(this);


            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 2;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets = new Insets(5, 0, 5, 0);
            add(optionLb, gbc);

            // Unticking happens before the new question's choices are restored, so earlier ticks
            // do not carry over; unticking fires no limit check.
            for (int i = 0; i < 5; i++) {
                optionsChb[i].setSelected(false);
            }


            // Each radio button leaves the old group before being cleared, since a group keeps its
            // selected button selected; a fresh group follows.
            if (chbg != null) {
                for (int i = 0; i < 5; i++) {
                    chbg.remove(optionsJrb[i]);
                    optionsJrb[i].setSelected(false);
                }
            }

            chbg = new ButtonGroup();
            invalidate();
            getLayout().layoutContainer(this);

            // Multiple-choice questions put one row per option under the heading, radio buttons
            // for OneChoice and checkboxes otherwise.
            if (dq instanceof MCQuestion) {

                MCQuestion mc = (MCQuestion) dq;
                String[] op = mc.getOptions();
                int size = op.length;
                boolean single = false;
                boolean answered = false;
                int selInt = -1;
                int ii = 0;
                boolean[] sels = null;
                if (mc instanceof OneChoice) {
                    single = true;
                    optionLb.setText("Select one correct Choice...");
                    selInt = ((OneChoice) dq).getSelectedChoice();
                    // All five radio buttons join the group even when fewer options are shown.
                    for (ii = 0; ii < 5; ii++) {
                        chbg.add(optionsJrb[ii]);
                    }

                    // The stored choice is restored below only when the question is answered and
                    // the index is not -1.
                    answered = mc.getAnswered();

                }
                else {
                    // The heading tells how many ticks are expected: one correct choice gives
                    // "Select 1 correct Choice...", three give "Select  all 3 correct Choices...".
                    boolean[] correctChoices = ((MultipleChoice) dq).getCorrectChoices();
                    int trueCt = 0;
                    if (correctChoices != null && correctChoices.length > 0) {
                        for (int kk = 0; kk < correctChoices.length; kk++) {
                            if (correctChoices[kk]) {
                                trueCt++;
                            }
                        }
                    }

                    if (trueCt == 1) {
                        optionLb.setText(new StringBuffer("Select ").append(trueCt).append(" correct Choice...").toString());
                    }
                    else {
                        optionLb.setText(new StringBuffer("Select  all ").append(trueCt).append(" correct Choices...").toString());
                    }

                    // Restored per option below; a null array leaves every box unticked.
                    sels = ((MultipleChoice) dq).getSelectedChoices();
                }

                // Rows start at 1 because row 0 holds the heading.
                if (single) {

                    for (ii = 0; ii < size; ii++) {
                        gbc.gridx = 0;
                        gbc.gridy = ii + 1;
                        gbc.gridwidth = 1;
                        gbc.gridheight = 1;
                        gbc.fill = gbc.NONE;
                        gbc.anchor = GridBagConstraints.CENTER;
                        gbc.weightx = 0.0;
                        gbc.weighty = 1.0;
                        gbc.insets = new Insets(0, 5, 5, 0);
                        add(optionsJrb[ii], gbc);
                        gbc.gridx = 1;
                        gbc.gridy = ii + 1;
                        gbc.gridwidth = 1;
                        gbc.gridheight = 1;
                        gbc.fill = gbc.HORIZONTAL;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.weightx = 1.0;
                        gbc.weighty = 1.0;
                        add(optionsLbs[ii], gbc);
                        optionsLbs[ii].setText(op[ii]);
                        invalidate();
                        getLayout().layoutContainer(this);
                    }

                    // Selecting a radio button in the group clears any other, so at most one
                    // choice is shown.
                    if (answered) {
                        if (selInt != -1) {
                            optionsJrb[selInt].setSelected(true);
                        }
                    }
                }
                else {
                    // Ticking a stored choice fires itemStateChanged, which checks it against the
                    // correct-choice count of the new question.
                    for (int i = 0; i < size; i++) {
                        gbc.gridx = 0;
                        gbc.gridy = i + 1;
                        gbc.gridwidth = 1;
                        gbc.gridheight = 1;
                        gbc.fill = gbc.NONE;
                        gbc.anchor = GridBagConstraints.CENTER;
                        gbc.weightx = 0.0;
                        gbc.weighty = 1.0;
                        gbc.insets = new Insets(0, 5, 5, 0);
                        add(optionsChb[i], gbc);
                        // The array is read by option index, so it must have at least size
                        // entries.
                        if (sels != null) {
                            optionsChb[i].setSelected(sels[i]);
                        }

                        gbc.gridx = 1;
                        gbc.gridy = i + 1;
                        gbc.gridwidth = 1;
                        gbc.gridheight = 1;
                        gbc.fill = gbc.HORIZONTAL;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.weightx = 1.0;
                        gbc.weighty = 1.0;
                        add(optionsLbs[i], gbc);
                        optionsLbs[i].setText(op[i]);

                        invalidate();
                        getLayout().layoutContainer(this);

                    }
                }

                // An empty label fills the rows of missing options: with 3 options it starts at
                // row 4 and spans 2 rows, keeping option rows the same height as with five.
                if (size < 5) {
                    gbc.gridx = 0;
                    gbc.gridy = size + 1;
                    gbc.gridwidth = 2;
                    gbc.gridheight = 5 - (size);
                    gbc.fill = gbc.BOTH;
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    add(new JLabel(), gbc);
                }

            }
            else if (dq instanceof TFQuestion) {
                // Two grouped radio buttons: index 0 stands for True and index 1 for False,
                // matching reverseUpdate.
                optionLb.setText("Select True or False...");
                for (int i = 0; i < 2; i++) {
                    gbc.gridx = 0;
                    gbc.gridy = i + 1;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    gbc.fill = gbc.NONE;
                    gbc.anchor = GridBagConstraints.CENTER;
                    gbc.weightx = 0.0;
                    gbc.weighty = 1.0;
                    gbc.insets = new Insets(0, 5, 5, 0);
                    // Each button joins the fresh group as it is added, so only one of the two can
                    // be selected.
                    add(optionsJrb[i], gbc);
                    chbg.add(optionsJrb[i]);

                    gbc.gridx = 1;
                    gbc.gridy = i + 1;
                    gbc.gridwidth = 1;
                    gbc.gridheight = 1;
                    gbc.fill = gbc.HORIZONTAL;
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    add(optionsLbs[i], gbc);
                    if (i == 0) {
                        optionsLbs[0].setText("   True");
                    }
                    else {
                        optionsLbs[1].setText("   False");
                    }

                    invalidate();
                    getLayout().layoutContainer(this);

                }
                // An unanswered question leaves both buttons clear.
                if (((TFQuestion) dq).isAnswered()) {
                    if (((TFQuestion) dq).getSelectedAnswer()) {
                        optionsJrb[0].setSelected(true);
                    }
                    else {
                        optionsJrb[1].setSelected(true);
                    }
                }
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.gridwidth = 2;
                gbc.gridheight = 1;
                gbc.fill = gbc.BOTH;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                add(new JLabel(), gbc);

            }
            else if (dq instanceof FIBQuestion) {
                // Fill-in questions use one text field in column 1; column 0 stays empty.
                optionLb.setText("Fill in your answer...");
                gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = gbc.HORIZONTAL;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                add(fibTf, gbc);

                gbc.gridx = 1;
                gbc.gridy = 2;
                gbc.gridwidth = 1;
                gbc.gridheight = 1;
                gbc.fill = gbc.BOTH;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                add(new JLabel(), gbc);
                // The field is shared by all fill-in questions, so an unanswered one must clear it
                // or the previous answer would show.
                if (((FIBQuestion) dq).isAnswered()) {
                    String sans = ((FIBQuestion) dq).getAnswer();
                    fibTf.setText(sans);
                }
                else {
                    fibTf.setText("");
                }

                invalidate();
                getLayout().layoutContainer(this);
            }

        }

        /**
         * Runs only for checkbox changes; deselections pass through unchecked.
         */
        public void itemStateChanged(ItemEvent ie) {
            JCheckBox src = (JCheckBox) ie.getItemSelectable();
            if (ie.getStateChange() == ItemEvent.SELECTED) {

                // Assumes the displayed question is multiple choice, which holds while checkboxes
                // are on screen.
                boolean[] correctChoices = ((MultipleChoice) displayedQuestion).getCorrectChoices();

                int trueCt = 0;
                int checkCt = 0;
                // Counts correct choices and ticked boxes over the first correctChoices.length
                // options, reading the box with the same index.
                for (int kk = 0; kk < correctChoices.length; kk++) {
                    if (correctChoices[kk]) {
                        trueCt++;
                    }
                    if (optionsChb[kk].isSelected()) {
                        checkCt++;
                    }
                }

                // more boxes checked than there are correct choices: undo this selection
                if (checkCt > trueCt) {
                    // With correct choices {true, false, true, false}, ticking a third box gives 3
                    // ticks against 2, so the dialog appears and the new tick is undone.
                    String msg = new StringBuffer("<html>You can select only ").append(trueCt)
                            .append(" options for this question.<p> " +
                                    "Please deselect any other option to select this option.</html>").toString();
                    MsgDialog md = new MsgDialog(QBTestController.getAppFrame(), "Invalid Selection",
                            msg, new String[]{"OK"}, new int[]{1});
                    md.setSize(350, 175);
                    md.setLocationRelativeTo(QBTestController.getAppFrame());
                    md.putVisible(true);
                    // Unticking fires a DESELECTED event, which this method ignores, so it does
                    // not loop.
                    src.setSelected(false);
                }
            }

        }

        // copies the current selection from the widgets back into the displayed question
        public void reverseUpdate() {
            // Nothing is written when no question has been shown.
            Question dq = displayedQuestion;
            if (dq == null) {
                return;
            }
            // True/false: button 0 stores true, button 1 stores false, and neither marks the
            // question unanswered without changing its stored answer.
            if (dq instanceof TFQuestion) {
                TFQuestion tf = (TFQuestion) dq;
                if (optionsJrb[0].isSelected()) {
                    tf.setSelectedAnswer(true);
                    dq.setAnswered(true);
                }
                else if (optionsJrb[1].isSelected()) {
                    tf.setSelectedAnswer(false);
                    dq.setAnswered(true);
                }
                else {
                    dq.setAnswered(false);
                }
            }

            else if (dq instanceof FIBQuestion) {
                String tmp = fibTf.getText();
                if (tmp == null || tmp.trim().length() == 0) {
                    dq.setAnswered(false);
                }
                else {
                    ((FIBQuestion) dq).setAnswer(tmp);
                    dq.setAnswered(true);
                }
            }
            else if (dq instanceof MCQuestion) {
                // Only the first ncs widgets are read, the number of options the question has.
                int ncs = ((MCQuestion) dq).getOptions().length;
                if (dq instanceof OneChoice) {
                    // Unselected buttons before the selected one set answered to false until the
                    // selected one sets it true: with button 2 selected, false is set twice, then
                    // choice 2 is stored. With none selected the question ends unanswered and
                    // keeps its old choice.
                    for (int cnt = 0; cnt < ncs; cnt++) {
                        if (optionsJrb[cnt].isSelected()) {
                            ((OneChoice) dq).setSelectedChoice(cnt);
                            dq.setAnswered(true);
                            break;
                        }
                        else {
                            dq.setAnswered(false);
                        }
                    }
                }
                else if (dq instanceof MultipleChoice) {


                    // A new array of ncs flags replaces the stored selection on every call, even
                    // when nothing is ticked.
                    boolean[] checks = new boolean[ncs];
                    boolean got = false;
                    for (int j = 0; j < ncs; j++) {
                        if (optionsChb[j].isSelected()) {
                            checks[j] = true;
                            dq.setAnswered(true);
                            got = true;
                        }
                    }
                    ((MultipleChoice) dq).setSelectedChoices(checks);
                    // answered becomes true as soon as any box is ticked; with none ticked it is
                    // set false here.
                    if (!got) {
                        dq.setAnswered(false);
                    }
                }

            }
        }

        /**
         * The question is recorded even when null, which makes reverseUpdate do nothing until
         * another question is shown.
         */
        public void updateView(Question q) {
            displayedQuestion = q;
            // A null question leaves the widgets of the previous one in place.
            if (q == null) {
                return;
            }
            initGui();

        }

    }

}
