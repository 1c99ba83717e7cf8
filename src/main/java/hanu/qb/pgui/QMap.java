/*
 * Serializable record of one question's id, flags and answer.
 */
package hanu.qb.pgui;

import java.io.Serializable;

public class QMap implements Serializable {

    public long qid;
    public boolean isAnswered;
    public boolean isMarked;
    public Object answer;
}
