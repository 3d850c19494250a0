/*
 * Keeps a ClickableViewPager, its two arrow buttons and a list of contents in step. resume locks
 * paging and asks the delegate for the section's list; the answer comes back through
 * onPageResponse, which installs a new ContentPagerAdapter, unlocks paging and refreshes the
 * arrows. A single click listener serves both arrows and the pager, telling them apart by the
 * view. setUp, setFragmentManager and setDelegate must run before resume, and release removes the
 * listeners again.
 */
package pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.PagedRequestParams;
import com.zendaren.layout.ClickableViewPager;

import java.util.ArrayList;

import adapters.ContentPagerAdapter;

/**
 * Drives the header pager of the main page: it asks its delegate for the contents of the header
 * section, shows them followed by the archive page, moves the pager with the arrows and reports a
 * tapped page.
 */
public class ViewPagerController extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {

	/**
	 * The request id of the controller's list requests.
	 */
	public static final String PAGER_IDENTIFIER = "PAGER_IDENTIFIER";

	private ClickableViewPager pager;
	private HPSection section;
	private HPLayout layout;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private FragmentManager fragmentManager;
	private ViewPagerDelegate delegate;
	/**
	 * Starts empty, so a tap before any response reports null instead of failing.
	 */
	private ArrayList<HPContent> contents = new ArrayList<>();

	public void setUp(ClickableViewPager pager, HPSection section, HPLayout layout) {
		this.pager = pager;
		this.section = section;
		this.layout = layout;
		// The controller is both the page-change listener and the click listener, so the arrows
		// update on every page change.
		pager.addOnPageChangeListener(this);
		pager.setOnClickListener(this);
	}

	public void setArrows(ImageView arrowLeft, ImageView arrowRight) {
		this.arrowLeft = arrowLeft;
		this.arrowRight = arrowRight;
		arrowLeft.setOnClickListener(this);
		arrowRight.setOnClickListener(this);
		// Runs at once so the arrows match the pager even before content arrives; with no adapter
		// the count is 0, so both stay hidden.
		updateArrows();
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setDelegate(ViewPagerDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Loads the first page of the header section again. Paging stays off until the answer.
	 */
	public void resume() {
		PagedRequestParams params = new PagedRequestParams(PAGER_IDENTIFIER);
		params.setExtraParams(section.getResourceParams());
		// A page size of 0 or less leaves the params' own limit untouched.
		if (section.getLayout().getPageSize() > 0) {
			params.setLimit(section.getLayout().getPageSize());
		}
		pager.setPagingEnabled(false);
		delegate.requestList(section.getResourceUrl(), params.toQueryMap(), PAGER_IDENTIFIER);
	}

	public void onPageResponse(String requestId, HPPage page) {
		// A page with null contents counts as empty, which keeps contents non-null for onClick.
		contents = page.getContents() != null ? page.getContents() : new ArrayList<HPContent>();
		// The adapter gets the same list, so a position within contents matches its content page;
		// pages beyond the list have no entry.
		pager.setAdapter(new ContentPagerAdapter(contents, section, layout, fragmentManager));
		pager.setPagingEnabled(true);
		updateArrows();
	}

	public void release() {
		pager.removeOnPageChangeListener(this);
		pager.setOnClickListener(null);
		pager.setAdapter(null);
		// setArrows sets both arrows together, so checking one is enough.
		if (arrowLeft != null) {
			arrowLeft.setOnClickListener(null);
			arrowRight.setOnClickListener(null);
		}
		delegate = null;
	}

	@Override
	public void onPageSelected(int position) {
		updateArrows();
	}

	@Override
	public void onClick(View view) {
		int position = pager.getCurrentItem();
		if (view == arrowLeft) {
			// ViewPager clamps the item to the pages that exist, so pressing past either end stays
			// on the end page; a real page change reaches onPageSelected, which updates the
			// arrows.
			pager.setCurrentItem(position - 1);
		} else if (view == arrowRight) {
			pager.setCurrentItem(position + 1);
		} else if (delegate != null) {
			// A position past the list, such as 5 with 5 contents, sends null.
			delegate.onHeaderContentClick(position < contents.size() ? contents.get(position) : null);
		}
	}

	/**
	 * Each arrow shows only while there is a page on its side.
	 */
	private void updateArrows() {
		if (arrowLeft != null) {
			int position = pager.getCurrentItem();
			int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
			// Example with 4 pages: at position 0 only the right arrow shows, at 3 only the left,
			// and at 1 or 2 both.
			arrowLeft.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
			arrowRight.setVisibility(position < count - 1 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
