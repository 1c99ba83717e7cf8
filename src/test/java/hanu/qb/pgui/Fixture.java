package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.perm2.OneChoice;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The frame and controller joined as QBTestClient joins them, with the menu's own items, and a
 * helper that answers the modal dialogs an action opens.
 */
class Fixture {
    final QBTestFrame frame = new QBTestFrame();
    final QBTestController controller;

    Fixture() throws Exception {
        controller = new QBTestController(frame);
        frame.setSize(900, 700);
        frame.setVisible(true);
    }

    /** Clicks the menu item with the given action command, as a user would. */
    void menu(String command) {
        for (Component c : all(frame)) {
            if (c instanceof JMenuItem && !(c instanceof JMenu)
                    && command.equals(((JMenuItem) c).getActionCommand())) {
                ((JMenuItem) c).doClick(0);
                return;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    /** Clicks the button with the given text in the frame. */
    void button(String text) {
        button(frame, text).doClick(0);
    }

    /** The text shown in the frame's text areas and labels. */
    String shown() {
        return texts(frame.getContentPane());
    }

    static AbstractButton button(Container in, String text) {
        for (Component c : all(in)) {
            if (c instanceof AbstractButton && c.isShowing()
                    && text.equals(((AbstractButton) c).getText().trim())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static List<Component> all(Container c) {
        List<Component> list = new ArrayList<Component>();
        Component[] cs = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component child : cs) {
            list.add(child);
            if (child instanceof Container) {
                list.addAll(all((Container) child));
            }
        }
        return list;
    }

    static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : all(c)) {
            if (child.isShowing() && child instanceof JLabel) {
                sb.append(((JLabel) child).getText()).append('\n');
            } else if (child.isShowing() && child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** A bank of one section with the given number of one choice questions, in a temporary file. */
    static String smallBank(int questions) throws Exception {
        BankManager bm = new BankManager();
        bm.setName("Small Bank");
        bm.addSection("Only Section", 1.0f);
        for (int i = 0; i < questions; i++) {
            Thread.sleep(2);
            bm.addNewQuestion(new OneChoice(0, "Problem " + i, "", 0, new String[]{"a", "b", "c"},
                                            new String[]{"", "", ""}, 1));
        }
        File f = File.createTempFile("small", ".qb");
        f.deleteOnExit();
        BankManagerFactory.persist(bm, f.getPath());
        return f.getPath();
    }

    /**
     * Answers, one after another, the modal dialogs an action opens: for each pair, types the text
     * (when not null) into the dialog's field and presses the named button. done() gives each
     * dialog's title and text.
     */
    static class Answers extends Thread {
        private final String[] steps;
        final List<String> seen = new ArrayList<String>();

        Answers(String... steps) {
            this.steps = steps;
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                for (int i = 0; i < steps.length; i += 2) {
                    JDialog d = waitForDialog();
                    if (d == null) {
                        return;
                    }
                    seen.add(d.getTitle() + ": " + texts(d.getContentPane()));
                    final String text = steps[i];
                    final AbstractButton b = button(d.getContentPane(), steps[i + 1]);
                    final JDialog dialog = d;
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            if (text != null) {
                                for (Component c : all(dialog.getContentPane())) {
                                    if (c instanceof JTextField) {
                                        ((JTextField) c).setText(text);
                                        break;
                                    }
                                }
                            }
                            b.doClick(0);
                        }
                    });
                    while (d.isShowing()) {
                        Thread.sleep(20);
                    }
                }
            } catch (Exception e) {
                seen.add(e.toString());
            }
        }

        private JDialog waitForDialog() throws InterruptedException {
            for (int t = 0; t < 600; t++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) {
                        Thread.sleep(100);
                        return (JDialog) w;
                    }
                }
                Thread.sleep(50);
            }
            return null;
        }

        List<String> done() throws InterruptedException {
            join(40000);
            return seen;
        }
    }
}
