/*
 * A cursor for stepping back and forth through a list of items.
 */
package hanu.qb.base;

public interface Traverser {
        
    public Object getNext();
    
    public Object getPrevious();
    
    public void setCurrentPointer(int location);
}
