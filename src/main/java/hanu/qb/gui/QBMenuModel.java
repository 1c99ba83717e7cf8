/*
 * Node of a menu tree shown by QBMenu: a plain item, a checkbox item, or a menu holding child
 * nodes keyed by name. The type decides whether a child table exists, and state changes reach the
 * view only after notifyViews.
 */
package hanu.qb.gui;

import java.util.Hashtable;

public class QBMenuModel extends QBModel {

	private int type = QBMenuModel.MENU_ITEM;

	private String name = "NoName";

	/**
	 * Non-null only for MENU nodes; when it is null the add and remove methods do nothing and
	 * getSubMenu returns null.
	 */
	private Hashtable subMenus = null;

	private boolean enabledFlag = true;

	private String actionCommand = "NoAction";

	private boolean selected = false;
	
	public Object data;

	public QBMenuModel() {

	}

	public final static int MENU = 100;

	public final static int CHECKBOX_MENU_ITEM = 101;

	public final static int MENU_ITEM = 102;

	/**
	 * A MENU given no table gets a fresh empty one, while other types ignore h entirely.
	 */
	public QBMenuModel(int type, String name, String actionCmd, Hashtable h) {
		this.type = type;
		this.name = name;
		this.actionCommand = actionCmd;
		if (this.type != MENU) {
			subMenus = null;
		} else if (h != null) {
			subMenus = h;
		} else {
			subMenus = new Hashtable();
		}
	}

	public void addSubMenu(QBMenuModel subMenu) {
		if (subMenus != null) {
			// Keyed by the child's current name, so a child with the same name replaces the
			// earlier one.
			subMenus.put(subMenu.getName(), subMenu);
		}
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public String getName() {
		return name;
	}

	public QBMenuModel getSubMenu(String key) {
		if (subMenus != null) {
			return (QBMenuModel) subMenus.get(key);
		} else {
			return null;
		}
	}

	public Hashtable getSubMenus() {
		return subMenus;
	}

	public int getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabledFlag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void removeSubMenu(QBMenuModel subMenu) {
		if (subMenus != null) {
			subMenus.remove(subMenu.getName());
		}
	}

	public void removeSubMenu(String key) {
		if (subMenus != null) {
			subMenus.remove(key);
		}
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public void setEnabled(boolean b) {
		enabledFlag = b;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Turns any node into a MENU, so a former leaf is then rendered as a submenu.
	 */
	public void setSubMenus(Hashtable h) {
		type = QBMenuModel.MENU;
		if (h != null) {
			subMenus = h;
		} else {
			subMenus = new Hashtable();
		}
	}
}
