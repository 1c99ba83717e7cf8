package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.gui.QBModel;

/**
 * The bank whose details the bank data panel shows.
 */
public class QBBankDataModel extends QBModel {
    BankManager bank = null;


    // CONSTRUCTORS
    public QBBankDataModel(BankManager bank) {
        this.bank = bank;
    }

    public BankManager getBankManager() {
        return bank;
    }
}
