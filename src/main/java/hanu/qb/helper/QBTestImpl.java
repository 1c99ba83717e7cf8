/*
 * Holds one generated test as a flat list of questions and a table of the same questions grouped
 * by section number, and walks the list with a cursor. Constructors build one view from the other,
 * and by default work on copies made by deepCloneQuestions, shuffled into random order. getNext,
 * getPrevious and getCurrent share the field current, which counts the questions handed out so
 * far. So the current question sits at index current-1.
 */
package hanu.qb.helper;

import hanu.qb.base.BankManager;
import hanu.qb.perm2.Question;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class QBTestImpl {
    private Vector qVec;
    private int current = 0;
    private Hashtable allQuestions;
    private Hashtable allSections;

    public QBTestImpl() {
    }

    /**
     * Flattens every section's vector into qVec, then clones and shuffles it. allQuestions keeps
     * the caller's table of uncloned questions, so here the two views do not hold the same
     * question objects. A null table gives an empty test.
     */
    public QBTestImpl(Hashtable h, Hashtable allSections) {

        this.allQuestions = h;

        this.allSections = allSections;

        qVec = new Vector();

        if (allQuestions != null) {
            Enumeration keys = allQuestions.keys();
            while (keys.hasMoreElements()) {
                Vector vQ = (Vector) allQuestions.get(keys.nextElement());
                for (int i = 0; i < vQ.size(); i++) {
                    qVec.addElement(vQ.elementAt(i));
                }
            }
        }

        qVec = deepCloneQuestions(qVec);
        Collections.shuffle(qVec);
    }

    /**
     * Clones and shuffles the given list, then rebuilds allQuestions from those clones keyed by
     * Question.getSection, so both views share the same objects. A null list gives an empty test.
     */
    public QBTestImpl(Vector vec, Hashtable allSections) {
        
        this.allSections = allSections;

        //The test gets created by randomly removing questions from section
        //mapped questions.
        if (vec != null) {
            this.qVec = vec;
        } else {
            qVec = new Vector();
        }

        //create a qVec and clone all questions.
        qVec = deepCloneQuestions(qVec);

        Collections.shuffle(qVec);

        //Populate allQuestions from qVec;

        allQuestions = new Hashtable();

        int section = -1;
        Question q;
        int size = qVec.size();
        for (int i = 0; i < size; i++) {
            q = (Question) qVec.elementAt(i);
            section = q.getSection();
            Integer secInteger = new Integer(section);
            Vector vQ = (Vector) allQuestions.get(secInteger);

            if (vQ == null) {
                vQ = new Vector();
                allQuestions.put(secInteger, vQ);
            }

            vQ.add(q);
        }

    }

    /**
     * Same as the constructor above, except that cloneIt false keeps the caller's vector, its
     * objects and its order unchanged.
     */
    public QBTestImpl(Vector vec, Hashtable allSections, boolean cloneIt) {
        this.allSections = allSections;

        //The test gets created by randomly removing questions from section
        //mapped questions.
        if (vec != null) {
            this.qVec = vec;
        } else {
            qVec = new Vector();
        }

        if (cloneIt) {
            //create a qVec and clone all questions.
            qVec = deepCloneQuestions(qVec);

            Collections.shuffle(qVec);
        }

        //Populate allQuestions from qVec;
        allQuestions = new Hashtable();

        int section = -1;
        Question q;
        int size = qVec.size();
        for (int i = 0; i < size; i++) {
            q = (Question) qVec.elementAt(i);
            section = q.getSection();
            Integer secInteger = new Integer(section);
            Vector vQ = (Vector) allQuestions.get(secInteger);

            if (vQ == null) {
                vQ = new Vector();
                allQuestions.put(secInteger, vQ);
            }

            vQ.add(q);
        }

    }

    /**
     * Copies each question with Question.clone into a new vector in the same order. A null input
     * returns null.
     */
    public static Vector deepCloneQuestions(Vector qVec) {
        Vector qVec2 = new Vector();

        if (qVec == null) {
            return null;
        }

        Question q;
        Question q2;

        int size = qVec.size();

        for (int i = 0; i < size; i++) {
            q = (Question) qVec.elementAt(i);
            q2 = (Question) q.clone();
            // The copy is given the original's id explicitly, so it stays identifiable as that
            // bank question.
            q2.setId(q.getId()); //IMPORTANT
            qVec2.addElement(q2);
        }

        return qVec2;
    }

    public Hashtable getAllQuestions() {
        return allQuestions;
    }

    public Hashtable getAllSections() {
        return allSections;
    }

    /**
     * Returns null before the first getNext (current 0) and whenever the pointer has been set past
     * the end. Otherwise it returns the question last handed out.
     */
    public Object getCurrent() {
        int size = qVec.size();

        if ((current > size) || (current <= 0)) {
            return null;
        }

        return qVec.get(current - 1);
    }

    public int getCurrentPointer() {
        return current;
    }

    /**
     * Builds a one-question test from the first question of section 0 in the bank. Section 0 must
     * exist and hold at least one question.
     */
    public static QBTestImpl getEmptyTestImpl(BankManager bmanager) {
        Hashtable dummyAllQuestions = bmanager.getAllQuestions();
        Hashtable h = new Hashtable();
        Object q = ((Vector) dummyAllQuestions.get(new Integer(0))).
                    elementAt(0);
        Vector vec = new Vector();
        vec.add(q);
        h.put(new Integer(0), vec);

        QBTestImpl test = new QBTestImpl(h, bmanager.getAllSections());
        return test;
    }

    /**
     * Returns the element at index current, then advances. For example, after three calls current
     * is 3 and getCurrent returns index 2.
     */
    public Object getNext() {
        int size = qVec.size();

        if (current < size) {
            return qVec.get(current++);
        }

        return null;
    }

    /**
     * Steps back one place. With current 3 it returns index 1 and sets current to 2, so getCurrent
     * then returns that same question. It returns null when current is 1 or less.
     */
    public Object getPrevious() {
        int size = qVec.size();
        int index = current - 2;

        if ((index < 0) || (index >= size)) {
            return null;
        }

        current--;

        return qVec.get(index);
    }

    public Vector getQuestions() {
        return qVec;
    }

    public void reset() {
        current = 0;
    }

    /**
     * Negative values are clamped to 0, and there is no upper bound here. A pointer past the end
     * makes getCurrent return null and getNext return null.
     */
    public void setCurrentPointer(int pointer) {
        if (pointer < 0) {
            pointer = 0;
        }

        current = pointer;
    }

    public void shuffle() {
    }

    public String toString() {
        return qVec.toString();
    }
}
