/*
 * Multiple-answer question: correctChoices marks every option that should be chosen, and selected
 * records the user's ticks at the same indexes. selected is transient, so it is not serialized and
 * is null after deserialization until setSelectedChoices supplies an array.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public class MultipleChoice extends MCQuestion
        implements Serializable, Cloneable {
    private boolean[] correctChoices;
    public transient boolean[] selected;

    public MultipleChoice(int se,
                          String p,
                          String comm,
                          int t,
                          String[] op,
                          String[] opC,
                          boolean[] corChoices) {
        super(se, p, comm, t, op, opC);
        correctChoices = corChoices;
        // Sizing selected to the correct array keeps both indexes aligned. Every entry starts
        // false, so a new question counts as unanswered.
        selected = new boolean[corChoices.length];
    }

    /**
     * The clone shares the option, comment and correctChoices arrays but gets a new all-false
     * selected array.
     */
    public Object clone() {
        MultipleChoice other;
        other = new MultipleChoice(section,
                problem,
                comments,
                toughness,
                options,
                optionComments,
                correctChoices);
        return other;
    }

    public boolean[] getCorrectChoices() {
        return correctChoices;
    }

    public boolean[] getSelectedChoices() {
        return selected;
    }


    public boolean isAnswered() {
        for (int i = 0;
             selected != null && i < selected.length;
             i++)
            if (selected[i])
                return true;
        return false;

    }

    /**
     * Every position must match exactly. With correct {true, false, true} and selected {true,
     * false, false}, index 2 differs and the result is false.
     */
    public boolean isCorrect() {
        for (int i = 0;
             i < correctChoices.length;
             i++)
            if (correctChoices[i] != selected[i])
                return false;
        return true;
    }

    public void setCorrectChoices(boolean[] correctChoices) {
        this.correctChoices = correctChoices;
    }

    public void setSelectedChoices(boolean[] selected) {
        this.selected = selected;
    }

    public String toString() {
        StringBuffer result =
                new StringBuffer(super.toString() + "\n");
        result.append("\n" + "Correct Choices :");
        for (int i = 0;
             i < correctChoices.length;
             i++)
            result.append(" " + correctChoices[i] +
                    " ");
        return result.toString();
    }
}
