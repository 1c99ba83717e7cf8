/*
 * Builds a bank from a properties file, edits its questions, writes it to disk and reads it back
 * through BankManagerFactory and BankManager's public calls. It then checks importing into the
 * reopened bank and into a second bank. A second test checks that faulty properties produce no
 * bank file.
 */
package hanu.qb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

/** A bank made from properties, edited, written and read back as the public calls do it. */
public class BankManagerTest {

    private static String report(BankManager bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.dumpPartialReport(new PrintStream(out));
        return out.toString();
    }

    @Test
    public void aNewBankIsEditedPersistedAndOpenedAgain() throws Exception {
        File props = File.createTempFile("bank", ".properties");
        File qb = File.createTempFile("bank", ".qb");
        props.deleteOnExit();
        qb.deleteOnExit();
        FileWriter w = new FileWriter(props);
        // Sections is a comma list, and each section has a line giving its weight.
        w.write("BankName=Demo\nSections=Alpha, Beta\nAlpha=1\nBeta=2.5\n");
        w.close();

        BankManager bm = BankManagerFactory.createNewBankManager(qb.getPath(), props.getPath());
        // The report lists each section as name, question count and weight.
        assertTrue(report(bm), report(bm).contains("Alpha  :  0 : 1.0\nBeta  :  0 : 2.5"));

        Question q = new TFQuestion(0, "Is it?", "", 1, true);
        long id = bm.addNewQuestion(q);
        // Section 5 does not exist, so no id is given and 0 comes back.
        assertEquals(0L, bm.addNewQuestion(new TFQuestion(5, "No such section", "", 1, true)));

        // a question given a new section moves there
        Question moved = (Question) q.clone();
        moved.setId(id);
        moved.setSection(1);
        // addQuestion replaces the old question with one of the same id and returns 0; a
        // replacement with a different id gives -1.
        assertEquals(0, bm.addQuestion(q, moved));
        assertEquals(-1, bm.addQuestion(q, new TFQuestion(1, "Other id", "", 1, true)));
        assertEquals(0, bm.getQuestionsBySection(0).size());

        BankManagerFactory.persist(bm, qb.getPath());
        BankManager opened = BankManagerFactory.openBank(qb.getPath());
        assertEquals("Demo", opened.getName());
        assertEquals(1, opened.getQuestionById(id).getSection());
        // The lowercase name finds Beta, so weight lookup ignores case.
        assertEquals(2.5f, opened.getWeight("beta"), 0);
        assertFalse(opened.getQuestionById(id).isAnswered());

        // importing the same bank adds no question twice
        opened.importBank(bm);
        // Importing a bank whose questions are already present adds nothing, and importQuestion
        // reports an existing question with false.
        assertEquals(1, opened.getQuestionsBySection(1).size());
        assertFalse(opened.importQuestion(moved));

        // an import files each question under the section of its name, leaving the source as it was
        BankManager other = new BankManager();
        other.addSection("Beta", 1);
        other.importBank(bm);
        // In the second bank Beta is section 0, so the question filed under Beta in bm moves to
        // section 0 there.
        assertEquals(1, other.getQuestionsBySection(0).size());
        assertEquals(0, other.getQuestionById(id).getSection());
        assertEquals(1, bm.getQuestionById(id).getSection());

        assertEquals(0, opened.removeQuestion(moved));
        assertNull(opened.getQuestionById(id));
    }

    @Test
    public void noBankIsMadeFromPropertiesWithoutSectionsOrWithABadWeight() throws Exception {
        // The first text has no Sections key; the second gives a weight that is not a number.
        String[] texts = {"BankName=Demo\n", "BankName=Demo\nSections=Alpha\nAlpha=heavy\n"};
        for (int i = 0; i < texts.length; i++) {
            File props = File.createTempFile("bank", ".properties");
            // The .qb path is not created in advance, so its absence after the failure shows that
            // no file was written.
            File qb = new File(props.getPath() + ".qb");
            props.deleteOnExit();
            FileWriter w = new FileWriter(props);
            w.write(texts[i]);
            w.close();
            try {
                BankManagerFactory.createNewBankManager(qb.getPath(), props.getPath());
                fail(texts[i]);
            } catch (Exception e) {
                assertFalse(qb.exists());
            }
        }
    }
}
