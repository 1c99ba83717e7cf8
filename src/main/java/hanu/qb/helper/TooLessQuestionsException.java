/*
 * Reports that a section holds fewer questions than the request needs. It carries the section
 * number, the section's question count after toughness filtering, the required count per set, and
 * the set number (1 when it comes from random trimming).
 */
package hanu.qb.helper;

public class TooLessQuestionsException extends Exception{

    public int section;
    public int sectionSize;
    public int requiredSectionSize;
    public int setNo;

    public TooLessQuestionsException(String msg, int section, int sectionSize, int requiredSectionSize, int setNo) {
        super(msg);
        this.section = section;
        this.sectionSize = sectionSize;
        this.requiredSectionSize = requiredSectionSize;
        this.setNo = setNo;
    }
    
    /**
     * Lists the class name and the numeric fields. The message passed to the constructor is not
     * included.
     */
    public String toString(){
        StringBuffer str=new StringBuffer();
        str.append(this.getClass().getName());
        str.append(" Section :").append(section)
        .append(" SectionSize :").append(sectionSize)
        .append(" Required Size:").append(requiredSectionSize)
        .append(" SetNo:").append(setNo);
        return str.toString();
    }

}
