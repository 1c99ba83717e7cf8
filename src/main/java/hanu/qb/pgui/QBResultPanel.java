/*
 * Shows the scores of a finished test as overall bars plus sectionwise and toughnesswise tabs,
 * lets the user switch to an answer review, and saves the same figures to a text file. update
 * receives the QBResultModel as an Observable, keeps it in model and pushes it into the overall,
 * details and review panels; until then every button click is ignored. showResultPanel and
 * showReviewPanel rebuild this panel around one shared buttonPanel, and the Review and Result
 * buttons are always enabled in opposite states so only the other view can be chosen. A question
 * clicked in the review panel returns through viewChanged, which moves the test pointer and opens
 * a non-modal analysis dialog; Done is only forwarded as a view event.
 */
package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.gui.QBViewListener;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.perm2.Question;
import hanu.qb.util.MsgDialog;
import hanu.qb.util.SelectFileDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

/**
 * Acts both as the handler for its own four buttons and as the listener for events posted by the
 * review panel.
 */
public class QBResultPanel extends QBBasePanel implements ActionListener, QBViewListener {

	private DetailsPanel detailsPanel;
	private OverAllPanel overAllPanel;
	private JPanel buttonPanel;
	private JButton resultBt, reviewBt, saveResultBt, doneBt;
	private QBReviewPanel reviewPanel;
	private QuestionAnalysisPanel qaPanel;
	/**
	 * Non-modal dialog that holds qaPanel; built in the constructor and rebuilt by
	 * showAnalysisDialog only if it is null.
	 */
	JDialog analysisDialog;
	/**
	 * Stays null until update is called with a non-null Observable, and actionPerformed returns
	 * early while it is null.
	 */
	QBResultModel model = null;

