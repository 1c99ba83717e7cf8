/*
 * Holds a section's name, allowed toughness values and weight. They are set by the constructor and
 * read back through the getters.
 */
package hanu.qb.helper;

public class SectionData{
    
    String name="";
    int[] toughArr = new int[0];
    float weight=0 ;
    
    public SectionData(String name, int[] toughArr, float weight){
        this.name = name;
        this.toughArr = toughArr;
        this.weight = weight;
    }
    
    public String getName(){ 
        return name; 
    }
    
    public int[] getToughnessData(){ 
        return toughArr; 
    }
    
    public float getWeight(){ 
        return weight; 
    }

}
