/*
 * Models a fill-in-the-blank question whose typed answer is checked against a list of accepted
 * strings. The answer is transient, so it is not serialized, and a deserialized instance holds
 * null there; isAnswered and isCorrect treat that null as unanswered and wrong.
 */
package hanu.qb.perm2;

import java.io.Serializable;

public class FIBQuestion extends Question
        implements Serializable, Cloneable {

    protected String[] possibleAns = new String[0];
    protected transient String ans = "";

    public FIBQuestion() {
        ans = "";
    }

    public FIBQuestion(int se,
                       String p,
                       String comm,
                       int t,
                       String[] poss) {
        super(se, p, comm, t);
        possibleAns = poss;
    }

    /**
     * The copy keeps the same possibleAns array and gets an empty answer, while id, testCategory,
     * someInt and someSA keep their defaults.
     */
    public Object clone() {
        FIBQuestion other;
        other = new FIBQuestion(section,
                problem,
                comments,
                toughness,
                possibleAns);
        return other;
    }

    public String getAnswer() {
        return ans;
    }

    public String[] getPossibleAnswers() {
        return possibleAns;
    }


    public boolean isAnswered() {
        if (ans == null ||
                ans.trim().length() == 0)
            return false;
        return true;
    }


    /**
     * Matching trims both sides and is case-sensitive: an answer " Paris " matches an entry
     * "Paris", but a blank answer never matches, even against a blank entry.
     */
    public boolean isCorrect() {
        for (int index = 0;
             ans != null && possibleAns != null && index < possibleAns.length;
             index++)
            if (ans.trim().equals(possibleAns[index].trim()) &&
                    ans.trim().length() != 0)
                return true;
        return false;
    }


    public void setAnswer(String string) {
        ans = string;
    }

    public void setPossibleAnswers(String[] strings) {
        possibleAns = strings;
    }

    public String toString() {
        StringBuffer result =
                new StringBuffer(super.toString() + "\n");
        result.append("\n" + "Possible Choices :" + "\n");
        for (int index = 0;
             index < possibleAns.length;
             index++)
            result.append(possibleAns[index] + "\n");
        return result.toString();
    }
}
