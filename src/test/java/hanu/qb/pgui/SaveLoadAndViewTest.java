/*
 * Checks that a test saved to a file loads back unchanged, and exercises the View Question dialog.
 * The save test builds a test directly through the controller's makeTest and answers it with
 * Fixture.answer. It records each question's state as a string, saves and loads through the menu
 * commands, and compares the two lists. Order, answers and marks are all compared at once. The
 * view test types ids into the dialog's field on the event thread and reads back the shown text.
 */
package hanu.qb.pgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hanu.qb.helper.SectionCriteria;
import hanu.qb.helper.TestCriteria;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MCQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class SaveLoadAndViewTest {

    /** What a question holds: its id, mark, and the answer of its type. */
    private static String state(Question q) {
        // The else branch casts to FIBQuestion, so a question of any type other than the four
        // handled here would throw ClassCastException.
        String answer = "";
        if (q instanceof OneChoice) {
            answer = "" + ((OneChoice) q).getSelectedChoice();
        } else if (q instanceof MultipleChoice) {
            answer = Arrays.toString(((MultipleChoice) q).getSelectedChoices());
        } else if (q instanceof TFQuestion) {
            answer = q.isAnswered() + " " + ((TFQuestion) q).getSelectedAnswer();
        } else {
            answer = ((FIBQuestion) q).getAnswer();
        }
        // Equal strings for two questions mean the same id, mark, answered flag, correctness and
        // answer. Comparing lists of them also checks question order.
        return q.getId() + " " + q.getMarked() + " " + q.isAnswered() + " " + q.isCorrect() + " " + answer;
    }

    private static List<String> states(Fixture f) {
        List<String> list = new ArrayList<String>();
        for (Object q : f.controller.mainModel.getTestModel().getQuestions()) {
            list.add(state((Question) q));
        }
        return list;
    }

    @Test
    public void aSavedTestLoadsBackWithItsOrderAnswersAndMarks() throws Exception {
        Fixture f = new Fixture();
        // The text is null, so only OK is pressed on the message that saving with no test shows.
        Fixture.Answers a = new Fixture.Answers(null, "OK");
        f.menu("SaveT");
        assertTrue(a.done().get(0).contains("There is no test open to save."));

        // the first four questions of each section: one of each type
        Vector criteria = new Vector();
        for (int s = 0; s < 3; s++) {
            criteria.add(new SectionCriteria(s, new int[]{0, 1, 2, 3, 4}, 1));
        }
        // The 12 here equals three sections times the four questions each that the comment above
        // describes.
        f.controller.makeTest(new TestCriteria(false, criteria, 1, 12));
        Vector q = f.controller.mainModel.getTestModel().getQuestions();
        // Fixture.answer answers section 0 right, section 1 wrong and leaves section 2 blank.
        // Marks then go on the odd positions, so the first question starts unmarked.
        Fixture.answer(q);
        for (int i = 0; i < q.size(); i++) {
            ((Question) q.get(i)).setMarked(i % 2 == 1);
        }
        // the mark ticked on the first question's screen, not yet kept by a move, is saved too
        List<String> before = states(f);
        String first = before.get(0);
        // Rewrites the expected state of question 0 from unmarked to marked. The assertion after
        // it proves the pattern matched, so the expectation really differs from what the model
        // held.
        before.set(0, first.replaceFirst("^(\\d+) false ", "$1 true "));
        assertTrue(first, !first.equals(before.get(0)));
        f.button("Begin Test");
        Fixture.button(f.frame.getContentPane(), "Mark").doClick(0);
        int correct = new QBResultModel(f.controller.mainModel.getTestModel().getTestImpl()).getTotalCorrect();
        // Only section 0's four questions are answered right, so four are correct.
        assertEquals(4, correct);

        File file = File.createTempFile("test", ".qt");
        file.deleteOnExit();
        a = new Fixture.Answers(file.getPath(), "OK");
        f.menu("SaveT");
        a.done();

        // Replacing the current test with another preset means the later comparison can only pass
        // if loading restores the saved test.
        f.menu("PresetTest:3");
        a = new Fixture.Answers(file.getPath(), "OK");
        f.menu("LoadT");
        a.done();
        assertEquals(QBTestMainModel.TEST_STATE, f.controller.mainModel.getState());
        // The lists match only if the mark ticked on the test screen, not just those set in code,
        // was saved too.
        assertEquals(before, states(f));
        assertEquals(correct, new QBResultModel(f.controller.mainModel.getTestModel().getTestImpl()).getTotalCorrect());

        // a bank without those questions can't load it
        a = new Fixture.Answers(Fixture.smallBank(2), "OK");
        f.menu("LoadNewBank");
        a.done();
        // The first step answers the file prompt and the second closes the failure message, whose
        // text is at index 1.
        a = new Fixture.Answers(file.getPath(), "OK", null, "OK");
        f.menu("LoadT");
        String seen = a.done().get(1);
        assertTrue(seen, seen.contains("Unable to load a saved test of this bank from"));
    }

    @Test
    public void viewQuestionShowsTheQuestionOfAnIdAndNoneForABadOne() throws Exception {
        Fixture f = new Fixture();
        // The menu click returns on the test thread before the dialog is looked up, so this dialog
        // does not block its caller as the modal ones do.
        f.menu("ViewQuestion");
        final JDialog d = Fixture.dialog("View Question");
        assertNotNull(d);
        Question fib = (Question) f.controller.bankManager.getQuestionsBySection(1).get(3);

        view(d, "" + fib.getId());
        String shown = Fixture.texts(d.getContentPane());
        assertTrue(shown, shown.contains("Question ID :" + fib.getId() + "\n" + fib.getProblem()));
        assertTrue(shown, shown.contains("Section : Operators and Assignments    Toughness :  Tough"));
        assertTrue(shown, shown.contains("Unanswered."));

        // a choice question without option comments: pointing at an option shows none
        MCQuestion mc = (MCQuestion) f.controller.bankManager.getQuestionsBySection(0).get(0);
        // With option comments removed, moving the mouse over the first option's label must not
        // throw. The loop has no assertion beyond that.
        mc.setOptionComments(null);
        view(d, "" + mc.getId());
        for (Object c : Fixture.all(d.getContentPane())) {
            // String.valueOf keeps a label with null text from throwing here.
            if (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(mc.getOptions()[0])) {
                ((JLabel) c).dispatchEvent(new MouseEvent((JLabel) c, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false));
            }
        }

        // A non-numeric id shows the "No Question to view" text.
        view(d, "12x");
        assertTrue(Fixture.texts(d.getContentPane()).startsWith("No Question to view"));
        // Viewing a good id in between ensures that the second "No Question" text comes from the
        // id 123 and is not left over from before.
        view(d, "" + fib.getId());
        view(d, "123");
        assertTrue(Fixture.texts(d.getContentPane()).startsWith("No Question to view"));
        d.setVisible(false);
    }

    /**
     * Sets every text field in the dialog to the id and then clicks View, all in one event-thread
     * task.
     */
    private static void view(final JDialog d, final String id) throws Exception {
        Fixture.onEventThread(new Runnable() {
            public void run() {
                for (Object c : Fixture.all(d.getContentPane())) {
                    if (c instanceof JTextField) {
                        ((JTextField) c).setText(id);
                    }
                }
                Fixture.button(d.getContentPane(), "View").doClick(0);
            }
        });
    }
}
