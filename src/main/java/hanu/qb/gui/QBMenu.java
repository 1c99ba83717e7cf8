/*
 * Swing menu that rebuilds itself from a QBMenuModel tree whenever that model notifies it. update
 * clears the menu, copies the name and enabled state, then creates one item per child model in key
 * order. Each leaf is wired to the shared ActionListener with its model's action command. Each
 * nested menu model gets its own QBMenu observer, so notifyViews on an inner model rebuilds only
 * that submenu. main builds a small demo tree, attaches it, disables one leaf and refreshes its
 * parent.
 */
package hanu.qb.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class QBMenu extends JMenu implements Observer {

	QBMenuModel model = null;

	/**
	 * Shared by every item this menu and its nested menus create; the action commands tell the
	 * items apart.
	 */
	ActionListener actionListener = null;

	public QBMenu(ActionListener l) {
		super();
		actionListener = l;
	}

	public static void main(String[] args) {
		JFrame root = new JFrame();
		QBMenuModel mi1 = new QBMenuModel(QBMenuModel.MENU_ITEM, "mi1", "mi1",
				null);
		QBMenuModel mi2 = new QBMenuModel(QBMenuModel.MENU_ITEM, "mi2", "mi1",
				null);
		Hashtable h1 = new Hashtable();
		h1.put("mi1", mi1);
		h1.put("mi2", mi2);

		QBMenuModel mi3 = new QBMenuModel(QBMenuModel.MENU_ITEM, "mi3", "mi1",
				null);
		QBMenuModel mi4 = new QBMenuModel(QBMenuModel.MENU_ITEM, "mi4", "mi1",
				null);
		Hashtable h2 = new Hashtable();
		h2.put("mi3", mi3);
		h2.put("mi4", mi4);

		QBMenuModel mmA = new QBMenuModel(QBMenuModel.MENU, "mmA", "mi1", h1);

		QBModel mmB = new QBMenuModel(QBMenuModel.MENU, "mmB", "mi1", h2);

		Hashtable h4 = new Hashtable();
		h4.put("miB", mmB);
		QBMenuModel mmC = new QBMenuModel(QBMenuModel.MENU, "mmC", "mi1", h4);

		QBMenuModel m5 = new QBMenuModel(QBMenuModel.CHECKBOX_MENU_ITEM, "cmi5",
				"cmi1", null);

		Hashtable h3 = new Hashtable();
		h3.put("mmA", mmA);
		h3.put("mmC", mmC);
		h3.put("m5", m5);

		QBMenuModel mmD = new QBMenuModel(QBMenuModel.MENU, "mmD", "mi1", h3);

		QBMenu awtMenu = new QBMenu(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		mmD.addObserver(awtMenu);
		mmD.notifyViews();
		JMenuBar mb = new JMenuBar();
		mb.add(awtMenu);
		// Changing a model field does not refresh the view by itself; the notifyViews on mmB below
		// rebuilds the submenu that shows mi4.
		mi4.setEnabled(false);
		mmB.notifyViews();
		root.getContentPane().add("North", mb);
		root.setSize(400, 400);
		root.setVisible(true);
	}

	public void update(Observable o, Object arg) {
		// Clearing first lets repeated notifications rebuild the menu instead of appending
		// duplicate items.
		this.removeAll();
		// The observable must be a QBMenuModel, or the cast throws.
		model = (QBMenuModel) o;
		setText(model.getName());
		setEnabled(model.isEnabled());
		if (model.getType() == QBMenuModel.MENU) {
			Hashtable subMenus = model.getSubMenus();
			if (subMenus != null) {
				// sort the keys
				Set keys = new TreeSet(subMenus.keySet());
				// Items appear in the keys' natural order rather than hashtable order, e.g. "m5"
				// before "mmA" before "mmC", since '5' sorts before 'm'.
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					QBMenuModel subMenu = (QBMenuModel) subMenus.get(iterator
							.next());
					JMenuItem item = null;
					int subType = subMenu.getType();
					if (subType == QBMenuModel.MENU_ITEM) {
						item = new JMenuItem(subMenu.getName());
						item.setEnabled(subMenu.isEnabled());
						item.setActionCommand(subMenu.getActionCommand());
						item.addActionListener(actionListener);
					} else if (subType == QBMenuModel.CHECKBOX_MENU_ITEM) {
						item = new JCheckBoxMenuItem(subMenu.getName());
						item.setEnabled(subMenu.isEnabled());
						item.setActionCommand(subMenu.getActionCommand());
						item.addActionListener(actionListener);
						((JCheckBoxMenuItem) item)
								.setState(subMenu.isSelected());
					} else if (subType == QBMenuModel.MENU) {
						// recursion
						item = new QBMenu(actionListener);
						// The nested menu observes its own model, so a later notifyViews on that
						// model refreshes just this submenu. The one built by an earlier update is
						// dropped first.
						subMenu.deleteObservers();
						subMenu.addObserver((Observer) item);
						subMenu.notifyViews();
					}
					this.add(item);
				}
			}
		}
	}
}
