/*
 * Observable whose notifyViews marks itself changed, then notifies observers, in one call.
 */
package hanu.qb.gui;

import java.util.Observable;

public class QBModel extends Observable {

	public QBModel() {

	}

	public void notifyViews() {
		setChanged();
		notifyObservers();
	}

	public void notifyViews(Object obj) {
		setChanged();
		notifyObservers(obj);
	}
}