	/**
	 * Order matters here: the buttons must exist before createButtonPanel places them, and qaPanel
	 * before createAnalysisDialog adds it. The panel starts on the result view with Review enabled
	 * and Result disabled, the same state update restores.
	 */
	public QBResultPanel() {
		overAllPanel = new OverAllPanel(this);
		detailsPanel = new DetailsPanel(this);
		resultBt = new JButton("Test Result");
		doneBt = new JButton(" Done ");
		buttonPanel = new JPanel();
		reviewBt = new JButton("Review Answers");
		saveResultBt = new JButton("Save Result");
		resultBt.addActionListener(this);
		doneBt.addActionListener(this);
		reviewBt.addActionListener(this);
		saveResultBt.addActionListener(this);
		analysisDialog = null;
		qaPanel = new QuestionAnalysisPanel();
		createButtonPanel();
		createAnalysisDialog();
		reviewPanel = new QBReviewPanel();
		reviewPanel.addQBViewListener(this);
		showResultPanel();
		reviewBt.setEnabled(true);
		resultBt.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {

		if (model == null) {
			return;
		}
		Object source = e.getSource();

		if (source == reviewBt) {
			showReviewPanel();
			reviewBt.setEnabled(false);
			resultBt.setEnabled(true);
		}
		else if (source == doneBt) {
			// Done does not change this panel; it posts a QBTCP_VIEW_BANK_DATA event that carries
			// the original ActionEvent to listeners registered on the base panel.
			postQBViewEvent(new QBViewEvent(this, QBViewEvent.QBTCP_VIEW_BANK_DATA, e));
		}
		else if (source == resultBt) {
			showResultPanel();
			reviewBt.setEnabled(true);
			resultBt.setEnabled(false);
		}
		else if (source == saveResultBt) {
			if (model == null) {
				return;
			}
			SelectFileDialog dialog = new SelectFileDialog(QBTestController.getAppFrame());
			dialog.setLocationRelativeTo(QBTestController.getAppFrame());
			dialog.setTitle("Select File ");
			dialog.setSize(300, 100);

			dialog.setVisible(true);

			// The name is read after setVisible returns; a null or empty name ends the save
			// without creating a file.
			String fileName = dialog.getFileName();

			if (fileName == null || fileName.length() == 0) {
				return;
			}

			PrintWriter writer = null;
			try {

				// Same formulas as OverAllPanel.updateView. With 20 questions min is ceil(12.2) =
				// 13, and 15 correct gives 1500 / 20 = 75%. Zero questions makes the division
				// throw ArithmeticException, which the catch below turns into the error dialog.
				int numQuestions = model.getQuestions().size();
				int min = (int) Math.ceil(0.61 * numQuestions);
				int got = model.getTotalCorrect();
				int totalGot = Math.round((100 * got) / numQuestions);

				// FileOutputStream creates or truncates the file; if it cannot be opened the
				// exception goes to the catch block and nothing is written.
				writer = new PrintWriter(new FileOutputStream(fileName));

				writer.println("-------------- Over all Test Result-------------");
				writer.println("================================================");
				writer.println("Total number of Questions :" + numQuestions);
				writer.println("You needed (61%): " + min );
				writer.println("You Got    (" + totalGot + "%): " + got );
				writer.println("");
				writer.println("");

				writer.println("----------- Sectionwise Test Result ------------");
				writer.println("================================================");
				Hashtable sections = model.getAllSections();
				Hashtable sectionsResult = model.getSectionResult();
				Hashtable eachQuestions = model.getAllQuestions();

				// Sections are written in the Hashtable's enumeration order, not sorted; names
				// come from the sections table under the same key as the counts.
				Enumeration keys = sectionsResult.keys();

				Object key;
				while (keys.hasMoreElements()) {
					key = keys.nextElement();
					writer.println("Section :" + sections.get(key));
					int correct = 0;
					// A section missing from the result table is reported as 0 correct rather than
					// skipped.
					Integer correctCount = (Integer) sectionsResult.get(key);
					if (correctCount == null) {
						correctCount = new Integer(correct);
					}
					correct = correctCount.intValue();
					int num = 0;
					Vector vec = (Vector) eachQuestions.get(key);
					if (vec == null) {
						num = 0;
					} else {
						num = vec.size();
					}
					// Integer division truncates before Math.round sees the value, so 2 of 3
					// prints 66, not 67. A section with no questions (num 0) gives 0%, as on screen.
					int d = num == 0 ? 0 : Math.round(((correct * 1000) / num) / 10);
					writer.println("You got :" + d + "%  :  " + correct + " out of " + num + ".");

					writer.println("");
					writer.println("");
				}

				// Toughness keys are Integer levels used directly as indexes into the five names
				// in s, so a key outside 0 to 4 throws and ends up in the catch block.
				Hashtable tough = model.getToughnessResult();
				Hashtable totTough = model.getTotalTough();
				writer.println("---------- Toughnesswise Test Result -----------");
				writer.println("================================================");
				keys = tough.keys();
				Integer num;
				while (keys.hasMoreElements()) {
					String s[] = {
						"Very Easy", "Easy", "Tough", "Very Tough", "Real Brainer"
					};
					num = (Integer) keys.nextElement();
					int correct = ((Integer) tough.get(num)).intValue();
					int total = ((Integer) totTough.get(num)).intValue();
					// Same per-mille-then-tenths arithmetic as the sections, e.g. 3 of 4 gives 750
					// then 75%; a total of 0 throws ArithmeticException, which the catch reports.
					int d = Math.round(((correct * 1000) / total) / 10);

					writer.println(s[num.intValue()]);
					writer.println("You Got : " + d + "%  : " + correct + " out of " + total);
				}

			} catch (Exception ex) {
				System.out.println("Unable to store TestResult ...");
				ex.printStackTrace();

				String errorMsg;
				errorMsg = "<html>Unable to store Test Result to the specified file.<p>"
				           + ex.getClass() + "</html>";

				MsgDialog errorDialog = new MsgDialog(QBTestController.getAppFrame(),
				                                      "Unable To store Test Result",
				                                      errorMsg, new String[]{"OK"}, new int[]{1});
				errorDialog.setSize(400, 200);

				errorDialog.setLocationRelativeTo(QBTestController.getAppFrame());
				errorDialog.putVisible(true);
			} finally {
				// Closing in finally flushes the PrintWriter on both success and failure; writer
				// stays null if the stream was never opened.
				if (writer != null) {
					writer.close();
				}
			}

		}

	}

	/**
	 * The owner is the application frame and the dialog is non-modal, so the review stays usable
	 * while it is open. Closing only hides it, so the same dialog and qaPanel are reused on the
	 * next click. Its size is 12/13 of the screen width by 11/13 of the height, e.g. 1200 by 880
	 * on a 1300 by 1040 screen.
	 */
	private void createAnalysisDialog() {
		analysisDialog = new JDialog(QBTestController.getAppFrame(), false);
		analysisDialog.setTitle("Question Review");
		analysisDialog.getContentPane().add("Center", qaPanel);
		analysisDialog.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent we) {
		        analysisDialog.setVisible(false);
		    }


		});
		Dimension dim;

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dim = new Dimension();

		dim.height = (11 * screenSize.height) / 13;
		dim.width = (12 * screenSize.width) / 13;

		analysisDialog.setSize(dim.width, dim.height);
	}

	/**
	 * Empty labels in columns 0 and 5 take all extra width (weightx 1.0) while the four buttons in
	 * columns 1 to 4 keep their preferred size, which centres the buttons in the row.
	 */
	private void createButtonPanel() {
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(new JLabel(), gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(reviewBt, gbc);

		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(resultBt, gbc);

		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(saveResultBt, gbc);

		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(doneBt, gbc);

		gbc.gridx = 5;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(0, 5, 0, 5);
		buttonPanel.add(new JLabel(), gbc);
	}


	/**
	 * Shows the pass mark and the obtained score as two progress bars with text beside them.
	 */
	private static class OverAllPanel extends JPanel {
		private final QBResultPanel resultPanel;
		private JLabel ratingLb;
		private JProgressBar neededPBar, gotPBar;
		private JLabel neededLb, gotLb, neededOutOfLb, gotOutOfLb;

		public OverAllPanel(QBResultPanel resultPanel) {
			this.resultPanel = resultPanel;
			ratingLb = new JLabel("Overall Rating...");
			// Both bars run from 0 to 1000 so a value is a per-mille score, one step being a tenth
			// of a percent.
			neededPBar = new JProgressBar(0, 1000);
			gotPBar = new JProgressBar(0, 1000);
			neededLb = new JLabel("You Needed :");
			gotLb = new JLabel("You've Got :");
			neededOutOfLb = new JLabel("--");
			gotOutOfLb = new JLabel("--");
			initGui();
		}


		/**
		 * Three rows: the rating label spans all three columns, then the needed and got rows each
		 * hold label, bar and text. Only the bar column has weight, so it takes the spare width.
		 */
		private void initGui() {
			this.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 3;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(5, 5, 5, 5);
			this.add(ratingLb, gbc);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 5, 5, 5);
			this.add(neededLb, gbc);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 0, 5, 5);
			this.add(neededPBar, gbc);

			gbc.gridx = 2;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 0, 5, 5);
			this.add(neededOutOfLb, gbc);


			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 5, 5, 5);
			this.add(gotLb, gbc);

			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 0, 5, 5);
			this.add(gotPBar, gbc);


			gbc.gridx = 2;
			gbc.gridy = 2;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(0, 0, 5, 5);
			this.add(gotOutOfLb, gbc);
		}

		/**
		 * The needed bar is fixed at 610, i.e. 61%. With 40 questions needed is ceil(24.4) = 25;
		 * 30 correct gives val 30000 / 40 = 750 and a label of 75%. Zero questions throws
		 * ArithmeticException, and update does not catch it for this call.
		 */
		public void updateView(QBResultModel model) {

			neededPBar.setValue(610);

			int numQuestions = model.getQuestions().size();
			int needed = (int) Math.ceil(0.61 * numQuestions);
			neededOutOfLb.setText(" 61%  :  " + needed + " out of " + numQuestions);

			int got = model.getTotalCorrect();
			int val = ((1000 * got) / numQuestions);
			gotPBar.setValue(val);

			int intgot = Math.round((100 * got) / numQuestions);
			gotOutOfLb.setText(intgot + "%  :  " + got + " out of " + numQuestions);
		}


	}

	/**
	 * Holds two tabs whose rows are thrown away and rebuilt from the model on every updateView.
	 */
	private static class DetailsPanel extends JPanel {
		private final QBResultPanel resultPanel;

		/**
		 * These arrays are reallocated on each updateView and only hold the components of the
		 * latest build.
		 */
		JLabel[] secsLbs;
		JProgressBar[] secsPBars;
		JLabel[] secsPercentLbs;

		JLabel[] toughLbs;
		JProgressBar[] toughPBars;
		JLabel[] toughPercentLbs;
		private JPanel sectionWisePanel;
		private JPanel toughWisePanel;


		public DetailsPanel(QBResultPanel resultPanel) {
			this.resultPanel = resultPanel;
			sectionWisePanel = new JPanel();
			toughWisePanel = new JPanel();
			// One label per toughness level, indexed 0 to 4; they are created once and re-added on
			// every update.
			toughLbs = new JLabel[5];
			toughLbs[0] = new JLabel("Very Easy");
			toughLbs[1] = new JLabel("Easy");
			toughLbs[2] = new JLabel("Tough");
			toughLbs[3] = new JLabel("Very Tough");
			toughLbs[4] = new JLabel("Real Brainer");
			initGui();
		}


		private void initGui() {
			// A single-column GridLayout makes the tabbed pane fill the whole panel.
			this.setLayout(new GridLayout(0, 1));
			sectionWisePanel.setLayout(new GridBagLayout());
			toughWisePanel.setLayout(new GridBagLayout());

			JTabbedPane pane = new JTabbedPane();
			pane.addTab("Sectionwise Rating", null, sectionWisePanel, null);
			pane.addTab("Toughnesswise Rating", null, toughWisePanel, null);
			this.add(pane);
		}

		/**
		 * Builds one row per key of the section result table, using the running index i as the
		 * grid row. The arrays are sized from that table, so they match the number of loop passes
		 * exactly.
		 */
		public void updateView(QBResultModel model) throws Exception {
			GridBagConstraints gbc = new GridBagConstraints();

			sectionWisePanel.removeAll();
			sectionWisePanel.validate();
			sectionWisePanel.getLayout().layoutContainer(sectionWisePanel);
			Hashtable sections = model.getAllSections();
			Hashtable sectionsResult = model.getSectionResult();
			Hashtable eachQuestions = model.getAllQuestions();
			int size = sectionsResult.size();
			secsLbs = new JLabel[size];
			secsPBars = new JProgressBar[size];
			secsPercentLbs = new JLabel[size];
			Enumeration e = sectionsResult.keys();
			int i = 0;
			Object key;

			while (e.hasMoreElements()) {
				this.validate();
				key = e.nextElement();
				// Section names must be Strings; any other value throws ClassCastException, which
				// update catches and prints.
				secsLbs[i] = new JLabel((String) sections.get(key));
				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 0.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 5, 5, 5);
				sectionWisePanel.add(secsLbs[i], gbc);

				secsPBars[i] = new JProgressBar(0, 1000);
				int correct = 0;
				Integer correctCount = (Integer) sectionsResult.get(key);
				if (correctCount == null) {
					correctCount = new Integer(correct);
				}
				correct = correctCount.intValue();
				int num = 0;
				Vector vec = (Vector) eachQuestions.get(key);
				if (vec == null) {
					num = 0;
				} else {
					num = vec.size();
				}
				// Per-mille on the 0 to 1000 bar scale, e.g. 7 of 8 gives 875 and the label shows
				// 87%. A section with no question vector gives num 0 and 0%.
				int val = num == 0 ? 0 : ((correct * 1000) / num);
				secsPBars[i].setValue(val);
				gbc.gridx = 1;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 1.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 0, 5, 5);
				sectionWisePanel.add(secsPBars[i], gbc);

				// val is already an int, so dividing by 10 truncates: 875 becomes 87.
				int lval = Math.round(val / 10);
				secsPercentLbs[i] = new JLabel(lval + "%  :  " + correct + " out of " + num);

				gbc.gridx = 2;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 0.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 0, 5, 5);
				sectionWisePanel.add(secsPercentLbs[i], gbc);
				sectionWisePanel.validate();
				sectionWisePanel.getLayout().layoutContainer(sectionWisePanel);
				i++;
			}



			// The toughness tab is emptied before its rows are rebuilt.
			toughWisePanel.add(new JLabel());
			toughWisePanel.removeAll();
			toughWisePanel.validate();
			toughWisePanel.getLayout().layoutContainer(toughWisePanel);
			Hashtable tough = model.getToughnessResult();
			Hashtable totTough = model.getTotalTough();
			toughPBars = new JProgressBar[5];
			toughPercentLbs = new JLabel[5];
			e = tough.keys();
			i = 0;
			// Rows follow the enumeration order (gridy i), while components are stored by level,
			// so each level keeps its own array slot whatever order the keys arrive in.
			while (e.hasMoreElements()) {
				Integer num = (Integer) e.nextElement();

				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 0.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 5, 5, 5);
				toughWisePanel.add(toughLbs[num.intValue()], gbc);

				// Slots of levels absent from the toughness table stay null in both arrays.
				toughPBars[num.intValue()] = new JProgressBar(0, 1000);
				int correct = ((Integer) tough.get(num)).intValue();
				int total = ((Integer) totTough.get(num)).intValue();
				// Per-mille score, e.g. 3 of 4 gives 750 shown as 75%; a zero total throws
				// ArithmeticException, caught by update, leaving the rows built so far.
				int val = ((correct * 1000) / total);
				toughPBars[num.intValue()].setValue(val);
				gbc.gridx = 1;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 1.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 0, 5, 5);
				toughWisePanel.add(toughPBars[num.intValue()], gbc);

				int lval = Math.round(val / 10);

				toughPercentLbs[num.intValue()] = new JLabel(lval + "%  :  " + correct + " out of " + total);
				gbc.gridx = 2;
				gbc.gridy = i;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.weightx = 0.0;
				gbc.weighty = 0.0;
				gbc.insets = new Insets(0, 0, 5, 5);
				toughWisePanel.add(toughPercentLbs[num.intValue()], gbc);

				toughWisePanel.validate();
				toughWisePanel.getLayout().layoutContainer(toughWisePanel);


				i++;
			}

		}

	}


	/**
	 * Standalone harness: opens a bank by a relative file name, builds a test over all its
	 * questions and sections, wraps it in a QBResultModel and feeds it to update as an observer
	 * notification would.
	 */
	public static void main(String s[]) throws Exception {

		BankManager bm = BankManagerFactory.openBank("Java2Certification.qb");

		QBTestImpl testImpl = new QBTestImpl(bm.getAllQuestions(), bm.getAllSections());
		QBResultModel m = new QBResultModel(testImpl);
		QBResultPanel pnl = new QBResultPanel();

		JFrame fr = new JFrame();
		fr.setSize(600, 400);

		fr.getContentPane().add("Center", pnl);
		// The frame is shown before update, so the panel first appears with its placeholder labels
		// and is then filled.
		fr.setVisible(true);
		pnl.update(m, null);

	}

	/**
	 * Rebuilds the dialog only if it is null, centres it on the application frame and shows it;
	 * exceptions are printed and not rethrown.
	 */
	private void showAnalysisDialog() {

		try {
			if (analysisDialog == null) {
				createAnalysisDialog();
			}
			analysisDialog.setLocationRelativeTo(QBTestController.getAppFrame());
			analysisDialog.setVisible(true);

		} catch (Exception e) {
			System.out.println("Exception in creating analysisDialog...");
			e.printStackTrace();
		}

	}

	/**
	 * Clears this panel, installs a fresh BorderLayout, and places a wrapper with the overall
	 * panel at North and the details tabs at Center, with the shared buttonPanel at South. The
	 * same component instances are reused, so values set by the last update are still shown.
	 */
	private void showResultPanel() {
		this.removeAll();
		this.getLayout().layoutContainer(this);
		this.setLayout(new BorderLayout());
		this.add("Center", new JLabel());
		this.validate();
		this.getLayout().layoutContainer(this);
		this.removeAll();
		this.getLayout().layoutContainer(this);
		this.setLayout(new BorderLayout());
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add("North", overAllPanel);
		pnl.validate();
		pnl.add("Center", detailsPanel);
		pnl.validate();
		this.add("Center", pnl);
		this.validate();
		this.add("South", buttonPanel);
		this.validate();
		this.getLayout().layoutContainer(this);

	}

	/**
	 * Same rebuild as showResultPanel but with the review panel in the centre; buttonPanel is the
	 * same instance and is re-added after removeAll.
	 */
	private void showReviewPanel() {
		this.removeAll();

		this.getLayout().layoutContainer(this);

		this.setLayout(new BorderLayout());
		this.add("Center", new JLabel());
		this.validate();
		this.getLayout().layoutContainer(this);

		this.removeAll();

		this.getLayout().layoutContainer(this);
		this.setLayout(new BorderLayout());
		this.add("Center", reviewPanel);
		this.validate();
		this.add("South", buttonPanel);
		this.validate();
		this.getLayout().layoutContainer(this);
	}

	/**
	 * A null Observable is ignored and the previous model kept. Otherwise the view resets to the
	 * result screen, the review panel gets the model with a Boolean true argument, and both score
	 * panels are refreshed. Only detailsPanel's exceptions are caught and printed, so a failure
	 * there leaves the tabs partly built.
	 */
	public void update(Observable o, Object arg) {
		if (o == null) {
			return;
		}

		model = (QBResultModel) o;
		showResultPanel();
		reviewBt.setEnabled(true);
		resultBt.setEnabled(false);
		reviewPanel.update(model, new Boolean(true));
		overAllPanel.updateView(model);
		try {
			detailsPanel.updateView(model);
		} catch (Exception e) {
			System.out.println("Exception in update of QBResultPanel " + e);
			e.printStackTrace();
		}
		this.validate();

	}


	/**
	 * Only QBRVP_QUESTION_CLICKED is handled, and its data must be a Question. Its transInt is set
	 * as the test's current pointer before qaPanel.update, so the analysis panel reads the clicked
	 * question when the dialog opens.
	 */
	public void viewChanged(QBViewEvent event) {
		if (event.eventType == QBViewEvent.QBRVP_QUESTION_CLICKED) {

			int location = ((Question) event.data).transInt;

			model.getTestImpl().setCurrentPointer(location);
			qaPanel.update(model, null);
			showAnalysisDialog();
		}
	}


}
