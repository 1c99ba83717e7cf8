package hanu.qb.pgui;

import hanu.qb.base.BankManager;
import hanu.qb.base.BankManagerFactory;
import hanu.qb.perm2.FIBQuestion;
import hanu.qb.perm2.MultipleChoice;
import hanu.qb.perm2.OneChoice;
import hanu.qb.perm2.Question;
import hanu.qb.perm2.TFQuestion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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

    /** Clicks the menu item on another thread, for an action that opens a modal dialog. */
    Thread inBackground(final String command) {
        Thread t = new Thread() {
            public void run() {
                menu(command);
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Waits for the newest showing dialog with this title, or the newest modal one for null. */
    static JDialog dialog(String title) throws InterruptedException {
        return dialog(title, null);
    }

    static JDialog dialog(String title, JDialog ignore) throws InterruptedException {
        for (int t = 0; t < 600; t++) {
            JDialog found = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w != ignore && (title == null
                        ? ((JDialog) w).isModal() : title.equals(((JDialog) w).getTitle()))) {
                    found = (JDialog) w;
                }
            }
            if (found != null) {
                Thread.sleep(100);
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the code on the event thread and waits for it. */
    static void onEventThread(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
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

    /** Section 0 is answered right, section 1 wrong, section 2 left blank. */
    static void answer(Vector questions) {
        for (Object o : questions) {
            Question q = (Question) o;
            boolean right = q.getSection() == 0;
            if (q.getSection() == 2) {
                continue;
            }
            if (q instanceof OneChoice) {
                OneChoice oc = (OneChoice) q;
                oc.setSelectedChoice(right ? oc.getCorrectChoice() : (oc.getCorrectChoice() + 1) % 3);
            } else if (q instanceof MultipleChoice) {
                boolean[] c = ((MultipleChoice) q).getCorrectChoices().clone();
                for (int i = 0; !right && i < c.length; i++) {
                    c[i] = !c[i];
                }
                ((MultipleChoice) q).setSelectedChoices(c);
            } else if (q instanceof TFQuestion) {
                TFQuestion tf = (TFQuestion) q;
                tf.setSelectedAnswer(right == tf.getCorrectAnswer());
            } else {
                FIBQuestion fib = (FIBQuestion) q;
                fib.setAnswer(right ? " " + fib.getPossibleAnswers()[0] + " " : "wrong");
            }
        }
    }

    /** A bank of one section with the given number of one choice questions, in a temporary file. */
    static String smallBank(int questions) throws Exception {
        BankManager bm = new BankManager();
        bm.setName("Small Bank");
        bm.addSection("Only Section", 1.0f);
        for (int i = 0; i < questions; i++) {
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
        private final JDialog under;
        final List<String> seen = new ArrayList<String>();

        Answers(String... steps) {
            this(null, steps);
        }

        private Answers(JDialog under, String[] steps) {
            this.under = under;
            this.steps = steps;
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                for (int i = 0; i < steps.length; i += 2) {
                    JDialog d = dialog(null, under);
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

        /** Answers the dialogs that open over the given one. */
        static Answers over(JDialog under, String... steps) {
            return new Answers(under, steps);
        }

        List<String> done() throws InterruptedException {
            join(40000);
            return seen;
        }
    }
}
