package app.ui;

import android.view.View;

class ContactAddClickListener implements View.OnClickListener {
	final h9_win_Tab_Contact owner;
	ContactAddClickListener(h9_win_Tab_Contact owner)
	{
		this.owner = owner;
	}

	
	@Override
	public void onClick(View v) {
		// The owning contact tab is passed to the menu being shown.
		owner.menuScroll.refreshScroll(owner);
	}

}
