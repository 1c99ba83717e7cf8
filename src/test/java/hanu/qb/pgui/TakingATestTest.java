/*
 * Exercises making, taking and scoring tests through the frame and its controller. Preset, random
 * and level tests are made with menu commands whose suffix picks the set or level. The questions
 * in the test model are then checked against the bank by id, section and toughness. Fixture.answer
 * gives fixed results per section, so the score tables have known values. The screen test clicks
 * through navigation, marking, review and finishing in one sequence, and each step depends on
 * where the previous one left the current question.
 */
package hanu.qb.pgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hanu.qb.gui.QBViewEvent;
import hanu.qb.perm2.Question;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TakingATestTest {

    private static Vector testQuestions(Fixture f) {
        return f.controller.mainModel.getTestModel().getQuestions();
    }

    /**
     * Collecting ids into a set compares a test's questions without regard to their order.
     */
    private static Set<Long> ids(Vector questions) {
        Set<Long> ids = new HashSet<Long>();
        for (Object q : questions) {
            ids.add(((Question) q).getId());
        }
        return ids;
    }

    @Test
    public void standardTestNHoldsEachSectionsNthBlock() throws Exception {
        Fixture f = new Fixture();
        f.menu("PresetTest:9");
        assertEquals(QBTestMainModel.TEST_STATE, f.controller.mainModel.getState());
        Set<Long> expected = new HashSet<Long>();
        // Set 9 should take each section's ninth block of two, at positions (9 - 1) * 2 = 16 and
        // 17. Three sections make the six questions.
        for (int s = 0; s < 3; s++) {
            Vector v = f.controller.bankManager.getQuestionsBySection(s);
            expected.add(((Question) v.get(16)).getId());
            expected.add(((Question) v.get(17)).getId());
        }
        assertEquals(expected, ids(testQuestions(f)));
        assertEquals(6, testQuestions(f).size());

        // Cancelling the test returns the model to its bank state.
        f.button("Cancel Test");
        assertEquals(QBTestMainModel.BANK_DATA_STATE, f.controller.mainModel.getState());
    }

    @Test
    public void aSetTheBankCannotFillShowsWhyAndKeepsTheScreen() throws Exception {
        Fixture f = new Fixture();
        Fixture.Answers a = new Fixture.Answers(Fixture.smallBank(3), "OK");
        f.menu("LoadNewBank");
        a.done();

        a = new Fixture.Answers(null, "OK");
        f.menu("PresetTest:2");
        String seen = a.done().get(0);
        assertTrue(seen, seen.contains("Too few questions in section Only Section"));
        assertTrue(seen, seen.contains("it has 3, and set 2 needs 12"));
        // The refused set leaves the model in its bank state.
        assertEquals(QBTestMainModel.BANK_DATA_STATE, f.controller.mainModel.getState());

        a = new Fixture.Answers(null, "OK");
        f.menu("LevelTest:1");
        assertTrue(a.done().get(0).contains("There are only 3 questions"));
        // A level test on a bank too small for it warns, but still builds a test of the three
        // questions there are.
        assertEquals(3, testQuestions(f).size());
    }

    @Test
    public void randomTestTakesTheShareOfEachSection() throws Exception {
        Fixture f = new Fixture();
        f.menu("RandomTest");
        Vector q = testQuestions(f);
        assertEquals(6, q.size());
        int[] perSection = new int[3];
        for (Object o : q) {
            perSection[((Question) o).getSection()]++;
        }
        // The six questions are split evenly, two per section.
        assertEquals("[2, 2, 2]", java.util.Arrays.toString(perSection));
    }

    @Test
    public void practiceTestHoldsOnlyItsLevel() throws Exception {
        Fixture f = new Fixture();
        f.menu("LevelTest:4");
        Vector q = testQuestions(f);
        assertEquals(6, q.size());
        for (Object o : q) {
            // Level 4 of the menu yields toughness 3, one less than the level number.
            assertEquals(3, ((Question) o).getToughness());
        }
    }

    /**
     * Builds a Hashtable from alternating keys and values. These are boxed as Integer, so equality
     * with the result tables needs Integer entries there too.
     */
    private static Hashtable table(int... keysAndValues) {
        Hashtable h = new Hashtable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            h.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return h;
    }

    private void finish(Fixture f) {
        // Sends the finish event straight to the frame rather than pressing the Finish Test
        // button, which asks for confirmation in a dialog.
        f.frame.viewChanged(new QBViewEvent(f, QBViewEvent.QBTP_FINISH_TEST,
                                            new ActionEvent(f, 0, "FinishTest")));
    }

    @Test
    public void finishScoresAllFourTypesBySectionAndToughnessAndSavesTheResult() throws Exception {
        Fixture f = new Fixture();
        // Test 1 holds one choice (toughness 0) and multiple choice (1) questions of each section.
        f.menu("PresetTest:1");
        Fixture.answer(testQuestions(f));
        long start = System.currentTimeMillis();
        finish(f);
        assertTrue(System.currentTimeMillis() - start < 1000);
        QBResultModel rm = f.controller.mainModel.getResultModel();
        assertEquals(QBTestMainModel.RESULT_STATE, f.controller.mainModel.getState());
        // Fixture.answer answers only section 0 right, so the section table is {0=2, 1=0, 2=0}. Of
        // the two right answers, one has each toughness, and each toughness holds three questions.
        assertEquals(2, rm.getTotalCorrect());
        assertEquals(table(0, 2, 1, 0, 2, 0), rm.getSectionResult());
        assertEquals(table(0, 1, 1, 1), rm.getToughnessResult());
        assertEquals(table(0, 3, 1, 3), rm.getTotalTough());

        // Test 2 holds true or false (toughness 0) and fill in the blank (2) questions.
        f.menu("PresetTest:2");
        Fixture.answer(testQuestions(f));
        finish(f);
        rm = f.controller.mainModel.getResultModel();
        assertEquals(table(0, 2, 1, 0, 2, 0), rm.getSectionResult());
        assertEquals(table(0, 1, 2, 1), rm.getToughnessResult());
        assertEquals(table(0, 3, 2, 3), rm.getTotalTough());

        File out = File.createTempFile("result", ".txt");
        out.deleteOnExit();
        Fixture.Answers a = new Fixture.Answers(out.getPath(), "OK");
        f.button("Save Result");
        a.done();
        String saved = new String(Files.readAllBytes(out.toPath()));
        assertTrue(saved, saved.contains("Total number of Questions :6"));
        // Two correct of six is 33 percent.
        assertTrue(saved, saved.contains("You Got    (33%): 2"));
        assertTrue(saved, saved.contains("Section :Language Fundamentals\nYou got :100%  :  2 out of 2."));
        assertTrue(saved, saved.contains("Section :Operators and Assignments\nYou got :0%  :  0 out of 2."));
        // Going by the toughness tables just above, the report names toughness 0 "Very Easy" and
        // toughness 2 "Tough".
        assertTrue(saved, saved.contains("Very Easy\nYou Got : 33%  : 1 out of 3"));
        assertTrue(saved, saved.contains("Tough\nYou Got : 33%  : 1 out of 3"));

        f.button("Done");
        assertEquals(QBTestMainModel.BANK_DATA_STATE, f.controller.mainModel.getState());
    }

    /**
     * Returns the first showing component of the type, or null. With text given, the component
     * must also be a toggle button with exactly that text, so "" finds an untitled check box.
     */
    private static <T extends Component> T first(Fixture f, Class<T> type, String text) {
        for (Component c : Fixture.all(f.frame.getContentPane())) {
            if (type.isInstance(c) && c.isShowing() && (text == null
                    || (c instanceof JToggleButton && text.equals(((JToggleButton) c).getText())))) {
                return type.cast(c);
            }
        }
        return null;
    }

    @Test
    public void takingATestThroughTheTestScreen() throws Exception {
        Fixture f = new Fixture();
        f.menu("PresetTest:1");
        f.button("Begin Test");
        assertTrue(f.shown(), f.shown().contains("Question No. 1 of 6"));
        // stepping to the next unanswered question moves on each time
        QBTestModel model = f.controller.mainModel.getTestModel();
        // Each call advances, so two calls in a row give 1 and then 2 even though nothing is
        // answered yet.
        assertEquals(1, model.nextUnAnswered().get(1));
        assertEquals(2, model.nextUnAnswered().get(1));

        // answer the first question with its first option, then move on
        JToggleButton option = first(f, JRadioButton.class, null);
        if (option == null) {
            option = first(f, JCheckBox.class, "");
        }
        option.doClick(0);
        f.button("Next");
        Vector q = testQuestions(f);
        assertTrue(((Question) q.get(0)).isAnswered());
        assertTrue(f.shown().contains("Question No.2 of 6"));

        first(f, JCheckBox.class, "Mark").doClick(0);
        f.button("Prev");
        // The mark ticked on question 2 is kept when moving back to question 1.
        assertTrue(((Question) q.get(1)).getMarked());
        assertTrue(f.shown().contains("Question No.1 of 6"));

        first(f, JTextField.class, null).setText("5");
        f.button("Go to =>");
        assertTrue(f.shown().contains("Question No. 5 of 6"));
        assertTrue(f.shown().contains(((Question) q.get(4)).getProblem()));
        // Position 7 is past the six questions, so the screen shows the range message and stays on
        // question 5.
        first(f, JTextField.class, null).setText("7");
        f.button("Go to =>");
        assertTrue(f.shown().contains("Out Of Range. Max : 6"));

        // the timer counts down from two minutes a question
        Thread.sleep(1500);
        // Six questions at two minutes each start the clock at 12:00. About 1.5 seconds later it
        // reads 11:58, and the pattern also allows a 12 for a slower clock.
        assertTrue(f.shown(), f.shown().matches("(?s).*\\n1[12]:[0-9][0-9]\\n.*"));

        // a double click on the problem opens its big view
        JTextArea problem = first(f, JTextArea.class, null);
        problem.dispatchEvent(new MouseEvent(problem, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        JDialog big = null;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDialog && "Big View".equals(((JDialog) w).getTitle()) && w.isShowing()) {
                big = (JDialog) w;
            }
        }
        assertNotNull(big);
        // The big view shows question 5, which is still current after the refused jump to 7.
        assertTrue(Fixture.texts(big.getContentPane()).contains(((Question) q.get(4)).getProblem()));
        big.setVisible(false);

        // Review lists the marked question; a click on it goes back to it
        f.button("Review");
        JLabel marked = null;
        for (Component c : Fixture.all(f.frame.getContentPane())) {
            // Review labels starting with " * " are the marked questions; here that is only
            // question 2.
            if (c instanceof QBReviewPanel.QBLabel && ((JLabel) c).getText().startsWith(" * ")) {
                marked = (JLabel) c;
            }
        }
        assertNotNull(f.shown(), marked);
        marked.dispatchEvent(new MouseEvent(marked, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertTrue(f.shown().contains("Question No. 2 of 6"));

        f.button("Review");
        // Answering NO to the confirmation keeps the test open, and YES then ends it with results.
        Fixture.Answers a = new Fixture.Answers(null, "NO");
        f.button("Finish Test");
        a.done();
        assertEquals(QBTestMainModel.TEST_STATE, f.controller.mainModel.getState());
        a = new Fixture.Answers(null, "YES");
        f.button("Finish Test");
        a.done();
        assertEquals(QBTestMainModel.RESULT_STATE, f.controller.mainModel.getState());
        assertFalse(f.controller.mainModel.getResultModel().getQuestions().isEmpty());
    }

    @Test
    public void optionsTakeTheWholeAreaOfAQuestionWithoutProblem() throws Exception {
        Fixture f = new Fixture();
        Fixture.Answers a = new Fixture.Answers(Fixture.smallBank(2), "OK");
        f.menu("LoadNewBank");
        a.done();
        ((Question) f.controller.bankManager.getQuestionsBySection(0).get(0)).setProblem("NONE");
        a = new Fixture.Answers(null, "OK");
        f.menu("LevelTest:1");
        a.done();
        f.button("Begin Test");
        // The test may hold the two bank questions in either order, so none is the position of the
        // question whose problem was set to "NONE". The expression 3 - none then gives the other
        // one.
        int none = "NONE".equals(((Question) testQuestions(f).get(0)).getProblem()) ? 1 : 2;
        for (int n = 1; n <= 2; n++) {
            first(f, JTextField.class, null).setText("" + (n == 1 ? none : 3 - none));
            f.button("Go to =>");
            Component problem = first(f, QBTestPanel.ProblemPanel.class, null);
            Component option = first(f, JRadioButton.class, null);
            // The question with no problem shows no problem panel, while its options are still
            // inside a scroll pane. The other question, whose problem is "Problem 1", shows both.
            assertEquals(n == 2, problem != null);
            assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, option));
            if (n == 2) {
                assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, problem));
                assertTrue(f.shown(), f.shown().contains("Problem 1"));
            }
        }
    }
}
