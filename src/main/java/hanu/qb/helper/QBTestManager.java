/*
 * Builds tests from the bank's table of questions keyed by section number.
 * generateTest(TestCriteria) checks the counts and copies each chosen section's list. It then
 * drops questions whose toughness is not allowed. After that it either pools and shuffles all
 * remaining questions (weights ignored), or splits the total across sections by weight and cuts
 * each section down with randomTrim or trim. The questions it keeps are wrapped in a QBTestImpl.
 * generateTest(Vector) rebuilds a saved test from QMap entries instead, restoring each question's
 * mark and saved answer.
 */
package hanu.qb.helper;

import hanu.qb.base.BankManager;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;
import hanu.qb.pgui.QBTestController;
import hanu.qb.pgui.QMap;
import hanu.qb.util.MsgDialog;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class QBTestManager {
    BankManager bankManager = null;
    public QBTestManager(BankManager bankManager){
        this.bankManager = bankManager;
    }

    /**
     * Problems with the request raise InvalidInputException. A section too small for its share
     * raises TooLessQuestionsException.
     */
    public QBTestImpl generateTest(TestCriteria criteria)throws TooLessQuestionsException, InvalidInputException{

        Hashtable hSectionQuestions = new Hashtable();
        Hashtable hAllQuestions = bankManager.getAllQuestions();
        Hashtable hRequiredWeights= new Hashtable();

        //Validate
        int numberTotal = criteria.getTotalNo();
        int setNo = criteria.getSetNo();

        if(numberTotal < 1) throw new InvalidInputException("Total no. of questions cannot be less than 1");
        if(setNo <1) throw new InvalidInputException("Set no. cannot be less than 1");

        //Prepare the Hashtables for Section-wise questions and
        //actual weights (and not the allWeights) present in the criteria

        Vector vSectionCriteria = criteria.getSectionCriteria();

        if( (vSectionCriteria == null) || (vSectionCriteria.size()==0) ) {
            throw new InvalidInputException("You have not selected any section.");
        }

        //Populate the hash tables
        for(int i=0; i< vSectionCriteria.size(); i++) {

           SectionCriteria sc = (SectionCriteria)vSectionCriteria.elementAt(i);
           int section = sc.getSection();
           // Weights are keyed by section, so a section listed twice keeps only its later weight.
           hRequiredWeights.put( new Integer( section ), new Float(sc.getWeight()));

            //Get All questions for this section
            Vector v = (Vector) hAllQuestions.get(new Integer(section));
            // Vector.clone is a shallow copy, so the filtering and trimming below change only this
            // copy's membership and not the bank's list.
            v =(Vector)v.clone();
            hSectionQuestions.put( new Integer(section), v );

            // Remove questions not meeting the toughness level
            int [] a = sc.getToughness();
            // An empty or null toughness list rejects the whole request, naming that section.
            if( ( a==null) || (a.length == 0) )
                throw new InvalidInputException(InvalidInputException.NO_TOUGHNESS, section,null );

            removeTough( v , sc.getToughness() );
        }

        //Choose questions section-wise properly NOTE:All questions have been filtered according to toughness

        QBTestImpl testImplementation = null;


        // Weights-ignored mode: every filtered question of every chosen section goes into one
        // pool.
        if( criteria.ignoreWts() ) {
            Vector vec = new Vector();
            for(int i=0; i< vSectionCriteria.size(); i++) {
                SectionCriteria sc = (SectionCriteria)vSectionCriteria.elementAt(i);
                vec.addAll((Vector)hSectionQuestions.get( new Integer(sc.getSection())));
            }

            Collections.shuffle(vec);
            // With too few questions the code only shows a warning and keeps going with all it
            // has. For example, 12 available against 20 requested gives a 12-question test.
            if(vec.size() >= numberTotal) {
                 // new Vector copies the sublist, so the test does not depend on the pooled
                 // vector.
                 vec =new Vector(vec.subList(0, numberTotal));// just take top
            } else {

                String msg = new StringBuffer("<html>There are only ")
                                  .append(vec.size())
                                  .append(" questions satisfying your criteria.")
                                  .toString();
                String []btnNames = new String[1] ;
                int[]  KeyEvents = new int[1];
                btnNames[0]="OK";
                KeyEvents[0] = 1;

                MsgDialog md = new MsgDialog(QBTestController.getAppFrame(),
                                             "Warning by Customizer",
                                             msg,
                                             btnNames,
                                             KeyEvents);
                md.setSize(400,200);
                md.setLocationRelativeTo(QBTestController.getAppFrame());
                md.putVisible(true);

            }


            // This constructor clones, shuffles again and groups the result by section.
            testImplementation = new QBTestImpl(vec, bankManager.getAllSections());
        } else {

            if(criteria.isRandomTest()){
                 // Random mode removes random questions from each section until it matches its
                 // share.
                 randomTrim( hSectionQuestions , getProportionalNumber(hRequiredWeights, numberTotal));
            } else {
                // Set mode keeps the setNo-th consecutive block of each section.
                trim(hSectionQuestions, getProportionalNumber(hRequiredWeights, numberTotal), setNo);
            }

            // The flattening constructor clones the trimmed questions and shuffles them across all
            // sections.
            testImplementation = new QBTestImpl(hSectionQuestions, bankManager.getAllSections());
        }

        return testImplementation;
    }
    
/**
 * Each QMap supplies qid, isMarked, isAnswered and answer. The answer's runtime type must match
 * the question kind: boolean[] for MultipleChoice, Integer for OneChoice, Boolean for TFQuestion
 * and String for FIBQuestion, or the cast fails.
 */
public QBTestImpl generateTest(Vector questionMapVector) {

	Vector vec = new Vector();

	int size = questionMapVector.size();
        Question savedQ = null;
	for (int i=0;i<size;i++) {
		QMap map = (QMap)questionMapVector.elementAt(i);
		 savedQ = bankManager.getQuestionById(map.qid);
                Question cloneQ = (Question)savedQ.clone();
                // The clone is given the bank question's id, as deepCloneQuestions also does.
                cloneQ.setId(savedQ.getId());
                
		if (cloneQ != null) {

			cloneQ.setMarked(map.isMarked);
			

			if (cloneQ instanceof MultipleChoice) {

                	if (map.isAnswered) {

                 		boolean[] saveSelection = (boolean[]) map.answer;

						((MultipleChoice) cloneQ).setSelectedChoices(saveSelection);
					}

            	} else if (cloneQ instanceof OneChoice) {
            		if (map.isAnswered) {

                 		Integer saveSelection = (Integer)map.answer;
						((OneChoice)cloneQ).setSelectedChoice(saveSelection.intValue());
						cloneQ.setAnswered(true);
			
					}

      			  } else if (cloneQ instanceof TFQuestion ) {
            			if (map.isAnswered) {
		 			     Boolean saveSelection = (Boolean)map.answer;
				    	 ((TFQuestion)cloneQ).setSelectedAnswer(saveSelection.booleanValue());
                         	}

            	} else if (cloneQ instanceof FIBQuestion) {
            		if (map.isAnswered) {
                		 String saveSelection = (String)map.answer;
                		((FIBQuestion)cloneQ).setAnswer(saveSelection);
            		}
				}
			
			vec.add(cloneQ);
		} //end if
	} //end for               

	// Passing false keeps the saved order and the clones just made, so there is no second clone
	// and no shuffle.
	return new QBTestImpl(vec, bankManager.getAllSections(), false);
        
}


    /**
     * Splits numberTotal across sections in proportion to weight, rounding each share. Any
     * shortfall goes to the smallest share and any excess comes off the largest, one at a time, so
     * the shares sum to numberTotal. Example: weights 1,1,1 and 10 give 3,3,3, then one section
     * gets 4. Weights 1,1 and 3 give 2,2, then one drops to 1. Weights 1,1,1,1 and 2 give 1,1,1,1,
     * then two drop to 0. Null or empty weights give an empty table.
     */
    private Hashtable getProportionalNumber(Hashtable hAllWeights, int numberTotal){
       Hashtable temp=new Hashtable();
       if(hAllWeights ==null || (hAllWeights.size() == 0)) return temp;

       float totalWeight = 0;
        Enumeration keys = hAllWeights.keys();

        while(keys.hasMoreElements()) {
            totalWeight  += ((Float)hAllWeights.get(keys.nextElement())).floatValue();
        }

        float  wt;
        int n;
        int total  = 0;

        int max = 0;
        int maxPos = 0;

        // The minimum starts at a large sentinel so that the first share always replaces it.
        int min = 500000;
        int minPos = 0;

        keys = hAllWeights.keys();

        while(keys.hasMoreElements()) {
            Integer key = (Integer)keys.nextElement();
            wt = ((Float)hAllWeights.get(key)).floatValue();
            // For example, weight 2 of total 5 with 12 questions gives 24/5 = 4.8, which rounds to
            // 5.
            n = Math.round( (wt*numberTotal)/totalWeight );
            // Ties go to the first key in the Hashtable's enumeration order, which is not fixed.
            // So which section gets the extra or loses one is not predictable.
            if(n > max) {
                max = n;
                maxPos = key.intValue();
            }

            if(n <min) {
                min = n;
                minPos = key.intValue();
            }
            total += n;
            temp.put(new Integer(key.intValue()),  new Integer(n));
        }

        int diff = numberTotal - total;
         if(diff > 0) {
             // dump into minimum
             int minn = ((Integer)temp.get(new Integer(minPos))).intValue() + diff;
             temp.put(new Integer(minPos), new Integer(minn));

         }
         // take the excess off the largest share, one at a time, so that no share goes below 0
         while(diff < 0) {
             max = 0;
             keys = temp.keys();
             while(keys.hasMoreElements()) {
                 Integer key = (Integer)keys.nextElement();
                 n = ((Integer)temp.get(key)).intValue();
                 if(n > max) {
                     max = n;
                     maxPos = key.intValue();
                 }
             }
             // The largest share is found again on every pass, so repeated cuts spread across
             // sections.
             temp.put(new Integer(maxPos), new Integer(max - 1));
             diff++;
         }

       return temp;
    }

    /**
     * True when the question's toughness equals any listed value. generateTest rejects null or
     * empty lists before filtering starts.
     */
    private boolean isToughnessSatisfied(Question q, int[]toughArr){
        int toughness = q.getToughness();

        if( (toughArr!=null) || (toughArr.length != 0) ) {
            for(int i=0; i<toughArr.length ; i++) {
                 if(toughness == toughArr[i]) return true;
            }
        }
        
        return false;
    }

    public static void main(String args[]) throws Exception {

    }

    /**
     * For each section, removes random questions until the section holds exactly its share. The
     * share table must have an entry for every section; both tables come from the same criteria.
     * Example: 10 questions with share 4 gives 6 removals, with indices drawn from 0–9, then 0–8,
     * and so on. A section below its share throws with set number 1.
     */
    private void randomTrim(Hashtable hAllQuestions, Hashtable temp)throws TooLessQuestionsException {

        Object section=null;

        Enumeration sections = hAllQuestions.keys();
        int sectionSize = 0;
        int reqSectionSize = 0;
        int noOfQuestionsToRemove =0;


        while(sections.hasMoreElements()) {
            section = sections.nextElement();
            Vector v = (Vector)hAllQuestions.get(section);
            sectionSize = v.size();
            reqSectionSize = ((Integer)temp.get(section)).intValue();
            noOfQuestionsToRemove = sectionSize - reqSectionSize ;

             if(noOfQuestionsToRemove <0) {
                throw new TooLessQuestionsException("Too less Questions : "+sectionSize, ((Integer)section).intValue(),sectionSize, reqSectionSize, 1);
            } else if(noOfQuestionsToRemove == 0) {
                // do nothing
            } else {
                //Remove these many questions from the vector randomly
                Random ran = new Random();
                for(int j=0; j<noOfQuestionsToRemove; j++ ) {
                    int removeIndex = ran.nextInt(sectionSize);
                    v.remove(removeIndex);
                    // The size shrinks with each removal so that nextInt never draws an index past
                    // the end.
                    sectionSize --;
                 }
            }
        }
    }

    /**
     * Filters in place, keeping order, because the caller's vector is the one already stored in
     * the section table.
     */
    private void removeTough(Vector v, int[]toughArr) {

        Vector temp = new Vector();

        for(int i=0; i< v.size() ; i++) {
            Question q =(Question)  v.elementAt(i);
            if( isToughnessSatisfied(q, toughArr) ) {
                temp.addElement(q);
            }
        }

        v.removeAllElements();
        for(int i=0; i< temp.size() ; i++) {
             v.addElement(temp.elementAt(i));
        }


    }




      /**
       * Keeps the setNo-th consecutive block of share-sized questions in the section's current
       * order. Example: 25 questions with share 5 allow 5 sets, so set 3 keeps indices 10–14 and
       * set 6 throws. A share of 0 allows 1000 sets and empties the section.
       */
      private void trim(Hashtable hAllQuestions, Hashtable temp, int setNo)throws TooLessQuestionsException {

        Object section=null;

        Enumeration sections = hAllQuestions.keys();
        int sectionSize = 0;
        int reqSectionSize = 0;
        int allowedSets =1000;

        Vector subSet = null ;

        while(sections.hasMoreElements()) {
            section = sections.nextElement();
            Vector v = (Vector)hAllQuestions.get(section);
            sectionSize = v.size();

            reqSectionSize = ((Integer)temp.get(section)).intValue();
            allowedSets = 1000;
            // Integer division means leftover questions past the last full block are never used.
            // For example, 23 questions with share 5 allow 4 sets.
            if(reqSectionSize !=0) allowedSets = sectionSize/reqSectionSize;

            if(allowedSets< setNo) {
                throw new TooLessQuestionsException("Too less Questions : "+sectionSize, ((Integer)section).intValue(),sectionSize, reqSectionSize, setNo);
            } else {
                int start = (setNo -1) * reqSectionSize ;
                int end = start + reqSectionSize;

                subSet = new Vector();

                for( int k = start ; k< end ; k++) {
                   subSet.addElement( v.elementAt(k));
                }

            }

            //Remove the part which is not part of subSet
            v.removeAllElements();
            // The section's own vector is refilled, so the caller's table now holds only the
            // chosen block.
            for(int k=0; k<subSet.size(); k++){
                v.addElement(subSet.elementAt(k));
            }
        }
    }    


}
