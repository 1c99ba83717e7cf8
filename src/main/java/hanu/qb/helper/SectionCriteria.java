/*
 * Serializable per-section settings for generating a test: section number, allowed toughness
 * values and weight. QBTestManager reads the section, the toughness list, which must not be empty
 * or null, and the weight. The fields sa1, sa2 and si are only stored and returned here.
 */
package hanu.qb.helper;

import java.io.Serializable;

public class SectionCriteria implements Serializable{

    private String sa1;
    private String sa2;
    private int section;
    private int si;
    private int[] toughness;
    /**
     * Only a weight's ratio to the other chosen sections' weights matters, because shares are
     * computed from weight divided by the total weight.
     */
    private float weight;

    public SectionCriteria(int section, int[] toughness, float weight ) {
        this.section = section;
        // The array is kept by reference, so later changes by the caller show up here.
        this.toughness = toughness;
        this.weight = weight;
    }

    public String getSa1(){
        return sa1;
    }

    public String getSa2(){
        return sa2;
    }
    public int getSection(){
        return section;
    }

    public int getSi(){
        return si;
    }    

    public int[] getToughness(){
        return toughness;
    }

    public float getWeight(){
        return weight;
    }

    public void setSa1(String sa1){
        this.sa1 = sa1;
    }

    public void setSa2(String sa2){
        this.sa2 = sa2;
    }

    public void  setSection( int section ) {
        this.section = section;
    }

    public void  setSi( int si ) {
        this.si = si;
    }

    public void  setToughness( int[] toughness) {
        this.toughness = toughness;
    }

    public void  setWeight( float weight) {
        this.weight = weight;
    }

    public String toString(){
        StringBuffer str = new StringBuffer("Section :");
        str.append(section)
        .append(" Toughness:")
        .append(toughness)
        .append(" Weight: ")
        .append(weight);
        return str.toString();
    }
}
