/*
 * Drives the Customize Test dialog end to end through Fixture and checks what it builds or
 * refuses. Each test opens the dialog with the "CustomTest" menu command on a background thread
 * and finds it by its title. It then fills the section panel and the two number fields on the
 * event thread and presses a button. Any message or file prompt that opens over the dialog is
 * answered by a Fixture.Answers thread, which must be started before the click that opens it. The
 * background thread is joined after OK or Cancel, and the resulting test model or state is
 * checked.
 */
package hanu.qb.pgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hanu.qb.helper.SectionCriteria;
import hanu.qb.perm2.Question;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class CustomizeTestTest {

    /**
     * Searches every nested component of the dialog and returns the first SectionCriteriaPanel. It
     * fails the test with an AssertionError rather than returning null.
     */
    private static SectionCriteriaPanel sections(JDialog d) {
        for (Component c : Fixture.all(d.getContentPane())) {
            if (c instanceof SectionCriteriaPanel) {
                return (SectionCriteriaPanel) c;
            }
        }
        throw new AssertionError("no SectionCriteriaPanel");
    }

    /** The total and set fields come after the section weights. */
    private static List<JTextField> fields(JDialog d) {
        List<JTextField> list = new ArrayList<JTextField>();
        for (Component c : Fixture.all(d.getContentPane())) {
            if (c instanceof JTextField) {
                list.add((JTextField) c);
            }
        }
        // The returned view is backed by the full list, so index 0 is the total field and index 1
        // the set field. With fewer than two text fields, subList throws.
        return list.subList(list.size() - 2, list.size());
    }

    private static JCheckBox box(JDialog d, String text) {
        // Fixture.button matches only showing buttons by trimmed text, so the cast fails if a
        // showing button with that text is not a check box.
        return (JCheckBox) Fixture.button(d.getContentPane(), text);
    }

    private static void click(final JDialog d, final String button) throws Exception {
        Fixture.onEventThread(new Runnable() {
            public void run() {
                // Runs through invokeAndWait, so the test thread waits until the button's
                // listeners have run. If the click opens a modal dialog, the wait lasts until that
                // dialog closes, which is why every Answers thread is started before this is
                // called.
                Fixture.button(d.getContentPane(), button).doClick(0);
            }
        });
    }

    private static void choose(final JDialog d, final Vector criteria, final String total,
                               final String set) throws Exception {
        Fixture.onEventThread(new Runnable() {
            public void run() {
                // All three changes go in one event-thread task, so the dialog never shows a
                // half-filled state between them.
                sections(d).setSectionCriteria(criteria);
                fields(d).get(0).setText(total);
                fields(d).get(1).setText(set);
            }
        });
    }

    @Test
    public void twoChosenSectionsAndOneLevelGiveATestOfJustThose() throws Exception {
        Fixture f = new Fixture();
        // The menu click must run on its own thread because the dialog is modal and would block
        // the caller until it closes.
        Thread t = f.inBackground("CustomTest");
        JDialog d = Fixture.dialog("Customize Test");
        Vector criteria = new Vector();
        // With weights 0.4 and 1 and a total of 6, the count labels are expected to read 2 for
        // section 0 and 4 for section 2. These add up to the total.
        criteria.add(new SectionCriteria(0, new int[]{2}, 0.4f));
        criteria.add(new SectionCriteria(2, new int[]{2}, 1));
        choose(d, criteria, "6", "1");
        // each row's needed count follows its checkbox, level list, weight field and label
        List<Component> cells = Arrays.asList(sections(d).getComponents());
        // Offset 3 reaches section 0's count. Offset 13 reaches the same cell two rows further on,
        // which belongs to section 2. The counts are read before OK because the dialog closes
        // afterwards.
        int row0 = cells.indexOf(box(d, "Language Fundamentals"));
        String needed = ((JLabel) cells.get(row0 + 3)).getText() + " "
                        + ((JLabel) cells.get(row0 + 13)).getText();
        click(d, "OK");
        // The join is bounded at ten seconds so that a dialog that failed to close cannot hang the
        // test.
        t.join(10000);

        assertFalse(d.isShowing());
        assertEquals("2 4", needed);
        Vector q = f.controller.mainModel.getTestModel().getQuestions();
        assertEquals(6, q.size());
        int fromFirst = 0;
        for (Object o : q) {
            assertTrue(((Question) o).getSection() != 1);
            assertEquals(2, ((Question) o).getToughness());
            fromFirst += ((Question) o).getSection() == 0 ? 1 : 0;
        }
        // Two questions come from section 0 and none from section 1, so the other four of the six
        // must come from section 2, matching the "2 4" labels.
        assertEquals(2, fromFirst);
    }

    @Test
    public void savedCriteriaLoadBackIntoTheDialog() throws Exception {
        Fixture f = new Fixture();
        File file = File.createTempFile("criteria", ".tc");
        file.deleteOnExit();

        Thread t = f.inBackground("CustomTest");
        JDialog d = Fixture.dialog("Customize Test");
        Vector criteria = new Vector();
        criteria.add(new SectionCriteria(1, new int[]{0, 3}, 2));
        criteria.add(new SectionCriteria(2, new int[]{1}, 1));
        choose(d, criteria, "5", "2");
        box(d, "Random Test").doClick(0);
        box(d, "Ignore Weights").doClick(0);
        // Started before Save so that it catches the file prompt that opens over the dialog, types
        // the temporary path into it and presses OK. done() waits for that prompt to close before
        // Cancel is pressed.
        Fixture.Answers a = Fixture.Answers.over(d, file.getPath(), "OK");
        click(d, "Save");
        a.done();
        click(d, "Cancel");
        t.join(10000);
        // Cancel after a save leaves no test made, so the model stays in its bank state.
        assertEquals(QBTestMainModel.BANK_DATA_STATE, f.controller.mainModel.getState());

        // "LoadTC" first asks for a file. That prompt is answered before the dialog is looked up,
        // so the Customize Test dialog found afterwards shows the loaded values.
        t = f.inBackground("LoadTC");
        a = new Fixture.Answers(file.getPath(), "OK");
        a.done();
        d = Fixture.dialog("Customize Test");
        Vector loaded = sections(d).getSectionCriteria();
        assertEquals(2, loaded.size());
        for (int i = 0; i < 2; i++) {
            SectionCriteria want = (SectionCriteria) criteria.get(i);
            SectionCriteria got = (SectionCriteria) loaded.get(i);
            assertEquals(want.getSection(), got.getSection());
            assertEquals(Arrays.toString(want.getToughness()), Arrays.toString(got.getToughness()));
            assertEquals(want.getWeight(), got.getWeight(), 0);
        }
        assertEquals("5", fields(d).get(0).getText());
        assertEquals("2", fields(d).get(1).getText());
        assertTrue(box(d, "Random Test").isSelected());
        assertTrue(box(d, "Ignore Weights").isSelected());
        click(d, "OK");
        t.join(10000);
        assertEquals(5, f.controller.mainModel.getTestModel().getQuestions().size());

        // The first prompt is pressed OK with its field left as it is, and the second dialog is
        // the failure message. Index 1 of the seen list is therefore that message's title and
        // text.
        a = new Fixture.Answers(null, "OK", null, "OK");
        f.menu("LoadTC");
        String seen = a.done().get(1);
        assertTrue(seen, seen.contains("Unable to load test criteria from"));
    }

    @Test
    public void noSectionNoLevelOrABadTotalEachSayWhyAndTheDialogStays() throws Exception {
        Fixture f = new Fixture();
        Thread t = f.inBackground("CustomTest");
        final JDialog d = Fixture.dialog("Customize Test");

        Fixture.Answers a = Fixture.Answers.over(d, null, "OK");
        click(d, "OK");
        // Pressing OK with nothing chosen shows a message over the dialog, and the dialog itself
        // stays open.
        assertTrue(a.done().get(0).contains("You have not selected any section."));

        Fixture.onEventThread(new Runnable() {
            public void run() {
                box(d, "Operators and Assignments").doClick(0);
            }
        });
        // The section is now ticked but has no toughness level, so a different message is
        // expected.
        a = Fixture.Answers.over(d, null, "OK");
        click(d, "OK");
        assertTrue(a.done().get(0).contains("No toughness level is chosen for section Operators and Assignments."));

        fields(d).get(0).setText("six");
        a = Fixture.Answers.over(d, null, "OK");
        click(d, "OK");
        assertTrue(a.done().get(0).contains("must be whole numbers"));

        // After all three rejected presses of OK, the dialog is still open and no test has been
        // made.
        assertTrue(d.isShowing());
        click(d, "Cancel");
        t.join(10000);
        assertEquals(QBTestMainModel.BANK_DATA_STATE, f.controller.mainModel.getState());
    }
}
