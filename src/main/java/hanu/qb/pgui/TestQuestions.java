/*
 * Holds a fixed set of five sample questions, built in the constructor: one fill-in-the-blank, two
 * multiple-choice, one single-choice and one true/false. getQuestion hands them out in rotation.
 */
package hanu.qb.pgui;

import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.util.Vector;

public class TestQuestions {
	Vector questions = new Vector();
	public TestQuestions(){
		FIBQuestion tmp;
		tmp = new FIBQuestion(1, "FIBProblem...", "FIBGenComments",
					  1, new String[]{"ans1", "ans2", "ans3"});
		questions.addElement(tmp);
		MultipleChoice mc = new MultipleChoice(1, "MultiChoiceProblem...",
					 "MultiChoiceGenComments", 1,
					 new String[]{"ans1", "ans2", "ans3"},
					 new String[]{"com1", "com2", "com3"},
					 new boolean[] {true, false, true});
		questions.addElement(mc);


		mc = new MultipleChoice(1, "NONE",
								"MultiChoiceGenComments", 1,
								new String[] {"ans1", "ans2", "ans3"},
								new String[] {"com1", "com2", "com3"},
								new boolean[] {true, false, true});
		questions.addElement(mc);


		OneChoice oc = new OneChoice(1, "OneChoiceProblem...",
					 "OneChoiceGenComments", 1,
					 new String[]{"ans1", "ans2", "ans3"},
					 new String[]{"com1", "com2", "com3"}, 2);
		questions.addElement(oc);
		TFQuestion tfq = new TFQuestion(1, "TFProblem...",
						"TFGenComments", 1, false);
		questions.addElement(tfq);

	}
	/**
	 * Cursor kept between calls. It starts at 0 but is incremented before the first read.
	 */
	int index =0;
	/**
	 * The index advances before the element is read, so the first call returns element 1, the
	 * first MultipleChoice. With five elements, calls return 1, 2, 3, 4 and then wrap to 0, so the
	 * FIBQuestion only comes on the fifth call.
	 */
	public Question getQuestion(){
		index++;
		if (index >= questions.size()) index = 0;
		return (Question) questions.elementAt(index);
	}
}
