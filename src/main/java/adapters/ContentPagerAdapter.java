/*
 * Backs a ViewPager with one page per content item and one extra archive page at the end. The item
 * list is kept by reference, and the section and layout are passed to the fragments each page
 * creates.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;
import com.zendaren.util.Logger;

import fragments.PagerArchiveFragment;
import fragments.PagerContentFragment;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
	private static final String logTag = ContentPagerAdapter.class.getSimpleName();
	private ArrayList<HPContent> items;
	private HPSection section;
	private HPLayout layout;

	public ContentPagerAdapter(ArrayList<HPContent> items, HPSection section, HPLayout layout, FragmentManager fm) {
		super(fm);
		this.items = items;
		this.section = section;
		this.layout = layout;
	}

	// The last page after all items is the archive page
	@Override
	public Fragment getItem(int position) {
		Logger.log(logTag, "getItem()");
		// With three items, positions 0 to 2 build content pages from items.get(position) and
		// position 3, equal to items.size(), builds the archive page.
		if (position != items.size())
			return PagerContentFragment.newInstance(position, items.get(position), layout);
		else
			return PagerArchiveFragment.newInstance(section, layout);
	}

	@Override
	public int getCount() {
		// The extra one is the archive page, so an empty list still gives a count of 1 with only
		// the archive page.
		return items.size() + 1;
	}

	// Pages are always recreated.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}


}
