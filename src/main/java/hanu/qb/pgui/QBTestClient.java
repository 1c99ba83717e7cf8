/*
 * Starts the test application. It reads system.properties from the working directory, picks a
 * Swing look and feel from its defaultLook entry, builds a QBTestFrame and constructs a
 * QBTestController with it, then sizes the frame to 15/16 of the screen and centres it.
 */
package hanu.qb.pgui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.UIManager;

public class QBTestClient {
    public static void main(String[] args) {
        try {
            // Standard error is sent to standard output, so stack traces and the exit message
            // appear on one stream.
            System.setErr(System.out);

            Properties props = new Properties();
            // A missing file throws FileNotFoundException, which is handled by the catch below.
            FileInputStream in = new FileInputStream("system.properties");
            props.load(in);
            in.close();

            if (props == null) {
                throw new Exception("Unable to get default look and feel for system.properties.");
            }

            String df = props.getProperty("defaultLook");

            // Matching ignores case. "CrossPlatform" and "System" map to UIManager's class names,
            // four full class names are passed through, and an absent value, one of three
            // characters or fewer, or an unknown name falls back to cross-platform.
            if ((df != null) && (df.length() > 3)) {
                if (df.equalsIgnoreCase("CrossPlatform")) {
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                } else if (df.equalsIgnoreCase("System")) {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } else if (df.equalsIgnoreCase(
                            "javax.swing.plaf.metal.MetalLookAndFeel")) {
                    UIManager.setLookAndFeel(
                        "javax.swing.plaf.metal.MetalLookAndFeel");
                } else if (df.equalsIgnoreCase(
                            "com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
                    // setLookAndFeel throws if the class cannot be loaded, which ends in the catch
                    // below and exits.
                    UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                } else if (df.equalsIgnoreCase(
                            "com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
                    UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                } else if (df.equalsIgnoreCase(
                            "javax.swing.plaf.mac.MacLookAndFeel")) {
                    UIManager.setLookAndFeel(
                        "javax.swing.plaf.mac.MacLookAndFeel");
                } else {
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                }
            } else {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            }

            QBTestFrame frame = new QBTestFrame();
            // Only the controller's constructor runs with the frame; this method keeps no
            // reference to it.
            new QBTestController(frame);

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize  = frame.getSize();

            // For a 1600x1200 screen the frame is 1500x1125, and it is placed at (50, 37) by
            // integer division.
            frameSize.height = (screenSize.height * 15) / 16;
            frameSize.width  = (screenSize.width * 15) / 16;
            frame.setSize(frameSize.width, frameSize.height);
            frame.setLocation((screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);

            frame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("\nCannot continue....Exiting");
            // Any failure during setup prints the trace and ends the process with status 1.
            System.exit(1);
        }
    }
}
