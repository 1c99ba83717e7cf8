/*
 * Holds a named question bank as three Hashtables keyed by Integer: question Vectors, section
 * titles and Float weights. Alongside them it carries security values, test details and a string
 * array. Callers fill it through the constructors or setters, which store references as given, and
 * read those same references back through the getters. clone rebuilds the three keyed tables entry
 * by entry and clones every Question through its own clone, while testDetails, the security values
 * and someSA are handed to the copy through setOtherValues.
 */
package hanu.qb.perm2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Bank implements Serializable, Cloneable {

    protected String name;
    protected String[] someSA;
    protected Hashtable questions; // <Integer, Vector>
    protected Hashtable sections; // <Integer, String>
    protected Hashtable weights; // <Integer, Float>
    protected long securityId;
    protected String security1;
    protected String security2;
    protected Hashtable testDetails;

    /**
     * Starts with empty tables, so the clone helpers always have maps to walk. securityId stays 0
     * and the remaining fields stay null until setOtherValues or the setters fill them.
     */
    public Bank() {
        name = "Not Set";
        questions = new Hashtable();
        sections = new Hashtable();
        weights = new Hashtable();
    }

    /**
     * Stores the given tables themselves, so later changes made through those references are seen
     * by this bank.
     */
    public Bank(String name,
                Hashtable questions,
                Hashtable sections,
                Hashtable weights) {
        this.name = name;
        this.questions = questions;
        this.sections = sections;
        this.weights = weights;
    }

    /**
     * Each table entry must have an Integer key and, depending on the table, a Vector of Question,
     * a String or a Float value, or the casts in the helpers throw ClassCastException. A null
     * table comes back as null rather than empty.
     */
    public Object clone() {
        Hashtable qb = deepCloneQuestions(questions);
        Hashtable sb = deepCloneSections(sections);
        Hashtable wb = deepCloneWeights(weights);
        Bank b = new Bank(new String(name), qb, sb, wb);
        // testDetails and someSA are passed as the same objects, so the clone and this bank share
        // them.
        b.setOtherValues(testDetails, securityId, security1, security2, someSA);
        return b;
    }

    /**
     * For each key, the Vector overload clones that key's list; an empty table gives an empty
     * table.
     */
    private Hashtable deepCloneQuestions(Hashtable h) {
        Hashtable local = new Hashtable();
        if (h == null)
            return null;
        Enumeration enumerator = h.keys();
        while (enumerator.hasMoreElements()) {
            Object key = enumerator.nextElement();
            Vector vec = deepCloneQuestions((Vector) h.get(key));
            local.put(new Integer(((Integer) key).intValue()), vec);
        }
        return local;
    }

    /**
     * Keeps the list order: element i of the copy is the clone of element i here, produced by
     * whichever Question subclass that element is.
     */
    private Vector deepCloneQuestions(Vector v) {
        Vector local = new Vector();
        if (v == null)
            return null;
        int i, n;
        n = v.size();
        Question qt;
        for (i = 0; i < n; i++) {
            qt = (Question) (v.elementAt(i));
            local.addElement(qt.clone());
        }
        return local;
    }

    private Hashtable deepCloneSections(Hashtable h) {
        Hashtable local = new Hashtable();
        if (h == null)
            return null;
        Enumeration enumerator = h.keys();
        while (enumerator.hasMoreElements()) {
            Object key = enumerator.nextElement();
            local.put(new Integer(((Integer) key).intValue()),
                    new String((String) h.get(key)));
        }
        return local;
    }

    /**
     * For example, an entry 3 → 1.5f becomes a new Integer 3 mapped to a new Float 1.5f, equal in
     * value but a distinct object.
     */
    private Hashtable deepCloneWeights(Hashtable h) {
        Hashtable local = new Hashtable();
        if (h == null)
            return null;
        Enumeration enumerator = h.keys();
        while (enumerator.hasMoreElements()) {
            Object key = enumerator.nextElement();
            local.put(new Integer(((Integer) key).intValue()),
                    new Float(((Float) h.get(key)).floatValue()));
        }
        return local;
    }

    public String getName() {
        return name;
    }


    public Hashtable getQuestions() {
        return questions;
    }

    public Hashtable getSections() {
        return sections;
    }

    public String getSecurity1() {
        return security1;
    }


    public String getSecurity2() {
        return security2;
    }


    public long getSecurityId() {
        return securityId;
    }


    public String[] getSomeSA() {
        return someSA;
    }


    public Hashtable getTestDetails() {
        return testDetails;
    }


    public Hashtable getWeights() {
        return weights;
    }


    public void setName(String string) {
        name = string;
    }


    public void setOtherValues(Hashtable testDetails,
                               long securityId,
                               String security1,
                               String security2,
                               String[] someSA) {
        this.testDetails = testDetails;
        this.securityId = securityId;
        this.security1 = security1;
        this.security2 = security2;
        this.someSA = someSA;
    }

    public void setQuestions(Hashtable h) {
        questions = h;
    }

    public void setSections(Hashtable h) {
        sections = h;
    }

    public void setSecurity1(String string) {
        security1 = string;
    }

    public void setSecurity2(String string) {
        security2 = string;
    }

    public void setSecurityId(long l) {
        securityId = l;
    }

    public void setSomeSA(String[] strings) {
        someSA = strings;
    }

    public void setTestDetails(Hashtable h) {
        testDetails = h;
    }

    public void setWeights(Hashtable h) {
        weights = h;
    }

}
