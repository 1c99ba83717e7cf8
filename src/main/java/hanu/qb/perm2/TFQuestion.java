/*
 * True/false question that keeps both the correct and the chosen answer as ints, which lets each
 * hold an unset state besides 0 and 1. The chosen answer is transient and is reset to -1 on
 * deserialization.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public class TFQuestion extends Question
        implements Serializable, Cloneable {

    /**
     * The default 2 is neither 0 nor 1, so no selected answer matches it in isCorrect, while
     * getCorrectAnswer reports it as true.
     */
    protected int correctAns = 2;
    /*
        0 false
        1 true
        others undefined
     */
    protected transient int selectedAnswer;

    public TFQuestion() {
        selectedAnswer = -1;
    }

    public TFQuestion(int se,
                      String p,
                      String comm,
                      int t,
                      boolean cA) {
        super(se, p, comm, t);
        correctAns = cA == true ? 1 : 0;
        selectedAnswer = -1;
    }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        selectedAnswer = -1;
    }

    /**
     * Copying goes through getCorrectAnswer, so a stored 2 reaches the clone as 1.
     */
    public Object clone() {
        TFQuestion other;
        other = new TFQuestion(section,
                problem,
                comments,
                toughness,
                getCorrectAnswer());
        return other;
    }

    public boolean getCorrectAnswer() {
        return correctAns == 0 ? false : true;
    }

    /**
     * Only 1 gives true, so an unanswered -1 also reads as false; callers need isAnswered to tell
     * the two apart.
     */
    public boolean getSelectedAnswer() {
        return selectedAnswer == 1 ? true : false;
    }

    public boolean isAnswered(){
        if(selectedAnswer < 0)
            return false;
        return true;
    }

    public boolean isCorrect() {
        return selectedAnswer == correctAns;
    }

    public void setCorrectAnswer(boolean ans){
        correctAns = ans == true ? 1 : 0;
    }

    public void setSelectedAnswer(boolean ans){
        selectedAnswer = ans == true ? 1 : 0;
    }

    public String toString(){
        StringBuffer str =
                new StringBuffer(super.toString() + "\n");
        str.append("\n" + "The answer is : " +
                getCorrectAnswer());
        return str.toString();
    }
}
