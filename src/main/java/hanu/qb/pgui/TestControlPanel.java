/*
 * Builds a menu bar of four menus (Test Yourself, Advanced, Bank, Help) from nested QBMenuModel
 * trees and turns the action commands of chosen items into QBViewEvents posted through
 * postQBViewEvent. Each tree holds MENU nodes whose children sit in a Hashtable and MENU_ITEM
 * leaves carrying a label and an action command. A QBMenu built with this panel observes the top
 * model of each tree and is filled when that model calls notifyViews. actionPerformed is the one
 * place where command strings are matched, so a new menu item needs both a model here and a branch
 * there.
 */
package hanu.qb.pgui;

import hanu.qb.gui.QBBasePanel;
import hanu.qb.gui.QBMenu;
import hanu.qb.gui.QBMenuModel;
import hanu.qb.gui.QBViewEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Panel with the major application functions, offered through a menu bar.
 */

public class TestControlPanel extends QBBasePanel implements ActionListener {

    /**
     * Menubar of the application
     */
    private JMenuBar mb;
    /**
     * Panel placed below the menu bar
     */
    private JPanel tp;

    private JMenu presetTestMenu;

    public TestControlPanel() {
        // The menu bar takes the north region and the spare panel tp the south.
        setLayout(new java.awt.BorderLayout());
        mb = new JMenuBar();

        // Each Hashtable holds the children of one menu, and its key only tells entries apart:
        // reusing a key within one table would replace the earlier item, while the same keys
        // (test1, test2, ...) are harmless across the separate tables built below.
        Hashtable ht = new Hashtable();
        // Preset commands take the form PresetTest:N with the test number after the colon, which
        // actionPerformed parses back out.
        ht.put("test9", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 9",
                "PresetTest:9", null));
        ht.put("test8", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 8",
                "PresetTest:8", null));
        ht.put("test7", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 7",
                "PresetTest:7", null));
        ht.put("test6", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 6",
                "PresetTest:6", null));
        ht.put("test5", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 5",
                "PresetTest:5", null));
        ht.put("test4", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 4",
                "PresetTest:4", null));
        ht.put("test3", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 3",
                "PresetTest:3", null));
        ht.put("test2", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 2",
                "PresetTest:2", null));
        ht.put("test1", new QBMenuModel(QBMenuModel.MENU_ITEM, "Test 1",
                "PresetTest:1", null));
        ht.put("test91", new QBMenuModel(QBMenuModel.MENU_ITEM,
                " Random Test", "RandomTest", null));

        // The preset table becomes a submenu node, and ht is then given a fresh table so the next
        // group shares no entries with it.
        QBMenuModel pt = new QBMenuModel(QBMenuModel.MENU,
                "Standard Tests", "PresetTests", ht);
        ht = new Hashtable();
        // LevelTest:N codes difficulty by the labels, from 1 for very easy to 4 for very tough.
        ht.put("easy1", new QBMenuModel(QBMenuModel.MENU_ITEM, " Very Easy ",
                "LevelTest:1", null));
        ht.put("tough1", new QBMenuModel(QBMenuModel.MENU_ITEM, " Easy Test ",
                "LevelTest:2", null));
        ht.put("tough2", new QBMenuModel(QBMenuModel.MENU_ITEM, " Tough Test ",
                "LevelTest:3", null));
        ht.put("verytough1", new QBMenuModel(QBMenuModel.MENU_ITEM, " Very Tough ",
                "LevelTest:4", null));

        QBMenuModel lt = new QBMenuModel(QBMenuModel.MENU,
                "Practice Tests", "PracticeTests", ht);

        // Both submenus become children of the top-level Test Yourself menu.
        ht = new Hashtable();
        ht.put("test1", pt);
        ht.put("test2", lt);

        QBMenuModel ct = new QBMenuModel(QBMenuModel.MENU, "Test Yourself",
                "TestYourself", ht);
        QBMenu ctt = new QBMenu(this);
        // The observer is registered before notifyViews, so the QBMenu is attached when the model
        // publishes itself.
        ct.addObserver(ctt);
        ct.notifyViews();

        // Exit is added to the rendered menu directly rather than through a model, so it registers
        // this panel as its own listener and is appended after a separator.
        ctt.addSeparator();
        JMenuItem exitItem = new JMenuItem("Exit");
        exitItem.setActionCommand("Exit");
        exitItem.addActionListener(this);
        ctt.add(exitItem);

        QBMenuModel ltc = new QBMenuModel(QBMenuModel.MENU_ITEM,
                "Load Test Criteria", "LoadTC", null);
        QBMenuModel loadTest = new QBMenuModel(QBMenuModel.MENU_ITEM, "Load Test",
                "LoadT", null);
        QBMenuModel st = new QBMenuModel(QBMenuModel.MENU_ITEM, "Save Test",
                "SaveT", null);

        QBMenuModel ctest = new QBMenuModel(QBMenuModel.MENU_ITEM, "Customize Test",
                "CustomTest", null);
        QBMenuModel vq = new QBMenuModel(QBMenuModel.MENU_ITEM, "View Question",
                "ViewQuestion", null);

        ht = new Hashtable();
        ht.put("test1", ctest);
        ht.put("test2", vq);

        ht.put("test3", ltc);
        ht.put("test4", loadTest);
        ht.put("test5", st);
        QBMenuModel adt = new QBMenuModel(QBMenuModel.MENU, "Advanced", "Advanced",
                ht);
        QBMenu adtt = new QBMenu(this);
        adt.addObserver(adtt);
        adt.notifyViews();

        QBMenuModel vdb = new QBMenuModel(QBMenuModel.MENU_ITEM,
                "View Bank Details", "ViewBankData", null);

        QBMenuModel lnb = new QBMenuModel(QBMenuModel.MENU_ITEM,
                "Load New Bank", "LoadNewBank", null);

        ht = new Hashtable();
        ht.put("bank2", lnb);
        ht.put("bank1", vdb);

        QBMenuModel bankModel = new QBMenuModel(QBMenuModel.MENU, "Bank", "Bank", ht);

        QBMenu bank = new QBMenu(this);
        bankModel.addObserver(bank);
        bankModel.notifyViews();

        QBMenuModel h = new QBMenuModel(QBMenuModel.MENU_ITEM, "Help", "Help", null);
        QBMenuModel a = new QBMenuModel(QBMenuModel.MENU_ITEM, "About JQ+", "About",
                null);

        ht = new Hashtable();
        ht.put("help2", a);
        ht.put("help1", h);

        QBMenuModel helpModel = new QBMenuModel(QBMenuModel.MENU, "Help", "Help", ht);
        QBMenu help = new QBMenu(this);
        helpModel.addObserver(help);
        helpModel.notifyViews();

        // Menus appear left to right in the order they are added.
        mb.add(ctt);
        mb.add(adtt);
        mb.add(bank);
        mb.add(help);
        // Runs after the four menus are in the bar, since it walks the bar's current menus; called
        // earlier it would find none.
        addActionListener(this);
        add(mb, java.awt.BorderLayout.NORTH);
        tp = new JPanel();

        add(tp, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Maps an action command to a QBViewEvent of the matching type and posts it; an unmatched
     * command leaves ve null and nothing is posted. The numbered families match case-sensitive
     * prefixes, the rest match whole commands ignoring case.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        QBViewEvent ve = null;
        if (command.startsWith("PresetTest")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_PRESET_TEST, e);
            // The number follows the first colon: in PresetTest:9 the colon is at index 10, so
            // substring(11) is "9" and data becomes 9.
            int p = command.indexOf(':');
            ve.data = new Integer(command.substring(p + 1));
        } else if (command.startsWith("LevelTest")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_LEVEL_TEST, e);
            // Same parsing as for presets: LevelTest:3 has its colon at index 9, giving data 3.
            int p = command.indexOf(':');
            ve.data = new Integer(command.substring(p + 1));
        } else if (command.equalsIgnoreCase("CustomTest")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_CUSTOM_TEST, e);
        } else if (command.equalsIgnoreCase("ViewBankData")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_VIEW_BANK_DATA, e);
        } else if (command.equalsIgnoreCase("LoadNewBank")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_LOAD_NEW_BANK, e);
        } else if (command.equalsIgnoreCase("LoadTC")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_LOAD_TEST_CRITERIA, e);
        } else if (command.startsWith("RandomTest")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_RANDOM_TEST, e);
        } else if (command.equalsIgnoreCase("LoadT")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_LOAD_TEST, e);
        } else if (command.equalsIgnoreCase("SaveT")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_SAVE_TEST, e);
        } else if (command.equalsIgnoreCase("SaveResult")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_SAVE_RESULT, e);
        } else if (command.equalsIgnoreCase("Exit")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_EXIT, e);
        } else if (command.equalsIgnoreCase("Help")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_HELP, e);
            // Help events carry GENERAL as their data.
            ve.data = "GENERAL";
        } else if (command.equalsIgnoreCase("About")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_ABOUT, e);
        } else if (command.equalsIgnoreCase("ViewQuestion")) {
            ve = new QBViewEvent(this, QBViewEvent.QBTCP_VIEW_QUESTION, e);
        }
        if (ve != null) {
            postQBViewEvent(ve);
        }
    }

    /**
     * Walks every menu currently in the bar and hands each, with the listener, to
     * addAllMenuActions.
     */
    public void addActionListener(ActionListener x) {
        int nm = mb.getMenuCount();
        for (int i = 0; i < nm; i++) {
            addAllMenuActions(mb.getMenu(i), x);
        }
    }

    public void addAllMenuActions(JMenu m, ActionListener al) {
    }

    /**
     * Shows the panel alone in a 600 by 400 frame, placed in the north region of the content pane
     * through the string-constraint form of add.
     */
    public static void main(String arg[]) {
        JFrame jf = new JFrame();
        TestControlPanel tcp = new TestControlPanel();
        jf.getContentPane().add("North", tcp);
        // update needs an Integer because it casts its second argument to Integer.
        tcp.update(null, new Integer(5));
        jf.setSize(600, 400);
        jf.setVisible(true);
    }

    /**
     * g must be an Integer: any other type throws ClassCastException, and null throws
     * NullPointerException when intValue is called.
     */
    public void update(Observable o, Object g) {
        int ind = ((Integer) g).intValue();
    }
}
