/*
 * Holds the application's current screen state and the sub-model for each screen. setState records
 * the new state and sets stateChanged; the two-argument form also stores the model in the matching
 * slot and sets the state to -1 for any code other than TEST, RESULT or BANK_DATA. setModel fills
 * a slot without changing the state.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBModel;

public class QBTestMainModel extends QBModel {
    /**
     * Starts true so the first update shows a panel; nothing in this class sets it back to false.
     */
    private boolean stateChanged = true;
    public static final int TEST_STATE = 100;
    public static final int RESULT_STATE = 101;
    public static final int ANALYSIS_STATE = 102;
    public static final int BANK_DATA_STATE = 103;
    /**
     * -1 means no screen; ANALYSIS_STATE has no model slot, so setState(ANALYSIS_STATE, m) leaves
     * -1, while the one-argument setState stores it.
     */
    private int newState = -1;
    private QBTestModel tm = null;
    private QBResultModel rm = null;
    private QBBankDataModel bm = null;

    public QBTestMainModel() {
    }

    public QBTestMainModel(QBTestModel tm, QBResultModel rm) {
        this.tm = tm;
        this.rm = rm;
    }


    // PUBLIC METHODS
    public QBBankDataModel getBankDataModel() {
        return bm;
    }

    public QBResultModel getResultModel() {
        return rm;
    }

    public int getState() {
        return newState;
    }

    public QBTestModel getTestModel() {
        return tm;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setModel(int state, QBModel model) {
        if (state == TEST_STATE) {
            tm = (QBTestModel) model;
        } else if (state == RESULT_STATE) {
            rm = (QBResultModel) model;
        } else if (state == BANK_DATA_STATE) {
            bm = (QBBankDataModel) model;
        }
    }

    public void setState(int state) {
        newState = state;

        stateChanged = true;
    }

    public void setState(int state, QBModel model) {
        newState = state;

        stateChanged = true;

        if (state == TEST_STATE) {
            tm = (QBTestModel) model;
        } else if (state == RESULT_STATE) {
            rm = (QBResultModel) model;
        } else if (state == BANK_DATA_STATE) {
            bm = (QBBankDataModel) model;
        } else {
            newState = -1;
        }
    }
}
