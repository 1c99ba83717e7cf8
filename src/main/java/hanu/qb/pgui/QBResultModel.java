package hanu.qb.pgui;

import hanu.qb.gui.QBModel;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.perm2.Question;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Scores a finished test: correct answers in all, by section and by toughness.
 */
public class QBResultModel extends QBModel {
    QBTestImpl test = null;


    // CONSTRUCTORS
    public QBResultModel(QBTestImpl test) {
        this.test = test;
    }


    // PUBLIC METHODS
    public Hashtable getAllQuestions() {
        return test.getAllQuestions();
    }

    public Hashtable getAllSections() {
        return test.getAllSections();
    }

    public Vector getQuestions() {
        return test.getQuestions();
    }

    /**
     * Integer section to Integer number of correct answers, for each section in the test.
     */
    public Hashtable getSectionResult() {
        return count(true, true);
    }

    public QBTestImpl getTestImpl() {
        return test;
    }

    /**
     * Integer toughness to Integer number of questions, for each toughness in the test.
     */
    public Hashtable getTotalTough() {
        return count(false, false);
    }

    public int getTotalCorrect() {
        int correct = 0;
        Vector v = getQuestions();

        for (int i = 0; i < v.size(); i++) {
            if (((Question) v.elementAt(i)).isCorrect()) {
                correct++;
            }
        }

        return correct;
    }

    /**
     * Integer toughness to Integer number of correct answers, for each toughness in the test.
     */
    public Hashtable getToughnessResult() {
        return count(false, true);
    }


    // PRIVATE METHODS
    /**
     * Counts the test's questions, or only the correct ones, by section or by toughness.
     */
    private Hashtable count(boolean bySection, boolean correctOnly) {
        Hashtable h = new Hashtable();
        Vector v = getQuestions();

        for (int i = 0; i < v.size(); i++) {
            Question q = (Question) v.elementAt(i);
            Integer key = new Integer(bySection ? q.getSection() : q.getToughness());
            Integer n = (Integer) h.get(key);
            int sum = (n == null) ? 0 : n.intValue();

            h.put(key, new Integer((!correctOnly || q.isCorrect()) ? sum + 1 : sum));
        }

        return h;
    }
}
