/*
 * Signals rejected test criteria, either as a plain message or as a type code such as NO_TOUGHNESS
 * together with the offending section and optional data.
 */
package hanu.qb.helper;

public class InvalidInputException extends Exception{
    public String msg = "";
    public int type = -1;
    public int section=-1;
    public Object data = null;
    
    public static final int NO_TOUGHNESS = 101;
    
    public InvalidInputException(int type, int section, Object data){
        this.type = type;
        this.section = section;
        this.data = data;
    }
    
    public InvalidInputException(String msg){
        super(msg);
        this.msg  = msg;
    }

}
