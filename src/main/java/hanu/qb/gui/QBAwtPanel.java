/*
 * AWT panel base that observes a model and forwards its own view events to registered listeners. A
 * subclass implements update to react to model notifications and calls postQBViewEvent to tell
 * listeners what happened. setPost(false) stops posting without unregistering anyone, and the
 * recursive enable methods walk the whole component tree below the panel.
 */
package hanu.qb.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public abstract class QBAwtPanel extends Panel implements Observer {

	private Vector listeners = new Vector();

	private QBModel model = null;

	/**
	 * When false, postQBViewEvent returns at once; it starts as true.
	 */
	private boolean canPost = true;

	public QBAwtPanel() {
		super();
	}

	public final synchronized void addQBViewListener(QBViewListener l) {
		listeners.add(l);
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

	/**
	 * Depth-first: each child is toggled, then its own children, so nested panels are covered,
	 * while the container passed in is left unchanged.
	 */
	private void setEnabled(Container c, boolean enable) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			cs[i].setEnabled(enable);
			if (cs[i] instanceof Container) {
				setEnabled((Container) cs[i], enable);
			}
		}
	}

	public final void setPost(boolean b) {
		canPost = b;
	}

	public final void setQBModel(QBModel m) {
		model = m;
	}

	public abstract void update(Observable o, Object arg);

	protected final void postQBViewEvent(QBViewEvent e) {
		if (!canPost)
			return;
		// The loop runs over a copy, so a listener that adds or removes listeners inside
		// viewChanged does not disturb it.
		Vector tmp = (Vector) listeners.clone();
		for (int i = 0; i < tmp.size(); i++) {
			QBViewListener l = (QBViewListener) tmp.elementAt(i);
			l.viewChanged(e);
		}
	}

}
