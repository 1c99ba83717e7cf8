/*
 * Abstract base of the question types, holding the serialized content fields and a set of
 * transient per-session fields. Subclasses implement isAnswered and isCorrect from their own
 * answer state. Their clone methods call the constructors that take section, problem, comments and
 * toughness, so id, testCategory, someInt and someSA are not carried into copies.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public abstract class Question
        implements Serializable, Cloneable {
    protected long id;
    protected int section;
    protected String problem;
    protected String comments;
    protected int toughness;

    /**
     * testCategory and someInt start at -1 under both constructors, while id starts at 0.
     */
    protected int testCategory = -1;
    protected int someInt = -1;
    protected String[] someSA;
    /**
     * answered and marked are plain flags set through their setters. getAnswered returns the
     * stored flag, which is separate from the computed isAnswered.
     */
    protected transient boolean answered;
    protected transient boolean marked;
    /**
     * The initializer gives -1 when the object is built through either constructor.
     * Deserialization runs neither, so a deserialized question has transInt 0.
     */
    public transient int transInt = -1;
    public transient String[] transSA;
    public transient boolean someBoolean;

    public Question() {
        transInt = -1;
    }

    public Question(int se,
                    String p,
                    String comm,
                    int t) {
        section = se;
        problem = p;
        comments = comm;
        toughness = t;
    }

    public abstract Object clone();


    public boolean getAnswered() {
        return answered;
    }

    public String getComments() {
        return comments;
    }


    public long getId() {
        return id;
    }


    public boolean getMarked() {
        return marked;
    }


    public String getProblem() {
        return problem;
    }


    public int getSection() {
        return section;
    }


    public int getSomeInt() {
        return someInt;
    }

    public String[] getSomeStringArr() {
        return someSA;
    }


    public int getTestCategory() {
        return testCategory;
    }


    public int getToughness() {
        return toughness;
    }


    public abstract boolean isAnswered();

    public abstract boolean isCorrect();


    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSomeInt(int i) {
        someInt = i;
    }

    public void setSomeStringArr(String[] strings) {
        someSA = strings;
    }


    public void setTestCategory(int i) {
        testCategory = i;
    }


    public void setToughness(int i) {
        toughness = i;
    }

    /**
     * Builds a report such as "Question Id :0, Section     :2, Toughness   :1". The problem and
     * comments follow on their own lines, then someInt and someSA on a last line.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("Question Id :" + id + ", ");
        str.append("Section     :" + section + ", ");
        str.append("Toughness   :" +
                toughness + "\n");
        str.append("Problem     :" +
                problem + "\n");
        str.append("Comments    :" +
                comments + "\n");
        str.append("SomeInt     :" + someInt + ", ");
        str.append("SomeSA      :" + someSA);
        return str.toString();
    }
}
