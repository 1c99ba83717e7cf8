/*
 * Single-answer question where correctChoice is an option index and selected is the index the user
 * picked, with -1 meaning none.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public class OneChoice extends MCQuestion
        implements Serializable, Cloneable {
    /**
     * With the default -2, an unanswered question (selected -1) is not counted correct.
     */
    protected int correctChoice = -2;
    /**
     * Transient; readObject sets it back to -1, since deserialization would leave 0.
     */
    public transient int selected = -1;

    public OneChoice() {
        selected = -1;
    }

    public OneChoice(int se,
                     String p,
                     String comm,
                     int t,
                     String[] op,
                     String[] opC,
                     int choice) {
        super(se, p, comm, t, op, opC);
        correctChoice = choice;
    }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        selected = -1;
    }

    /**
     * The copy shares the option arrays and starts with no selection, because selected is not
     * passed on.
     */
    public Object clone() {
        OneChoice other;
        other = new OneChoice(section, problem,
                comments, toughness,
                options, optionComments,
                correctChoice);
        return other;
    }

    public int getCorrectChoice() {
        return correctChoice;
    }


    public int getSelectedChoice() {
        return selected;
    }


    public boolean isAnswered() {
        if (selected < 0)
            return false;
        return true;
    }


    /**
     * No answered check is made; an unanswered -1 still fails for any correctChoice of 0 or more
     * and for the default -2.
     */
    public boolean isCorrect() {
        return selected == correctChoice;
    }


    public void setCorrectChoice(int i) {
        correctChoice = i;
    }


    public void setSelectedChoice(int i) {
        selected = i;
    }

    /**
     * selected is left out, so the text shows the question's content and not the user's choice.
     */
    public String toString() {
        StringBuffer result =
                new StringBuffer(super.toString() + "\n");
        result.append("\n" + "Correct Choice : " + correctChoice);
        return result.toString();
    }
}
