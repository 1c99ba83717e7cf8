/*
 * Swing counterpart of the AWT panel base: it observes a model, keeps a listener list and posts
 * view events, and it can also turn an F1 key press into a help event. attachHelpSupport registers
 * the panel as key listener on itself and on every nested container. A later F1 press there builds
 * a QBTCP_HELP event carrying helpKey and posts it through the same listener path as other view
 * events, so setPost(false) silences help too.
 */
package hanu.qb.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class QBBasePanel extends JPanel implements Observer,
		KeyListener {

	/**
	 * Public so callers can point it at another topic; it is sent as the event data when F1 is
	 * pressed.
	 */
	public String helpKey = "GENERAL";

	private Vector listeners = new Vector();

	private QBModel model = null;

	private boolean canPost = true;

	public QBBasePanel() {
		super();
	}

	public final synchronized void addQBViewListener(QBViewListener l) {
		listeners.add(l);
	}

	public void attachHelpSupport() {
		helpSupport(this);
	}

	public final QBModel getQBModel() {
		return model;
	}

	public final void recursiveDisable() {
		setEnabled(this, false);
	}

	public final void recursiveEnable() {
		setEnabled(this, true);
	}

	public final synchronized void removeQBViewListener(QBViewListener l) {
		if (listeners.contains(l))
			listeners.remove(l);
	}

	public final void setPost(boolean b) {
		canPost = b;
	}

	public final void setQBModel(QBModel m) {
		model = m;
	}

	public abstract void update(Observable o, Object arg);

	/**
	 * The listener is added before recursing, and only children that are Containers are visited.
	 */
	private void helpSupport(Container c) {
		Component[] cs = c.getComponents();
		c.addKeyListener(this);
		System.out.println("Keylistener added to Container " + c.getClass()
				+ "  " + cs.length);
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof Container) {
				helpSupport((Container) cs[i]);
			}
		}
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("Cauught key event ");
		// Only F1 produces an event, and its key event becomes originalEvent, whose id the view
		// event reuses.
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			System.out.println("Cauught f1 ");
			QBViewEvent qe = new QBViewEvent(this, QBViewEvent.QBTCP_HELP, e);
			qe.data = helpKey;
			postQBViewEvent(qe);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	private void setEnabled(Container c, boolean enable) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			cs[i].setEnabled(enable);
			if (cs[i] instanceof Container) {
				setEnabled((Container) cs[i], enable);
			}
		}
	}

	protected final void postQBViewEvent(QBViewEvent e) {
		if (!canPost)
			return;
		// Iterating a copy keeps the loop stable if viewChanged adds or removes listeners.
		Vector tmp = (Vector) listeners.clone();
		for (int i = 0; i < tmp.size(); i++) {
			QBViewListener l = (QBViewListener) tmp.elementAt(i);
			l.viewChanged(e);
		}
	}
}
