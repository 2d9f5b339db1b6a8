/*
 * Supplies a ViewPager with pages read straight from the owning activity's fragments list, so page
 * count and order follow whatever that list holds when the pager asks.
 */
package h9s2017.g4zft.ninfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FragmentAdapter extends FragmentPagerAdapter 
{
	final h9_win_NumberInfo activity;
	
	FragmentAdapter(
			final h9_win_NumberInfo activity, FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
		
	}
	
	@Override
	public int getCount()
	{
		return activity.fragments.size();
	}
	
	@Override
	public Fragment getItem(final int position)
	{
		return (Fragment) activity.fragments.get(position);
	}
	
}
