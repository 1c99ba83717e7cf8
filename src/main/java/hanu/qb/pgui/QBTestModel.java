/*
 * Wraps a QBTestImpl for navigating a test. Current, next, previous and goto calls use the test's
 * own pointer, while the marked and unanswered searches scan its question vector. Each pair of
 * searches shares one cursor, starting at -10, so the first search begins at the test's current
 * pointer and later ones continue next to the last hit. Hits come back as a two-element Vector of
 * Question and Integer, and null means none was found.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBModel;
import hanu.qb.helper.QBTestImpl;
import hanu.qb.perm2.Question;

import java.util.Vector;

public class QBTestModel extends QBModel {
    QBTestImpl test = null;
    /**
     * Any negative value makes the next search start at the current pointer; after the first hit
     * it holds a valid index, and reset does not clear it.
     */
    int        markedInd = -10;    // position of class member, if traversing of marked
                                  // questions are started.
    int unAnsInd = -10;           // >  Same as above


    // CONSTRUCTORS
    public QBTestModel(QBTestImpl test) {
        this.test = test;
    }

    public int getCurrentPointer() {
        return test.getCurrentPointer();
    }

    public Question getCurrentQuestion() {
        return (Question) test.getCurrent();
    }

    public Question getNextQuestion() {
        return (Question) test.getNext();
    }

    public Question getPreviousQuestion() {
        return (Question) test.getPrevious();
    }

    public Vector getQuestions() {
        return test.getQuestions();
    }

    public QBTestImpl getTestImpl() {
        return test;
    }

    /**
     * Accepts only 0 to size-1; it moves the pointer and returns whatever getNext yields from
     * there, or null when out of range.
     */
    public Question gotoQuestion(int index) {
        if ((index > -1) && (index < test.getQuestions().size())) {
            test.setCurrentPointer(index);

            return getNextQuestion();
        }

        return null;
    }

    /**
     * Unlike the other three searches, this returns a 1-based number: a marked question at
     * position 4 comes back with Integer 5.
     */
    public Vector nextMarked() {
        Vector v = new Vector();
        int    i = markedInd + 1;

        if (i < 0) {
            i = test.getCurrentPointer();
        }

        Vector v1 = test.getQuestions();
        int    s  = v1.size();

        for (; i < s; i++) {
            Question q = (Question) v1.elementAt(i);

            if (q.getMarked()) {
                markedInd = i;

                v.addElement(q);
                v.addElement(new Integer(i + 1));

                return v;
            }
        }

        // markedInd keeps its last hit, so further nextMarked calls return null until prevMarked
        // moves the cursor back.
        return null;
    }

    /**
     * Searches forward from the question after the last unanswered one found, and returns
     * [question, 0-based index].
     */
    public Vector nextUnAnswered() {
        Vector v   = new Vector();
        int    i   = unAnsInd + 1;

        if (i < 0) {
            i = test.getCurrentPointer();
        }

        Vector v1 = test.getQuestions();
        int    s  = v1.size();

        for (; i < s; i++) {
            Question q = (Question) v1.elementAt(i);

            if (!q.isAnswered()) {
                unAnsInd = i;

                v.addElement(q);
                v.addElement(new Integer(i));

                return v;
            }
        }

        return null;
    }

    /**
     * Searches backward from the question before the last marked one found and returns a 0-based
     * index. nextMarked and prevMarked share markedInd.
     */
    public Vector prevMarked() {
        Vector v = new Vector();
        int    i = markedInd - 1;

        if (markedInd < 0) {
            i = test.getCurrentPointer();
        }

        Vector v1 = test.getQuestions();

        // The first search from the current pointer includes the current question itself.
        for (; i > -1; i--) {
            Question q = (Question) v1.elementAt(i);

            if (q.getMarked()) {
                markedInd = i;

                v.addElement(q);
                v.addElement(new Integer(i));

                return v;
            }
        }

        return null;
    }

    public Vector prevUnAnswered() {
        Vector v   = new Vector();
        int    i   = unAnsInd - 1;

        if (unAnsInd < 0) {
            i = test.getCurrentPointer();
        }

        Vector v1 = test.getQuestions();
        int    s  = v1.size();

        for (; i > -1; i--) {
            Question q = (Question) v1.elementAt(i);

            if (!q.isAnswered()) {
                unAnsInd = i;

                v.addElement(q);
                v.addElement(new Integer(i));

                return v;
            }
        }

        return null;
    }

    /**
     * Only the test is reset; the search cursors keep their values.
     */
    public void reset() {
        test.reset();
    }

    public void setCurrentPointer(int i) {
        test.setCurrentPointer(i);
    }
}
