/*
 * Starts the real client and checks its frame, and exercises bank loading and the help messages.
 * The start test calls QBTestClient.main and finds the frame among the showing frames. The other
 * tests use a Fixture and answer each modal prompt with a Fixture.Answers thread started before
 * the menu command that opens it.
 */
package hanu.qb.pgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hanu.qb.util.MsgDialog;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.junit.Test;

public class StartAndBankTest {

    @Test
    public void startShowsTheConfiguredBanksDetails() throws Exception {
        // After main returns, the last showing QBTestFrame found is used. If none is showing,
        // frame stays null and the next frame check throws.
        QBTestClient.main(new String[0]);
        QBTestFrame frame = null;
        for (Frame fr : Frame.getFrames()) {
            if (fr instanceof QBTestFrame && fr.isShowing()) {
                frame = (QBTestFrame) fr;
            }
        }
        assertEquals("Metal", UIManager.getLookAndFeel().getID());
        assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
        String shown = Fixture.texts(frame.getContentPane());
        assertTrue(shown, shown.contains("Name of the Bank :Java 2 Certification"));
        assertTrue(shown, shown.contains("Language Fundamentals  :  18 : 1.0"));
        assertTrue(shown, shown.contains("The java.lang and java.util packages  :  18 : 1.0"));
    }

    @Test
    public void loadNewBankSwitchesBankAndKeepsItOnABadNameOrCancel() throws Exception {
        Fixture f = new Fixture();
        String small = Fixture.smallBank(3);

        // The file prompt of "LoadNewBank" is given the temporary bank's path.
        Fixture.Answers a = new Fixture.Answers(small, "OK");
        f.menu("LoadNewBank");
        a.done();
        assertEquals("Small Bank", f.controller.bankManager.getName());
        assertTrue(f.shown().contains("Only Section  :  3 : 1.0"));

        // A missing file gives a second dialog, the error, which is at index 1, and the bank stays
        // as it was.
        a = new Fixture.Answers("no-such-bank.qb", "OK", null, "OK");
        f.menu("LoadNewBank");
        List<String> seen = a.done();
        assertTrue(seen.toString(), seen.get(1).contains("Unable to open the bank no-such-bank.qb"));
        assertEquals("Small Bank", f.controller.bankManager.getName());

        a = new Fixture.Answers("no-such-bank.qb", "Cancel");
        f.menu("LoadNewBank");
        // Only one dialog is seen because Cancel on the prompt shows no error.
        assertEquals(1, a.done().size());
        assertEquals("Small Bank", f.controller.bankManager.getName());
    }

    @Test
    public void helpFromTheMenuAndF1AndAbout() throws Exception {
        Fixture f = new Fixture();
        Fixture.Answers a = new Fixture.Answers(null, "OK");
        f.menu("Help");
        assertTrue(a.done().get(0).contains("Choosing a test"));

        JTextArea area = null;
        for (Object c : Fixture.all(f.frame.getContentPane())) {
            if (c instanceof JTextArea) {
                area = (JTextArea) c;
            }
        }
        a = new Fixture.Answers(null, "OK");
        // Pressing F1 in the frame's last text area opens help at a different part than the menu
        // item does.
        area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1,
                                        KeyEvent.CHAR_UNDEFINED));
        assertTrue(a.done().get(0).contains("Reviewing"));

        a = new Fixture.Answers(null, "OK");
        f.menu("About");
        assertTrue(a.done().get(0).contains("jQ+ Test Administrator"));

        // a message of the shorter constructors has the one OK button
        a = new Fixture.Answers(null, "OK");
        // putVisible is expected to return 1 once the single OK button has been pressed by the
        // Answers thread.
        assertEquals(1, new MsgDialog(f.frame, "Noted.").putVisible(true));
        assertTrue(a.done().get(0).contains("Noted."));
    }
}
