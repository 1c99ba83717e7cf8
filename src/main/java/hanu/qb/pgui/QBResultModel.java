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
        Hashtable h = new Hashtable();
        Vector v = getQuestions();

        for (int i = 0; i < v.size(); i++) {
            Question q = (Question) v.elementAt(i);

            add(h, q.getSection(), q.isCorrect());
        }

        return h;
    }

    public QBTestImpl getTestImpl() {
        return test;
    }

    /**
     * Integer toughness to Integer number of questions, for each toughness in the test.
     */
    public Hashtable getTotalTough() {
        Hashtable h = new Hashtable();
        Vector v = getQuestions();

        for (int i = 0; i < v.size(); i++) {
            add(h, ((Question) v.elementAt(i)).getToughness(), true);
        }

        return h;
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
        Hashtable h = new Hashtable();
        Vector v = getQuestions();

        for (int i = 0; i < v.size(); i++) {
            Question q = (Question) v.elementAt(i);

            add(h, q.getToughness(), q.isCorrect());
        }

        return h;
    }


    // PRIVATE METHODS
    private void add(Hashtable h, int key, boolean count) {
        Integer k = new Integer(key);
        Integer n = (Integer) h.get(k);
        int sum = (n == null) ? 0 : n.intValue();

        h.put(k, new Integer(count ? sum + 1 : sum));
    }
}
