/*
 * Abstract base for questions answered by picking among options, holding parallel arrays of option
 * texts and per-option comments. Subclasses decide how correct choices are stored and checked, and
 * must supply clone.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public abstract class MCQuestion extends Question
        implements Serializable, Cloneable {
    protected String[] options;
    protected String[] optionComments;

    /**
     * Gives five slots in each array, every entry null until set.
     */
    public MCQuestion() {
        options = new String[5];
        optionComments = new String[5];
    }

    public MCQuestion(int se,
                      String p,
                      String comm,
                      int t,
                      String[] op,
                      String[] opC) {
        super(se, p, comm, t);
        options = op;
        optionComments = opC;
    }

    public abstract Object clone();

    public String[] getOptionComments() {
        return optionComments;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptionComments(String[] optionComments) {
        this.optionComments = optionComments;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * Walks options by index and reads optionComments at the same index, so optionComments must be
     * at least as long as options. Each row looks like "0 : text, Comment :note".
     */
    public String toString() {
        StringBuffer result =
                new StringBuffer(super.toString() + "\n");
        result.append("\n" + "Options  :" + "\n");
        for (int index = 0;
             index < options.length;
             index++) {
            result.append(index + " : " +
                    options[index] + ", ");
            result.append("Comment :" +
                    optionComments[index] + "\n");
        }
        return result.toString();
    }
}
