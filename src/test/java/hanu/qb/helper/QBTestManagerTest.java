/*
 * Builds banks in memory with the given section sizes and weights, generates tests through
 * QBTestManager and checks the rules they follow. The rules cover how the total is split by
 * weight, which block a set number takes, and the fields of TooLessQuestionsException. They also
 * cover the message, type and section each InvalidInputException carries. Question i of each
 * section gets toughness i % 5, which the set test relies on.
 */
package hanu.qb.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hanu.qb.base.BankManager;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

/** The rules generateTest(TestCriteria) rests on. */
public class QBTestManagerTest {

    private static final int[] ALL = {0, 1, 2, 3, 4};

    /** Sections of the given sizes and weights; question i of a section has toughness i % 5. */
    private static BankManager bank(int[] sizes, float[] weights) {
        BankManager bm = new BankManager();
        for (int s = 0; s < sizes.length; s++) {
            // Sections are added in order, so section s of the bank matches index s of the
            // criteria.
            bm.addSection("S" + s, weights[s]);
            for (int i = 0; i < sizes[s]; i++) {
                bm.addNewQuestion(new TFQuestion(s, "P" + s + "." + i, "", i % 5, true));
            }
        }
        return bm;
    }

    private static Vector sections(float[] weights, int[] toughness) {
        Vector v = new Vector();
        for (int s = 0; s < weights.length; s++) {
            v.add(new SectionCriteria(s, toughness, weights[s]));
        }
        return v;
    }

    private static int[] perSection(QBTestImpl test, int sections) {
        int[] n = new int[sections];
        for (Object q : test.getQuestions()) {
            n[((Question) q).getSection()]++;
        }
        return n;
    }

    @Test
    public void totalIsSplitByWeightAndRoundingGoesToOneSection() throws Exception {
        float[] w = {1, 1, 3};
        QBTestManager m = new QBTestManager(bank(new int[]{20, 20, 20}, w));
        // Weights 1, 1 and 3 sum to 5, so a total of 10 splits as 10 × 1/5 = 2, 2 and 10 × 3/5 =
        // 6.
        assertEquals("[2, 2, 6]", Arrays.toString(perSection(
                m.generateTest(new TestCriteria(false, sections(w, ALL), 1, 10)), 3)));

        float[] even = {1, 1, 1};
        // Three even shares of 10/3 give 3, 3 and 4; the counts are sorted because which section
        // gets the extra one varies.
        int[] n = perSection(m.generateTest(new TestCriteria(true, sections(even, ALL), 1, 10)), 3);
        Arrays.sort(n);
        assertEquals("[3, 3, 4]", Arrays.toString(n));

        // four shares of one half round up to 1 each; the excess of 2 comes off two of them
        float[] four = {1, 1, 1, 1};
        m = new QBTestManager(bank(new int[]{5, 5, 5, 5}, four));
        n = perSection(m.generateTest(new TestCriteria(false, sections(four, ALL), 1, 2)), 4);
        Arrays.sort(n);
        assertEquals("[0, 0, 1, 1]", Arrays.toString(n));
    }

    @Test
    public void setsTakeConsecutiveBlocksOfTheLevelsChosen() throws Exception {
        float[] w = {1};
        BankManager bm = bank(new int[]{10}, w);
        // toughness 1 and 2 leaves P0.1, P0.2, P0.6 and P0.7; set 2 of size 2 is the last two
        QBTestImpl test = new QBTestManager(bm).generateTest(
                new TestCriteria(false, sections(w, new int[]{1, 2}), 2, 2));
        Set<String> problems = new TreeSet<String>();
        for (Object q : test.getQuestions()) {
            problems.add(((Question) q).getProblem());
        }
        assertEquals("[P0.6, P0.7]", problems.toString());
        // Making a test takes nothing out of the bank.
        assertEquals(10, bm.getQuestionsBySection(0).size());
    }

    @Test
    public void tooFewQuestionsNameTheSectionItsSizeShareAndSet() throws Exception {
        float[] w = {1, 1};
        QBTestManager m = new QBTestManager(bank(new int[]{10, 4}, w));
        try {
            // A total of 4 gives each section 2, and set 3 needs 2 × 3 = 6, more than section 1's
            // 4.
            m.generateTest(new TestCriteria(false, sections(w, ALL), 3, 4));
            fail();
        } catch (TooLessQuestionsException e) {
            assertEquals("1 4 2 3", e.section + " " + e.sectionSize + " " + e.requiredSectionSize + " " + e.setNo);
        }
        try {
            // A total of 10 gives each section 5, more than section 1's 4, so a random test fails
            // on set 1 as well.
            m.generateTest(new TestCriteria(true, sections(w, ALL), 1, 10));
            fail();
        } catch (TooLessQuestionsException e) {
            assertEquals("1 4 5 1", e.section + " " + e.sectionSize + " " + e.requiredSectionSize + " " + e.setNo);
        }
    }

    private static void assertInvalid(QBTestManager m, TestCriteria c, String msg, int type, int section)
            throws Exception {
        try {
            m.generateTest(c);
            fail();
        } catch (InvalidInputException e) {
            assertEquals(msg, e.msg);
            assertEquals(type, e.type);
            assertEquals(section, e.section);
        }
    }

    @Test
    public void eachInvalidInput() throws Exception {
        float[] w = {1, 1};
        QBTestManager m = new QBTestManager(bank(new int[]{10, 10}, w));
        // The checks cover a total below 1, a set below 1, an empty or null section list, and a
        // section with no toughness; only the last carries a type and section, the others -1.
        assertInvalid(m, new TestCriteria(false, sections(w, ALL), 1, 0),
                      "Total no. of questions cannot be less than 1", -1, -1);
        assertInvalid(m, new TestCriteria(false, sections(w, ALL), 0, 4),
                      "Set no. cannot be less than 1", -1, -1);
        assertInvalid(m, new TestCriteria(false, new Vector(), 1, 4),
                      "You have not selected any section.", -1, -1);
        assertInvalid(m, new TestCriteria(false, null, 1, 4),
                      "You have not selected any section.", -1, -1);
        Vector v = sections(w, ALL);
        ((SectionCriteria) v.get(1)).setToughness(new int[0]);
        // For NO_TOUGHNESS the message is empty and the section index names the section with no
        // levels chosen.
        assertInvalid(m, new TestCriteria(false, v, 1, 4), "", InvalidInputException.NO_TOUGHNESS, 1);
    }
}
