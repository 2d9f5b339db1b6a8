/*
 * TabHost subclass that counts tabs as they are added and stores a locked flag set through
 * setLocked; switching tabs goes on to TabHost.setCurrentTab.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

public class h9_TabHost extends TabHost{
	private boolean						locked			= false;
	private int tabCount;


	public void setLocked(boolean b)
	{
		locked = b;
	}

	public h9_TabHost(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
	}



	@Override
	public void addTab(TabSpec tab)
	{
		// The count increases before delegating, so it also grows when super.addTab throws.
		this.tabCount++;
		super.addTab(tab);	
	}

	@Override
	public void setCurrentTab(int i)
	{
			View currentView = getCurrentView();
			if(currentView != null){

			}
			super.setCurrentTab(i);			
	}

	
}
