/*
 * Main window that shows one of three panels in its Center region according to the state of a
 * QBTestMainModel. The control panel stays at North. When the model reports a state change, update
 * removes the panel shown before, refreshes the matching panel from its sub-model and adds it.
 * View events from all four panels come into viewChanged, which saves the current answer on a
 * save-test event and passes events to the controller set by setController.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBViewEvent;
import hanu.qb.gui.QBViewListener;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class QBTestFrame extends JFrame implements Observer, QBViewListener {

    // MEMBERS
    private TestControlPanel controlPanel = null;
    private QBTestPanel       testPanel = null;
    private QBResultPanel     resultPanel = null;

    private QBBankDataPanel bankDataPanel = null;
    private QBBasePanel     shownPanel = null;
    private QBViewListener  controller = null;
    private QBTestMainModel mainModel = null;


    // CONSTRUCTORS
    public QBTestFrame() {
        super("jQ+ Test Administrator");

        controlPanel = new TestControlPanel();
        controlPanel.update(null, new Integer(5));

        controlPanel.addQBViewListener(this);
        getContentPane().add("North", controlPanel);
        testPanel = new QBTestPanel();
        resultPanel    = new QBResultPanel();
        bankDataPanel  = new QBBankDataPanel();
        testPanel.addQBViewListener(this);
        resultPanel.addQBViewListener(this);
        bankDataPanel.addQBViewListener(this);
        controlPanel.attachHelpSupport();
        testPanel.attachHelpSupport();
        resultPanel.attachHelpSupport();
        bankDataPanel.attachHelpSupport();
    }


    // PUBLIC METHODS
    public void setController(QBViewListener c) {
        controller = c;
    }


    // OTHERS
    public void setModel(Observable m) {
        // This only stores the model; nothing is redrawn until update is called.
        mainModel = (QBTestMainModel) m;
    }

    public void update(Observable model, Object arg1) {
        // A null model is ignored, so shownPanel and the layout stay as they are.
        if (model == null) {
            return;
        }

        mainModel = (QBTestMainModel) model;

        if (mainModel.isStateChanged()) {
            validate();
            getLayout().layoutContainer(this);

            int state = mainModel.getState();

            if (shownPanel != null) {
                // A blank label takes the Center slot before the previous panel is removed, and
                // leaves once the layout is done.
                JLabel blank = new JLabel();
                getContentPane().add("Center", blank);

                getContentPane().remove(shownPanel);

                getContentPane().validate();
                getContentPane().getLayout().layoutContainer(this);
                getContentPane().remove(blank);
            }

            // Only one state can match. For ANALYSIS_STATE or -1 no branch runs, so shownPanel
            // stays the panel just removed and is added back unchanged.
            if (state == QBTestMainModel.BANK_DATA_STATE) {
                shownPanel = bankDataPanel;
                bankDataPanel.update(mainModel.getBankDataModel(), null);
            }

            if (state == QBTestMainModel.RESULT_STATE) {
                shownPanel = resultPanel;
                resultPanel.update(mainModel.getResultModel(), null);
            } else if (state == QBTestMainModel.TEST_STATE) {
                shownPanel = testPanel;

                testPanel.update(mainModel.getTestModel(), null);
            }

            // The String constraint is the BorderLayout region name.
            getContentPane().add("Center", shownPanel);
            validate();
            repaint();
        }
    }

    public void viewChanged(QBViewEvent e) {
        if (e.eventType == QBViewEvent.QBTCP_SAVE_TEST) {
            // The answer is kept before the event goes to the controller, so the controller sees
            // the saved answer.
            testPanel.keepAnswer();
        }

        // TCP_ACTION_EVENT events stop here. All others reach the controller only once one has
        // been set.
        if (e.eventType != QBViewEvent.TCP_ACTION_EVENT) {
            if (controller != null) {
                controller.viewChanged(e);
            }
        }
    }
}
