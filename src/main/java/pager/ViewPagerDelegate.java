package pager;

import com.bravabex.core.hpconfig.HPContent;

import java.util.HashMap;

/**
 * The host of a ViewPagerController: it runs the controller's requests and hears its page
 * clicks.
 */
public interface ViewPagerDelegate {

	/**
	 * A content page was tapped; null for the archive page.
	 */
	void onHeaderContentClick(HPContent content);

	/**
	 * Gets the list at url with the params; the answer comes back to the controller as
	 * onPageResponse with the same requestId.
	 */
	void requestList(String url, HashMap<String, String> params, String requestId);
}
