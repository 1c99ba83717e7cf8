/*
 * Callback through which both base panels deliver each posted view event.
 */
package hanu.qb.gui;

public interface QBViewListener {

	public void viewChanged(QBViewEvent e);
}
