/*
 * Event passed from panels to QBViewListener. It carries an application-level eventType, the AWT
 * event that triggered it, and optional data. The constants below are the values eventType takes,
 * listed in numeric groups.
 */
package hanu.qb.gui;

import java.awt.AWTEvent;

public class QBViewEvent extends AWTEvent {

	/**
	 * Distinct from getID(), which the constructor copies from originalEvent.
	 */
	public int eventType;

	public final static int QUESTION_DOUBLE_CLICKED = 100;
	public final static int DELETE_QUESTION = 101;

	public final static int ACP_ACTION_EVENT = 102;
	public final static int TCP_ACTION_EVENT = 103;

	public final static int GPP_OK = 200;
	public final static int GPP_SAVE = 201;
	public final static int GPP_SAVE_AS_NEW = 202;
	public final static int GPP_CANCEL = 203;
	public final static int GPP_PREVIOUS = 204;
	public final static int GPP_NEXT = 205;

	// for question test part
	public final static int QBTP_PREVIOUS_QUESTION = 501;
	public final static int QBTP_NEXT_QUESTION = 502;
	public final static int QBTP_FINISH_TEST = 503;
	public final static int QBTP_VIEW_BANK_DATA = 504;

	//for question test control part
	public final static int QBTCP_OPEN_BANK = 551;
	public final static int QBTCP_SAVE_RESULT = 552;
	public final static int QBTCP_ANALYSE_TEST = 556;
	public final static int QBTCP_CUSTOM_TEST = 557;
	public final static int QBTCP_PRESET_TEST = 558;
	public final static int QBTCP_VIEW_BANK_DATA = 559;
	public final static int QBTCP_LOAD_TEST_CRITERIA = 560;
	public final static int QBTCP_RANDOM_TEST = 561;
	public final static int QBTCP_EXIT = 562;
	public final static int QBTCP_ABOUT = 563;
	public final static int QBTCP_HELP = 564;
	public final static int QBTCP_LEVEL_TEST=565;
	public final static int QBTCP_SAMPLE_TEST = 566;
	public final static int QBTCP_VIEW_QUESTION = 567;
	public final static int QBTCP_LOAD_NEW_BANK = 568;
	public final static int QBTCP_LOAD_TEST = 569;
	public final static int QBTCP_SAVE_TEST = 570;

	public final static int QBTCD_OK= 600;
	public final static int QBTCD_CANCEL= 601;

	public final static int QBRVP_QUESTION_CLICKED= 700;

	public final static int QBQAP_VIEW_QUESTION = 750;

	/**
	 * Kept so listeners can inspect the key or action event that caused this one.
	 */
	public AWTEvent originalEvent;

	/**
	 * Free-form payload; for example, the Swing panel's F1 handler stores its helpKey here.
	 */
	public Object data;

	/**
	 * originalEvent must be non-null, because its id is read in the super call.
	 */
	public QBViewEvent(Object source, int eventType, AWTEvent originalEvent) {
		super(source, originalEvent.getID());
		this.eventType = eventType;
		this.originalEvent = originalEvent;
	}

}
