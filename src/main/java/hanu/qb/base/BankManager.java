/*
 * Keeps a question bank as three Hashtables that share the section index 0..n-1 as their key:
 * question Vectors, section names and Float weights. A manager is built empty, from a deserialized
 * Bank, or from a Properties list of sections. Questions are then added, moved between sections,
 * updated, removed or imported from another manager. The loops over sections assume the keys run
 * without gaps from 0, and addSection keeps this by using the current size as the next key.
 * getBank packs the state back into a Bank that BankManagerFactory serializes.
 */
package hanu.qb.base;

import hanu.qb.perm2.Bank;
import hanu.qb.perm2.Question;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class BankManager extends Bank  {

  
    
    /**
     * Only the name and the four tables are set here; the other Bank fields keep whatever values
     * Bank gives them.
     */
    public BankManager() {
        
        name = "Not Set";
        questions = new Hashtable();
        sections = new Hashtable();
        weights = new Hashtable();        
        testDetails = new Hashtable();
    }
    
    /**
     * Takes every field from bank, so the manager works directly on the tables that the Bank
     * getters return.
     */
    public BankManager(Bank bank) {
        
        name = bank.getName();
        questions = bank.getQuestions();
        sections = bank.getSections();
        weights = bank.getWeights();
        testDetails = bank.getTestDetails();        
        someSA = bank.getSomeSA();
        securityId = bank.getSecurityId();
        security1 = bank.getSecurity1();
        security2 = bank.getSecurity2();
        
    }
    
    /**
     * Reads BankName and a comma-separated Sections list, and uses each trimmed section name as a
     * property key whose value is that section's weight. For example, Sections=A, B with A=2 and
     * B=0.5 gives keys 0 and 1 with weights 2.0 and 0.5, each with an empty Vector. A missing
     * Sections or weight property, or a weight that is not a number, throws; the exception is
     * printed and rethrown. testDetails is left unset.
     */
    public BankManager(Properties props) throws Exception {
        
        try {   
            
            name = props.getProperty("BankName");        
            questions = new Hashtable();
            sections = new Hashtable();
            weights = new Hashtable();
            String sectionsStr = props.getProperty("Sections");            
            StringTokenizer st = new StringTokenizer(sectionsStr, ",");
            System.out.println("Creating BankManager by props "+sectionsStr);
            int i = 0;
            while(st.hasMoreTokens()) {
                String section = st.nextToken().trim();                            
                questions.put(new Integer(i), new Vector());              
                sections.put(new Integer(i), section);
                System.out.println(section+": "+ props.getProperty(section));
                weights.put(new Integer(i), new Float(props.getProperty(section)));
                i++;
            }
        }
        catch(Exception e) {
            System.out.println("EXCEPTION");            
            throw e;
        }
    }      
    
    /**
     * Gives q a fresh id from getId, appends it to its section's Vector and returns the id. If the
     * section number has no Vector, it returns 0 and leaves q untouched.
     */
    public synchronized long addNewQuestion(Question q) {
                
        int section = q.getSection();        
        Vector v = (Vector)questions.get(new Integer(section));    
        if (v != null) {
            long id = getId();            
            q.setId(id);                        
            v.add(q);            
            return q.getId();
        }
        else {
            return 0L;
        }
    }
    
    /**
     * newQ must be the same question as oldQ, meaning equal non-zero ids. Returns -1 for null
     * arguments, different ids or a zero id.
     */
    public synchronized int addQuestion(Question oldQ, Question newQ) {
        
        if ((oldQ == null) || (newQ == null))
            return -1;
        
        long oldId = oldQ.getId(), newId = newQ.getId();
        if ((oldId != newId) || (newId == 0))
            return -1;
        
        int oldS = oldQ.getSection(), newS = newQ.getSection();
        
        // Section has not changed - hence simply an update
        if (oldS == newS) {
            return updateQuestion(newQ);            
        }
        
        // Section has changed, remove oldQ and add newQ
        else {            
            
            // Once oldQ is removed, an unknown new section still returns -1 without putting oldQ
            // back.
            removeQuestion(oldQ);
            Integer newInteger = new Integer(newQ.getSection());
            Vector v = (Vector)questions.get(newInteger);      
            if (v != null) {
                v.add(newQ);      
                return v.size()-1;
            }
            else {
                return -1;
            }
        }
    }    
    
    /**
     * Returns the index of an existing section whose name matches case-insensitively after
     * trimming, and in that case leaves its weight unchanged. Otherwise it stores the name as
     * given under a key equal to the current section count: with sections 0..2 the new one gets
     * key 3, plus a weight and an empty Vector under the same key.
     */
    public int addSection(String section, float weight) {
        
        int sectionIndex = getSectionIndex(section);
        if (sectionIndex == -1) {
            
            int key = sections.size();
            sections.put(new Integer(key), section);
            weights.put(new Integer(key), new Float(weight));
            questions.put(new Integer(key), new Vector());        
            return key;
        }
        else {
            return sectionIndex;
        }        
    }
    
    /**
     * Prints the summary, then every question of each section in index order, using each
     * Question's toString.
     */
    public void dumpFullReport(PrintStream ps) {
        
        dumpPartialReport(ps);
        ps.println("\nQuestions are (Section wise) ---");
        
        int size = questions.size();
        Integer i;
        Vector v;
        String section;
        
        // Assumes both tables hold every key from 0 to size-1; a missing question Vector fails at
        // v.size().
        for(int count=0;count<size;count++) {
            
            i = new Integer(count);
            section = (String)sections.get(i);
            
            v = (Vector)questions.get(i);
            int vSize = v.size();
            
            ps.println("\n"+section+"  :  \n");
            for(int j=0; j<vSize; j++) {
                ps.println(v.elementAt(j));
            }            
        }
    
    }
    
    /**
     * Prints one line per section with its name, number of questions and weight.
     */
    public void dumpPartialReport(PrintStream ps) {
        
        ps.println("============Bank Report===============");
        ps.println("\n\nName of the Bank :"+name);
        ps.println("This bank contains following sections ---");
        
        int size = questions.size();
        Integer i;
        Vector v;
        String section;
        float w;
        
        for(int count=0;count<size;count++) {
            
            i = new Integer(count);
            section = (String)sections.get(i);
            v = (Vector)questions.get(i);
            int vSize = v.size();
            w = ((Float)weights.get(i)).floatValue();
            
            ps.println(section+"  :  "+vSize+" : "+w);        
        }
    }    
    
    /**
     * Returns the live table, so a caller's changes alter this bank.
     */
    public Hashtable getAllQuestions() {
        return questions;
    }
    
    public Hashtable getAllSections() {
        return sections;
    }
    
    public Hashtable getAllWeights() {
        return weights;
    }
    
    /**
     * Passes the manager's own table objects, together with the remaining fields, to a new Bank;
     * this is the object persist writes out.
     */
    public Bank getBank() {
        Bank bank = new Bank(name, questions, sections, weights);
        bank.setOtherValues(testDetails, securityId, security1, security2, someSA);
        return bank;
    }
    
    /**
     * The last id handed out, shared by every manager in the JVM.
     */
    private static long lastId = 0;

    /**
     * For example, two calls within millisecond 1000 return 1000 and then 1001, and lastId ends at
     * 1001.
     */
    public synchronized static long getId() {
        // one past the last id when the clock has not moved on, so no two ids are the same
        long newId = Math.max(System.currentTimeMillis(), lastId + 1);
        lastId = newId;
        System.out.println("Returning id..."+newId);
        return newId;
    }        
    
    public String getName() {
        return name;
    }
    
    /**
     * Searches every section's Vector in Hashtable key order and returns the first question with
     * that id, or null if none has it.
     */
    public Question getQuestionById(long qid) {
        
        Enumeration keys = questions.keys();
        Vector v;
        while(keys.hasMoreElements()) {
            v = (Vector)questions.get(keys.nextElement());
            int size = v.size();
            Question q;
            for(int index=0; index<size; index++) {
                q = (Question)v.elementAt(index);
                if(qid == q.getId()) {
                    return q;
                }
            }
        }  
        return null;
    }
        
    /**
     * Searches only the section that q names and returns the matching position, or -1 for a null q
     * or no match. q's section must have a Vector.
     */
    public int getQuestionIndex(Question q) {
        
        int index = -1;
        if(q != null) {
            long qid = q.getId();            
            int qSection = q.getSection();
            Integer key = new Integer(qSection);
            Vector v = (Vector)questions.get(key);
            int count = v.size();
            for(int i=0; i<count; i++) {
                if(qid == ((Question)v.get(i)).getId()) {                    
                    index = i; break;                    
                }
            }
        }
        return index;                
    }
    
    public Vector getQuestionsBySection(int sectionIndex) {
        return (Vector)questions.get(new Integer(sectionIndex));
    }
    
    /**
     * Compares the trimmed name case-insensitively with the stored names for keys 0..size-1 and
     * returns -1 when none match. section must not be null.
     */
    private int getSectionIndex(String section) {
        
        int size = sections.size();
        for(int i=0; i<size; i++) {
            if(section.trim().equalsIgnoreCase((String)sections.get(new Integer(i))))
                return i;
        }
        return -1;
    }
    
    public String getSectionName(int sectionIndex) {
        return (String)sections.get(new Integer(sectionIndex));
    }
    
    /**
     * Wraps the section's own Vector, so the traverser sees later additions and removals.
     */
    public Traverser getSectionTraverser(int sectionIndex) {
        return new SectionTraverser((Vector)questions.get(new Integer(sectionIndex)));
    }    
    
    /**
     * Returns 0 for a name that matches no section.
     */
    public float getWeight(String section) {
        
        int index = getSectionIndex(section);
        if(index != -1) {
            return ((Float)weights.get(new Integer(index))).floatValue();
        }
        return 0;
    }
    
    /**
     * Matches by id only, and only inside q's own section, whose Vector must exist.
     */
    private boolean hasQuestion(Question q) {
        
        Vector v = (Vector)questions.get(new Integer(q.getSection()));
        int size = v.size();
        for(int i=0; i<size; i++) {
            if(q.getId() == ((Question)v.elementAt(i)).getId()) {
                
                return true;
            }
        }
        return false;
    }
    
    /**
     * Merges b in section by section. Each of b's sections is matched to a section here by name,
     * or added if none matches, and an existing section keeps its weight here. b's questions are
     * then copied into it. b's keys must run from 0 to count-1.
     */
    public void importBank(BankManager b) {
                
        Hashtable qs = b.getAllQuestions();
        int count = qs.size();
        
        Hashtable sec = b.getAllSections();
        Hashtable wgt = b.getAllWeights();        
        Integer key;
        for(int i=0; i<count; i++) {
            key = new Integer(i);
            int index = addSection((String)sec.get(key), ((Float)wgt.get(key)).floatValue());
            importQuestions((Vector)qs.get(key), index);
        }
    }
    
    /**
      * Import given Question if it is not already present in this DB
      */
    public boolean importQuestion(Question q) {
        
        if(!(hasQuestion(q))) {
            Vector v = (Vector)questions.get(new Integer(q.getSection()));
            v.add(q);
            return true;
        }
        else {
            return false;
        }    
    }
    
    /**
     * Every entry of v must be a Question; section must be a key that already has a Vector here.
     */
    private synchronized void importQuestions(Vector v, int section) {
        
        Question q;
        int i;
        int size = v.size();        
        for(i=0; i<size; i++) {
            
            // a copy filed under this bank's section, so the source bank keeps its own
            q = (Question)((Question)v.elementAt(i)).clone();
            // The copy takes the source id, so hasQuestion finds it on a later import of the same
            // question and that import is skipped.
            q.setId(((Question)v.elementAt(i)).getId());
            q.setSection(section);
            importQuestion(q);            
        }        
    }
    
    /**
     * Opens a saved bank file, replaces the known short section names with longer titles directly
     * in its sections table, and writes the bank back to the same file.
     */
    public static void main(String [] args)  throws Exception
    {
        
        // This empty manager is replaced straight away by the one openBank returns.
        BankManager m = new BankManager();                
        m = BankManagerFactory.openBank("Java2CertificationQB.qb");        
        Hashtable sec = m.getAllSections();
        int count = sec.size();
        
        for(int i = 0; i < count; i++) {
            
            String s1 = (String)sec.get(new Integer(i));
            System.out.println("Section is :"+s1);
            if(s1.equals("Declaration&AccessControl")) {
                sec.put(new Integer(i), "Declarations and AccessControl");
            }
            else if(s1.equals("FlowControl&ExceptionHandling")) {
                sec.put(new Integer(i), "Flow Control and ExceptionHandling");
            }
            else if(s1.equals("Fundamentals&EventListener")) {
                sec.put(new Integer(i), "Language Fundamentals");
            }
            else if(s1.equals("Operator&Assignment")) {
                sec.put(new Integer(i), "Operators and Assignment");
            }
            else if(s1.equals("OverloadingOverriding&Object")) {
                sec.put(new Integer(i), "Overloading, Over-riding etc");
            }
            else if(s1.equals("java.awt(Components&Layouts)")) {
                sec.put(new Integer(i), "The java.awt package-Layout, events etc.");
            }
            else if(s1.equals("java.lang(String)")) {
                sec.put(new Integer(i), "The java.lang package");
            }
            else if(s1.equals("java.util(Collection)")) {
                sec.put(new Integer(i), "The java.util package");
            }
            String s2 = (String)sec.get(new Integer(i));
            System.out.println("New Section is :"+s2);
        }        
        
        BankManagerFactory.persist(m, "Java2CertificationQB.qb");
        System.out.println("persisted");
    }    
    
    /**
     * Appends b's question Vectors to the sections here that have the same number, without
     * matching names, checking ids or copying, so both banks then hold the same Question objects.
     * Every index from 0 to count-1 must already have a Vector here.
     */
    public void quickImportBank(BankManager b) {
        
        Hashtable qs = b.getAllQuestions();
        int count = qs.size();        
        Integer key;
        Vector vv;        
        for(int i=0; i<count; i++) {
            key = new Integer(i);            
            vv = (Vector)qs.get(key);
            ((Vector)questions.get(key)).addAll(vv);
        }
    }
    
    /**
     * Removes the first question in q's section that has q's id and returns the position it held,
     * or -1 if there is none.
     */
    public synchronized int removeQuestion(Question q) {        
        
        long qId = q.getId();
        Vector v = (Vector)questions.get(new Integer(q.getSection()));
        Question aQuestion;
        for(int i=0; i<v.size(); i++) {
            aQuestion = (Question)v.elementAt(i);
            if(aQuestion.getId() == qId) {                
                
                v.remove(aQuestion);                
                return i;
            }
        }
        return -1;
    }
    
    public boolean removeSection(int index) {
        
        return false;
    }
    
    public void setName(String newName) {
        name = newName;
    }
    
    /**
     * Does nothing for an index that has no section, so a weight never exists without its section.
     */
    public void setWeight(int index, float weight) {
        
        if(sections.get(new Integer(index)) != null) {
            weights.put(new Integer(index), new Float(weight));
        }
    }
        
    /**
     * Does nothing when no section matches the name.
     */
    public void setWeight(String section, float weight) {
        
        int index = getSectionIndex(section);
        if(index != -1) {
            weights.put(new Integer(index), new Float(weight));
        }
    }    
    
    /**
     * Puts modifiedQuestion in place of the question with the same id in its section, at the same
     * position; a match at index 2 stays at 2. Returns that index, or -1 for an unknown section or
     * id.
     */
    public synchronized int updateQuestion(Question modifiedQuestion) {
        
        // Get proper vector and appropriate location in that vector
        long qId = modifiedQuestion.getId();        
        Vector v = (Vector)questions.get(new Integer(modifiedQuestion.getSection()));
        if(v == null){
            return -1;
        }
        Question aQuestion;
        for(int i=0; i<v.size(); i++) {
            aQuestion = (Question)v.elementAt(i);
            if(aQuestion.getId() == qId) {                
                // Removing by object and then inserting at i keeps the position the old question
                // had.
                v.remove(aQuestion);
                v.add(i, modifiedQuestion);                
                return i;
            }
        }
        return -1;
    }
    
    /**
     * A cursor over one section's Vector. current is the index getNext returns next, so the item
     * returned last sits at current-1.
     */
    class SectionTraverser implements Traverser {
        
        Vector qVec;
        int current;
        
        public SectionTraverser(Vector v) {
            
            qVec = null;
            current = 0;
            qVec = v;
        }
        
        public Object getNext() {
            
            int size = qVec.size();            
            if(current < size){
                return qVec.get(current++);
            }
            return null;
        }
        
        /**
         * Steps back one place and returns the item before the one returned last. After getNext
         * has given items 0, 1 and 2, current is 3; this returns item 1 and sets current to 2, so
         * the next getNext returns item 2 again.
         */
        public Object getPrevious() {
            
            int size = qVec.size();
            int cBackup = current-2;
            
            if( (cBackup >= 0) && (cBackup < size)) {
                current--;
                return qVec.get(cBackup);
            }            
            return null;
        }
        
        /**
         * No range check is made: at or past the size, getNext returns null.
         */
        public void setCurrentPointer(int location) {
            current = location;
        }
    }    
}
