package h9s2017.g4zft.ninfo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;

import java.util.List;

/**
 * 页签条：每个标题一个页签，点击切换 ViewPager 的页，当前页的页签高亮
 */
public class ViewPagerIndicator extends LinearLayout {
	private ViewPager viewPager;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabTitles(List titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i).toString());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			final int page = i;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// setViewPager must run before any tab is clicked, because viewPager is null
					// until then.
					viewPager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setViewPager(ViewPager pager, int pos) {
		viewPager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				highlight(position);
			}
		});
		// setCurrentItem does not call onPageSelected when pos is already current, so the
		// highlight is also applied directly.
		pager.setCurrentItem(pos);
		highlight(pos);
	}

	private void highlight(int pos) {
		for (int i = 0; i < getChildCount(); i++)
			((TextView) getChildAt(i)).setTextColor(i == pos
					? getResources().getColor(R.color.h9color_blue) : 0xFF616161);
	}
}
