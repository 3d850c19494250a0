/*
 * Connects a ClickableViewPager and a TabLayout to a gallery. setup stores the views and the
 * fragment manager, tints the indicator and listens for pager clicks; setGallery installs an
 * adapter and links the tabs; release detaches the pager and drops the callback. setup must come
 * first, since setGallery and release use fields that only setup fills.
 */
package pager;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bravabex.core.hpconfig.HPGallery;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.fragments.listeners.PositionListener;
import com.zendaren.layout.ClickableViewPager;

import adapters.GalleryPagerAdapter;

/**
 * Shows a gallery on the pager of a detail screen, one page per media, with the tab layout as
 * its page indicator; a tapped page reports its position to the callback.
 */
public class PagerHelper implements View.OnClickListener {

	private ClickableViewPager pager;
	private TabLayout tabLayout;
	private FragmentManager fragmentManager;
	private PositionListener callback;

	public void setCallback(PositionListener callback) {
		this.callback = callback;
	}

	/**
	 * The indicator takes the accent colour of the layout.
	 */
	public void setup(ClickableViewPager pager, TabLayout tabLayout, HPLayout layout, FragmentManager fragmentManager) {
		this.pager = pager;
		this.tabLayout = tabLayout;
		this.fragmentManager = fragmentManager;
		tabLayout.setSelectedTabIndicatorColor(layout.getTheme().getAccentBg());
		pager.setOnClickListener(this);
	}

	public void setGallery(HPGallery gallery) {
		// Each call builds a new adapter that replaces the previous gallery, and
		// setupWithViewPager then rebuilds the tabs from its pages.
		pager.setAdapter(new GalleryPagerAdapter(gallery, fragmentManager));
		tabLayout.setupWithViewPager(pager);
	}

	public void release() {
		pager.setOnClickListener(null);
		pager.setAdapter(null);
		// With the callback cleared, a late click does nothing; the tab layout stays linked to the
		// pager.
		callback = null;
	}

	@Override
	public void onClick(View view) {
		if (callback != null) {
			// The current item is the page on screen when the pager is tapped, so it is the index
			// of the tapped page.
			callback.onPositionChanged(pager.getCurrentItem());
		}
	}
}
