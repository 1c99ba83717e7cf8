/*
 * Shows one answered test question at a time for review: its section and toughness, the problem
 * text, each option marked against the user's answer, and per-option and general comments. A
 * QBResultModel arrives through one of the two update methods and is kept in rm. Until then the
 * Previous, Next and View buttons do nothing. Previous and Next move the model's test cursor and
 * pass the returned question to updateView. updateView fills the header and problem area, then
 * hands the question to the nested OptionsCommentsPanel, which shares the outer panel's problem
 * area and big-view dialog. Calling setViewButtonPanel swaps the navigation buttons for a
 * question-id field whose View button posts a view event instead.
 */
package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MCQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class QuestionAnalysisPanel extends QBBasePanel implements ActionListener {

	private JTextArea probJta;
	/**
	 * Indexed directly by Question.getToughness, so toughness values run from 0 ("Very Easy") to 4
	 * ("Real Brainer").
	 */
	public static String[] toughName = { "Very Easy", "Easy", "Tough", "Very Tough", "Real Brainer" };

	private OptionsCommentsPanel ocPanel;
	private JPanel questionPanel;
	private JPanel buttonPanel;
	private JButton prevBt;
	private JButton nextBt;
	private JLabel msgLb;

	/**
	 * Set only by the update methods; every button action is ignored while it is null.
	 */
	private QBResultModel rm;

	// big view - when double-clicked on problem statement or general comments
	final JDialog bigView = new JDialog(QBTestController.getAppFrame(), "Big View");
	/**
	 * The instance built in the constructor is never shown; each double-click handled by the
	 * nested panel replaces it with a new text area.
	 */
	private JTextArea bigJta;

	// View other questions
	private JTextField qIdTf;
	private JButton viewBt;
	private JLabel viewLb;

	public QuestionAnalysisPanel() {

		probJta = new JTextArea();
		ocPanel = new OptionsCommentsPanel(this);
		questionPanel = new JPanel();
		buttonPanel = new JPanel();
		prevBt = new JButton("Previous");
		nextBt = new JButton(" Next ");
		msgLb = new JLabel();
		rm = null;
		bigJta = new JTextArea();
		qIdTf = new JTextField();
		viewBt = new JButton("View");
		viewLb = new JLabel("View Question");

		prevBt.addActionListener(this);
		nextBt.addActionListener(this);

		// The nested panel also receives clicks on the problem text, which lets a double-click
		// there open the big view.
		probJta.addMouseListener(ocPanel);
		probJta.setEditable(false);
		probJta.setWrapStyleWord(true);
		probJta.setLineWrap(true);
		bigJta.setEditable(false);
		bigJta.setWrapStyleWord(true);
		bigJta.setLineWrap(true);

		createButtonPanel();
		createQuestionPanel();
		initGui();
		bigView.setSize(700, 400);
		bigView.setLocationRelativeTo(QBTestController.getAppFrame());
		// Closing the dialog only hides it, so the same dialog is reused by every later
		// double-click.
		bigView.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				bigView.setVisible(false);
			}
		});
	}

	public void actionPerformed(ActionEvent ae) {
		Object obj = ae.getSource();
		// Without a model there is no test cursor to move, so every button is ignored, View
		// included.
		if (rm == null) {
			return;
		}
		if (obj == prevBt) {
			// The test cursor moves back one question; a null is taken to mean it is already at
			// the first, and the shown question stays as it is.
			Question q = (Question) rm.getTestImpl().getPrevious();
			if (q == null) {
				msgLb.setText("First Question");
			} else {
				updateView(q);
			}
		} // end - if - obj == prevBt
		else if (obj == nextBt) {
			Question q = (Question) rm.getTestImpl().getNext();
			if (q == null) {
				msgLb.setText("Last Question");
			} else {
				updateView(q);
			}
		} // end - if - obj == nextBt
		else if (obj == viewBt) {
			QBViewEvent e = new QBViewEvent(this, QBViewEvent.QBQAP_VIEW_QUESTION, ae);
			// The id is sent as trimmed text, so typing " 12 " posts "12"; turning it into a
			// question is left to whoever receives the event.
			e.data = qIdTf.getText().trim();
			postQBViewEvent(e);

		}
	} // end - actionPerformed

	private void createButtonPanel() {
		// Empty labels with weightx 1.0 in columns 0 and 3 take all spare width equally, which
		// keeps Previous and Next centred.
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints cts = new GridBagConstraints();

		cts.gridx = 0;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.HORIZONTAL;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 1.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(new JLabel(), cts);

		cts.gridx = 1;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.NONE;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 0.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(prevBt, cts);

		cts.gridx = 2;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.NONE;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 0.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(nextBt, cts);

		cts.gridx = 3;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.HORIZONTAL;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 1.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(0, 5, 0, 5);
		buttonPanel.add(new JLabel(), cts);
	}

	private void createQuestionPanel() {
		// Zero rows and one column stack the problem text above the options and comments panel,
		// each getting equal height.
		questionPanel.setLayout(new GridLayout(0, 1));

		JScrollPane probSp = new JScrollPane(probJta);
		questionPanel.add(probSp);

		questionPanel.add(ocPanel);

	}

	// for designing final gui
	private void initGui() {
		setLayout(new BorderLayout());
		// msgLb serves both as the section and toughness header and as the navigation status line.
		this.add("North", msgLb);
		this.add("Center", questionPanel);
		this.add("South", buttonPanel);
	}

	public static void main(String[] args) throws Exception {
		// Stand-alone demo: opens a bank file, wraps all its questions and sections in a test and
		// passes the model to update with a null argument, which shows whatever the first getNext
		// returns.
		QuestionAnalysisPanel qp = new QuestionAnalysisPanel();
		BankManager bm = BankManagerFactory.openBank("Java2Certification.qb");
		QBResultModel rm = new QBResultModel(new QBTestImpl(bm.getAllQuestions(), bm.getAllSections()));
		qp.update(rm, null);
		JFrame fm = new JFrame();
		fm.setSize(600, 400);
		fm.getContentPane().add("Center", qp);
		fm.setVisible(true);
	}

	// to change button panel for viewing other question
	public void setViewButtonPanel() {
		// View gets its listener only here, so the button does nothing until this method runs; the
		// id field is also cleared on each call.
		viewBt.addActionListener(this);
		// Previous and Next are removed, so after this call the panel can no longer step through
		// the test.
		buttonPanel.removeAll();
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints cts = new GridBagConstraints();
		cts.gridx = 0;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.NONE;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 0.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(viewLb, cts);

		cts.gridx = 1;
		cts.gridy = 0;
		// The id field spans two columns and takes all spare width, so the label and View button
		// keep their natural size.
		cts.gridwidth = 2;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.HORIZONTAL;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 1.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		qIdTf.setText("");
		buttonPanel.add(qIdTf, cts);

		cts.gridx = 3;
		cts.gridy = 0;
		cts.gridwidth = 1;
		cts.gridheight = 1;
		cts.fill = GridBagConstraints.NONE;
		cts.anchor = GridBagConstraints.CENTER;
		cts.weightx = 0.0;
		cts.weighty = 0.0;
		cts.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(viewBt, cts);
	}

	public void update(Observable o, Object obj) {
		// A null observable is ignored, leaving any earlier model in place.
		if (o == null) {
			return;
		}
		rm = (QBResultModel) o;
		
		// Each notification advances the test cursor by one question rather than re-showing the
		// current one.
		Question q = (Question) rm.getTestImpl().getNext();
		if (q == null) {
			msgLb.setText("Last Question");
		} else {
			updateView(q);
		}
	}

	public void update(Vector v, Object o) {
		// Element 0 must be the QBResultModel and element 1 the Question or null.
		rm = (QBResultModel) v.get(0);
		Question q = (Question) v.get(1);
		String msg = "Question View";
		// A null question changes only the message, since updateView returns at once on null and
		// the earlier content stays on screen.
		if (q == null) {
			msg = "No Question to view";
		}
		msgLb.setText(msg);
		updateView(q);
	}

	public void updateView(Question q) {
		Object s = null;
		if (q == null) {
			return;
		}
		// The section map is looked up with the question's section number boxed as an Integer.
		s = rm.getTestImpl().getAllSections().get(new Integer(q.getSection()));
		// Example: section "Basics" with toughness 2 gives "Section : Basics    Toughness :
		// Tough".
		String sName = "Section : " + s + "    Toughness :  " + toughName[q.getToughness()];
		msgLb.setText(sName);
		probJta.setText("");

		// The big view copies this whole text, so the id line appears there too.
		probJta.setText("Question ID :" + q.getId() + "\n" + q.getProblem());

		ocPanel.updateView(q);

	}

	/**
	 * Lower half of the question view: a scrolled list of options above a tabbed comments area,
	 * with an option's comment shown on hover or click.
	 */
	private static class OptionsCommentsPanel extends JPanel implements MouseListener, MouseMotionListener {
		JPanel optionsPanel;
		JLabel[] optionLbs;
		JLabel commentLb;
		JTextArea generalCommentsJta;
		JPanel commentsPanel;
		JPanel optionCommentsPanel;
		JLabel probTypeLb;
		JLabel fibMsg;
		JTabbedPane tabP;
		/**
		 * Five slots, one per option label, rebuilt by updateView; slots stay null for
		 * fill-in-the-blank and true/false questions and for missing option comments.
		 */
		String[] opsComments;
		private final QuestionAnalysisPanel qp;
		Color defColor;
		/**
		 * Toggled by every click that is not on one of the two text areas.
		 */
		boolean clickFlag; // means comment on click of mouse will be displayed

		public OptionsCommentsPanel(QuestionAnalysisPanel qp) {

			this.qp = qp;
			optionsPanel = new JPanel();
			// Five labels are created once and reused for every question, so the panel holds at
			// most five options or possible answers.
			optionLbs = new JLabel[5];
			commentsPanel = new JPanel();
			optionCommentsPanel = new JPanel();
			commentLb = new JLabel();
			generalCommentsJta = new JTextArea();
			probTypeLb = new JLabel();
			fibMsg = new JLabel();

			clickFlag = false;
			generalCommentsJta.addMouseListener(this);
			generalCommentsJta.setEditable(false);
			generalCommentsJta.setWrapStyleWord(true);
			generalCommentsJta.setLineWrap(true);

			for (int i = 0; i < 5; i++) {
				optionLbs[i] = new JLabel();
				optionLbs[i].addMouseListener(this);
				optionLbs[i].addMouseMotionListener(this);

			}
			// Read before any label is recoloured, so it holds the default colour used to undo the
			// blue and red highlights.
			defColor = optionLbs[0].getForeground();
			initGui();
		}

		private void createCommentsPanel() {
			tabP = new JTabbedPane();

			optionCommentsPanel.setLayout(new GridLayout(0, 1));
			optionCommentsPanel.add(commentLb);
			JScrollPane ocSp = new JScrollPane(optionCommentsPanel);
			// This is tab index 0, which mouseClicked selects when an option is clicked.
			tabP.addTab("Option Comments", null, ocSp, "Shows the comments associated with the clicked option");

			JPanel generalCommentsPanel = new JPanel();
			generalCommentsPanel.setLayout(new GridLayout(0, 1));
			generalCommentsPanel.add(generalCommentsJta);
			JScrollPane generalCommentsSp = new JScrollPane(generalCommentsPanel);
			tabP.addTab("General Comments", null, generalCommentsSp,
					"Shows general comments, tips and reference material for this question");

			commentsPanel.setLayout(new GridLayout(0, 1));
			commentsPanel.add(tabP);

		}

		private String getHtml(JComponent comp, String s) {
			return "<html>";
		}

		public void initGui() {
			setLayout(new GridLayout(0, 1));
			optionsPanel.setLayout(new GridLayout(0, 1));
			this.add(new JScrollPane(optionsPanel));
			createCommentsPanel();

			this.add(commentsPanel);
		}

		public void mouseClicked(MouseEvent me) {
			Object obj = me.getSource();
			// The problem area belongs to the outer panel and reaches this handler because the
			// outer constructor registers this panel as its mouse listener.
			if (obj == qp.probJta) {
				try {
					// Only a click count above one opens the big view; a single click does nothing
					// here.
					if (me.getClickCount() > 1) {
						// A new text area is filled with a copy of the text, which leaves the
						// original area where it is in the main view.
						qp.bigJta = new JTextArea(qp.probJta.getText());
						qp.bigJta.setEditable(false);
						qp.bigJta.setWrapStyleWord(true);
						qp.bigJta.setLineWrap(true);

						// Old content is removed before the new scroll pane is added to the
						// centre, so the dialog shows only the latest text.
						qp.bigView.getContentPane().removeAll();
						qp.bigView.getContentPane().getLayout().layoutContainer(qp.bigView.getContentPane());
						qp.bigView.getContentPane().add("Center",
								new JScrollPane(qp.bigJta, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
										JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

						qp.bigView.getContentPane().getLayout().layoutContainer(qp.bigView.getContentPane());
						qp.bigView.setVisible(true);

					}
				} catch (Exception e) {
					// Any failure is printed and the click is otherwise dropped.
					System.out.println(e.getMessage());
				}

			} else if (obj == generalCommentsJta) {
				try {
					if (me.getClickCount() > 1) {
						// Same steps as for the problem text, copying the general comments
						// instead.
						qp.bigJta = new JTextArea(generalCommentsJta.getText());
						qp.bigJta.setEditable(false);
						qp.bigJta.setWrapStyleWord(true);
						qp.bigJta.setLineWrap(true);

						qp.bigView.getContentPane().removeAll();
						qp.bigView.getContentPane().getLayout().layoutContainer(qp.bigView.getContentPane());
						qp.bigView.getContentPane().add("Center",
								new JScrollPane(qp.bigJta, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
										JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));

						qp.bigView.getContentPane().getLayout().layoutContainer(qp.bigView.getContentPane());
						qp.bigView.setVisible(true);
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			} else {
				// if comment is already displayed on click then hide
				clickFlag = !clickFlag;
				// The first click on an option shows its comment and pins it because clickFlag
				// becomes true; a second click on that option toggles the flag back, so hovering
				// updates the comment again.
				for (int i = 0; i < 5; i++) {
					if (obj == optionLbs[i]) {
						commentLb.setText(opsComments[i]);
						// Switches to the Option Comments tab so the chosen comment is visible
						// even if General Comments was open.
						tabP.setSelectedIndex(0);
					}
				}

			}
			this.validate();
		}

		public void mouseDragged(MouseEvent me) {
		}

		public void mouseEntered(MouseEvent me) {

		}

		public void mouseExited(MouseEvent me) {

		}

		public void mouseMoved(MouseEvent me) {
			// While clickFlag is set, the comment chosen by a click stays shown.
			if (clickFlag) {
				return;
			}
			Object obj = me.getSource();
			// Any motion over a label, not just entering it, refreshes commentLb with that
			// option's comment; a null slot leaves the label empty.
			for (int i = 0; i < 5; i++) {
				if (obj == optionLbs[i]) {
					commentLb.setText(opsComments[i]);
				}
			}
			this.validate();
		}

		public void mousePressed(MouseEvent me) {
		}

		public void mouseReleased(MouseEvent me) {

		}

		public void updateView(Question q) {

			// Prefixes for option text: R for a correct pick, X for a wrong pick and blanks
			// otherwise.
			String rightMark = " R  ";
			String wrongMark = " X  ";
			String noMark = "      ";
			fibMsg.setForeground(defColor);
			fibMsg.setText("");
			commentLb.setText("");

			// A fresh array for each question means hover and click never show comments left from
			// the previous question.
			opsComments = new String[5];
			generalCommentsJta.setText(q.getComments());
			optionsPanel.removeAll();
			// The panel is cleared, laid out with one blank label, then cleared and laid out again
			// before the type-specific labels are added.
			optionsPanel.add(new JLabel());
			this.validate();
			optionsPanel.getLayout().layoutContainer(optionsPanel);
			optionsPanel.validate();

			optionsPanel.removeAll();
			optionsPanel.getLayout().layoutContainer(optionsPanel);
			optionsPanel.validate();
			// The shared labels may come back in the same places, so only a repaint shows their
			// new text.
			optionsPanel.repaint();
			// Tooltips left by an earlier multiple-choice question are cleared, so
			// fill-in-the-blank and true/false labels carry empty tips.
			for (int i = 0; i < 5; i++) {
				optionLbs[i].setToolTipText("");
			}

			if (q instanceof FIBQuestion) {

				FIBQuestion fibq = (FIBQuestion) q;
				optionsPanel.add(fibMsg);
				String[] posAns = fibq.getPossibleAnswers();

				// Each possible answer takes the next shared label in order and is shown in blue.
				for (int i = 0; i < posAns.length; i++) {
					optionLbs[i].setText("");
					optionLbs[i].setForeground(Color.blue);
					optionLbs[i].setText(posAns[i]);
					optionsPanel.add(optionLbs[i]);
				}
				// Wrong and answered gives a red message, right and answered keeps the default
				// colour, and unanswered gives a red message.
				if (!fibq.isCorrect() && fibq.isAnswered()) {
					fibMsg.setText(" You answered Wrong : " + fibq.getAnswer());
					fibMsg.setForeground(Color.red);
				} else if (fibq.isCorrect() && fibq.isAnswered()) {
					fibMsg.setText(" You answered Right : " + fibq.getAnswer());
					fibMsg.setForeground(defColor);
				} else if (!fibq.isAnswered()) {
					fibMsg.setText(" Unanswered.");
					fibMsg.setForeground(Color.red);
				}
				
				this.validate();
				// Returning here skips the tooltip and option code below, which applies only to
				// MCQuestion.
				return;

			} else if (q instanceof TFQuestion) {
				TFQuestion tfq = (TFQuestion) q;

				if (!tfq.isCorrect() && tfq.isAnswered()) {
					fibMsg.setText(" You answered Wrong : " + tfq.getSelectedAnswer());
					fibMsg.setForeground(Color.red);
				} else if (tfq.isCorrect() && tfq.isAnswered()) {
					fibMsg.setText(" You answered Right : " + tfq.getSelectedAnswer());
					fibMsg.setForeground(defColor);
				} else if (!tfq.isAnswered()) {
					fibMsg.setText(" Unanswered.");
					fibMsg.setForeground(Color.red);
				}
				
				// Only label 0 is used, holding the correct answer in blue.
				optionLbs[0].setForeground(Color.blue);
				optionLbs[0].setText("Correct Answer : " + tfq.getCorrectAnswer());
				optionsPanel.add(fibMsg);
				// The correct answer is added only when isCorrect is false, so a right answer
				// shows just the status line.
				if (!tfq.isCorrect())
					optionsPanel.add(optionLbs[0]);
				this.validate();
				
			} else {
				// comments initialisation

				if (q instanceof MCQuestion) {
					MCQuestion mcq = (MCQuestion) q;

					String[] options = mcq.getOptions();
					// The question's comments fill the five-slot array, which stays five long
					// when the question has fewer comments or none.
					String[] comments = mcq.getOptionComments(); // comments cho tung
															// cau tra loi cua phep
															// 1-trong-nhieu
															// true-false
					if (comments != null) {
						// Example: three comments fill slots 0 to 2 and leave 3 and 4 null; seven
						// comments keep only the first five.
						System.arraycopy(comments, 0, opsComments, 0, Math.min(comments.length, 5));
					}

					if (opsComments != null) {
						for (int i = 0; i < opsComments.length; i++) {
							// Null or blank comments get the "No Comments" tip, so each of the
							// five labels ends up with a tip.
							if (opsComments[i] != null && opsComments[i].trim().length() > 0) {
								optionLbs[i].setToolTipText(opsComments[i]);
							} else {
								optionLbs[i].setToolTipText("No Comments");
							}

						}
					} // end of if for tool tip

					if (q instanceof MultipleChoice) {
						if (!q.isAnswered()) {
							fibMsg.setText(" Unanswered . Correct options are shown in Blue color.");
							fibMsg.setForeground(Color.red);
						} else if (!q.isCorrect()) {
							fibMsg.setText(" You answered Wrong. Correct options are shown in Blue color.");
							fibMsg.setForeground(Color.red);
						} else {
							fibMsg.setText(" You answered Right. Correct options are shown in Blue color.");
							fibMsg.setForeground(defColor);
						}
						optionsPanel.add(fibMsg);
						MultipleChoice mc = (MultipleChoice) q;
						// Both arrays are read by option index for each option, so each must be at
						// least as long as options.
						boolean[] correctOptions = mc.getCorrectChoices();
						boolean[] selectedOptions = mc.getSelectedChoices();
						for (int i = 0; i < options.length; i++) {
							String ops = options[i];
							optionLbs[i].setForeground(defColor); // mac dinh
							// Example: correct {true, false, true} with selected {true, true,
							// false} gives " R  " on option 0, " X  " on option 1 and blanks on
							// option 2, with options 0 and 2 in blue.
							if (selectedOptions[i] && correctOptions[i]) {
								ops = rightMark + ops;
							} else if (selectedOptions[i] && !correctOptions[i]) {
								ops = wrongMark + ops;
							} else {
								ops = noMark + ops;
							}
							optionLbs[i].setText(ops);

							// Colour follows correctness regardless of the pick, so a correct
							// option the user missed is blue with no mark.
							if (correctOptions[i]) {
								optionLbs[i].setForeground(Color.blue);
							} else {
								optionLbs[i].setForeground(defColor);
							}
							optionsPanel.add(optionLbs[i]);
							this.validate();
						}
						this.validate();
					} else if (q instanceof OneChoice) {
						OneChoice oc = (OneChoice) q;
						if (!oc.isAnswered()) {
							fibMsg.setText(" Unanswered . Correct option is shown in Blue color.");
							fibMsg.setForeground(Color.red);
						} else if (!oc.isCorrect()) {
							fibMsg.setText(" You answered Wrong. Correct option is shown in Blue color.");
							fibMsg.setForeground(Color.red);
						} else {
							fibMsg.setText(" You answered Right. Correct option is shown in Blue color.");
							fibMsg.setForeground(defColor);
						}
						optionsPanel.add(fibMsg);
						// Options are compared with these indexes by position; for example,
						// correct 2 with selected 1 puts " X  " on option 1 and leaves option 2
						// blue and unmarked.
						int correctOption = oc.getCorrectChoice();
						int selectedOption = oc.getSelectedChoice();

						for (int i = 0; i < options.length; i++) {
							optionLbs[i].setForeground(defColor); // mac dinh
							String ops = options[i];
							if (i == correctOption) {
								optionLbs[i].setForeground(Color.blue);
							}
							if (i == selectedOption && selectedOption == correctOption) {
								ops = rightMark + ops;
							} else if (i == selectedOption && selectedOption != correctOption) {
								ops = wrongMark + ops;
							} else {
								ops = noMark + ops;
							}
							optionLbs[i].setText(ops);
							optionsPanel.add(optionLbs[i]);
							this.validate();
						}
						this.validate();
					}
					this.validate();
					// Lays out the options panel at once now that all its labels have been added.
					optionsPanel.getLayout().layoutContainer(optionsPanel);
				}
			} // end else - for all type of question other than TF Q

		}
	}
}
