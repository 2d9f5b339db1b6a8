/*
 * Holds one name text view plus the menu-list adapter given to its constructor.
 */
package h9s2017.g4zft.adapter;

import android.widget.TextView;

public final class MenuItemHolder {
	public TextView nameView;
	final h9_adp_ContactMenuList menuList;

	public MenuItemHolder(h9_adp_ContactMenuList menuList) {
		this.menuList = menuList;
	}
}
