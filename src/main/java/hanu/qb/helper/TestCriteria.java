/*
 * Serializable request for QBTestManager.generateTest: total question count, set number,
 * per-section criteria and mode flags. If ignoreWts is set, all sections are pooled. Otherwise
 * randomTest chooses random questions per section, and when it is false, setNo picks a fixed slice
 * of each section. Defaults are set 1, 30 questions and an empty section list. sa1, sa2, si and
 * the preset fields are only stored and returned here.
 */
package hanu.qb.helper;

import java.io.Serializable;
import java.util.Vector;

public class TestCriteria implements Serializable{

    private String sa1;
    private String sa2;

    private boolean randomTest= false;
    private boolean presetTest = false;

    /**
     * generateTest rejects this list when it is empty or replaced by null.
     */
    private Vector sectionCriteria=new Vector();
    private int setNo=1;
    private int si;
    private int totalNo=30;
    private int [] presetToughness;

    /**
     * Defaults to false; only setIgnoreWts changes it.
     */
    boolean ignoreWts = false;

    /**
     * Leaves the section list empty, so generateTest rejects this request unless sections are
     * added with setSectionCriteria.
     */
    public TestCriteria(int setNo, int totalNo){
        this.setNo = setNo;
        this.totalNo = totalNo;
        this.presetTest = true;
    }

    public TestCriteria(boolean randomTest, Vector sectionCriteria, int setNo, int totalNo) {
         this.sectionCriteria = sectionCriteria;
         this.setNo=setNo;
         this.totalNo = totalNo;
         this.randomTest = randomTest;
    }

     public int[] getPresetToughness() {
         return this.presetToughness;
     }

     public String getSa1() {
         return sa1;
     }

     public String getSa2() {
         return sa2;
     }

    public Vector getSectionCriteria() {
        return sectionCriteria;
    }

    public int getSetNo() {
        return setNo;
    }

    public int getSi() {
        return si;
    }
    
    public int getTotalNo() {
        return totalNo;
    }

    public boolean ignoreWts() {
        return this.ignoreWts;
    }

    public boolean isPresetTest() {
        return this.presetTest;
    }

    public boolean isRandomTest() {
        return randomTest;
    }

    public void setIgnoreWts(boolean ignoreWts) {
        this.ignoreWts = ignoreWts;
    }

    /**
     * Sets presetTest to true. No method here sets it back to false.
     */
    public void setPresetTest(int presetToughness[]) {
        this.presetTest = true;
        this.presetToughness = presetToughness;
    }

    public void setRandomTest(boolean randomTest) {
        this.randomTest = randomTest;
    }

     public void setSa1(String sa1) {
         this.sa1 = sa1;
     }

      public void setSa2(String sa2) {
          this.sa2 = sa2;
      }

    public void  setSectionCriteria( Vector aSectionCriteria ) {
        this.sectionCriteria = aSectionCriteria;
    }
    
    public void  setSetNo( int setNo) {
        this.setNo = setNo;
    }
    
    public void  setSi( int si) {
        this.si = si;
    }

       public void  setTotalNo( int totalNo) {
        this.totalNo = totalNo;
    }


    public String toString(){
        StringBuffer str= new StringBuffer();

        str.append( new StringBuffer(" RandomTest :")
                .append(this.randomTest)
                .append("\n")
                .toString() );

         str.append( new StringBuffer(" PresetTest :")
                .append(this.presetTest)
                .append("\n")
                .toString() );         

        // The set number and total are printed only when the section list is not null.
        if(sectionCriteria!= null){
             for(int i=0; i<sectionCriteria.size(); i++) {
                 str.append( new StringBuffer( sectionCriteria.elementAt(i).toString())
                                              .append("\n").toString() );
            }

             str.append( new StringBuffer("Set No :")
                                         .append(setNo)
                                         .append(" TotalNo :")
                                         .append(totalNo)
                                         .toString());
        } //if(sectionCriteria)    

        return str.toString();
    }


}
