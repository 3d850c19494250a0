/*
 * Builds the app's main page from the global config: a tab bar of menu sections, a header area,
 * and a page fragment chosen by the layout's name. When the header sections include a LIST
 * section, a pager layout is used and a ViewPagerController shows that section. Otherwise a title
 * layout holds an AppTitleFragment. onCreate picks the layout, finds the views, sets their
 * visibility and sets up the tab bar and header before showing a grid or tabs page. Request
 * callbacks are routed by identifier: the pager's identifier goes to the controller, and others go
 * to the page fragment when it is a SectionTabsFragment.
 */
package activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.core.BravaBexManager;
import com.bravabex.core.hpconfig.HPContent;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPPage;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.core.hpconfig.model.PageStyle;
import com.bravabex.fragments.BaseSectionFragment;
import com.bravabex.fragments.SectionGridFragment;
import com.bravabex.fragments.RssFragmentDelegate;
import com.bravabex.fragments.SectionTabsFragment;
import com.bravabex.fragments.listeners.FragmentHost;
import com.bravabex.fragments.listeners.ListSource;
import com.bravabex.fragments.listeners.ThemeListener;
import com.bravabex.callback.ContainerProvider;
import com.bravabex.utils.ShareUtils;
import com.bravabex.utils.ThemeStyler;
import com.bravabex.view.HPTabBar;
import com.bravabex.view.SquareWidthRelativeLayout;
import com.pkmmte.pkrss.Article;
import com.zendaren.layout.ClickableViewPager;
import com.zendaren.util.DialogHelper;
import com.zendaren.util.DialogType;
import com.zendaren.util.Logger;
import com.zendaren.util.ViewRecycler;

import java.util.ArrayList;
import java.util.HashMap;

import fragments.AppTitleFragment;
import pager.ViewPagerController;
import pager.ViewPagerDelegate;
import plus.hub.rmmeventi.R;

@SuppressWarnings("FieldCanBeLocal")
public class MainPageActivity extends HubActivity implements ViewPagerDelegate, ContainerProvider, ListSource, FragmentHost, RssFragmentDelegate{

	private final String TAG = MainPageActivity.class.getSimpleName();
    /**
     * The LIST header section shown in the pager. It is null on the title layout, where header
     * clicks do nothing.
     */
    private HPSection currentSection;
	private ClickableViewPager viewPager;
    private RelativeLayout rootLayout;
	private HPTabBar tabBar;
	private ViewGroup viewPagerFrame, titleContainer;
	private SquareWidthRelativeLayout fragmentContainer;
	/**
	 * Created only on the pager layout; onResume and onDestroy check it for null.
	 */
	private ViewPagerController viewPagerController;
	/**
	 * The grid or tabs page. It stays null when the layout has no name or the name is not a
	 * PageStyle constant, and onDestroy clears it.
	 */
	private BaseSectionFragment currentFragment;

	/*************************************************************************************/

	/* ViewPager set up */
	/*************************************************************************************/
	private void showPageType(PageStyle pageStyle) {

		Logger.log(TAG, String.valueOf(pageStyle));

		if (pageStyle != null) {
			// GRID_PAGE creates a SectionGridFragment and TAB_PAGE creates a SectionTabsFragment,
			// which replaces the contents of fragment_manager_container. A null style leaves the
			// container untouched.
			switch (pageStyle) {
				case GRID_PAGE:
					currentFragment = new SectionGridFragment();
					break;
                case TAB_PAGE:
					currentFragment = new SectionTabsFragment();
                    break;
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_manager_container, currentFragment);
			transaction.commit();
		}
	}
	/**
	 * With no menu sections the tab bar is hidden. With no LIST header section the pager frame gives
	 * way to the title container, and the fragment area is no longer kept square.
	 */
	private void applySectionVisibility() {
		// This check is separate from the list-section test, so both layouts hide the tab bar when
		// there are no menu sections.
		if (BravaBexManager.getInstance().getConfig().getMenuSections().isEmpty()) {
			tabBar.setVisibility(View.GONE);
		}

		if (findListSection() == null) {
			viewPagerFrame.setVisibility(View.GONE);
			titleContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setShouldBeSquare(false);
		} else {
			viewPagerFrame.setVisibility(View.VISIBLE);
			titleContainer.setVisibility(View.GONE);
            fragmentContainer.setShouldBeSquare(true);
		}

	}
	private void setupContent() {
		HPSection section = findListSection();
		if (section != null) {
            currentSection = section;
            setupViewPager();
        } else {
            setupTitleFragment();
        }
	}
	private void setupViewPager() {

        ImageView arrowLeft = (ImageView) findViewById(R.id.mainpage_view_pager_arrow_left);
        ImageView arrowRight = (ImageView) findViewById(R.id.mainpage_view_pager_arrow_right);

        // The controller receives the pager, the section and the global layout, then the arrows,
        // the fragment manager and this activity as its delegate. Pager responses reach it through
        // onListResponse.
        viewPagerController = new ViewPagerController();
        viewPagerController.setUp(viewPager,currentSection, BravaBexManager.getInstance().getConfig().getLayout());
        viewPagerController.setArrows(arrowLeft, arrowRight);
        viewPagerController.setFragmentManager(getSupportFragmentManager());
		viewPagerController.setDelegate(this);

    }
	private void setupTitleFragment() {
        // Fills main_page_app_title_container, which applySectionVisibility makes visible in this
        // case.
        AppTitleFragment titleFragment = AppTitleFragment.newInstance(BravaBexManager.getInstance().getConfig().getLayout());
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page_app_title_container, titleFragment).commit();
    }

	/**
	 * Returns the first header section of type LIST, in config order, or null if there is none.
	 * The break inside the switch leaves only the switch, so the null check after it ends the
	 * loop. Example: with LIST sections at positions 1 and 3, the one at position 1 is returned.
	 */
	private HPSection findListSection() {
		HPSection ret = null;
		for (HPSection section : BravaBexManager.getInstance().getConfig().getHeaderSections()) {
			switch (section.getType()) {
				case LIST:
					ret = section;
					break;
			}

			if (ret != null) {
				break;
			}
		}
		return ret;
	}
	/*************************************************************************************/

	/* TabBar set up */
	/*************************************************************************************/
	private void setupTabBar() {
		// The tab bar gets this activity as its delegate, the global layout, and the menu sections
		// to show.
		tabBar.setDelegate(this);
		tabBar.setLayout(BravaBexManager.getInstance().getConfig().getLayout());
		tabBar.setSections(BravaBexManager.getInstance().getConfig().getMenuSections());
	}
	/*************************************************************************************/

	/* Helpers */
	/*************************************************************************************/
	private void findViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.mainpage_root);
		tabBar = (HPTabBar) findViewById(R.id.mainpage_tab_bar);
		viewPager = (ClickableViewPager) findViewById(R.id.mainpage_view_pager);
		viewPagerFrame = (ViewGroup) findViewById(R.id.mainpage_view_pager_frame);
		titleContainer = (ViewGroup) findViewById(R.id.main_page_app_title_container);
        fragmentContainer = (SquareWidthRelativeLayout) findViewById(R.id.fragment_manager_container);

	}

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }



	@Override
	public void openContentWith(HPContent content, HPSection section) {
		openContent(content, section);
	}

	@Override
	public void onMenuSectionClick(HPSection section) {
		openSection(section);
	}

	@Override
	public void styleHeader(ThemeListener listener) {
		ThemeStyler.styleHeader(BravaBexManager.getInstance().getConfig().getLayout(), listener);
	}

	@Override
	public void styleHeaderContrast(ThemeListener listener) {
		ThemeStyler.styleHeaderContrast(BravaBexManager.getInstance().getConfig().getLayout(), listener);
	}

	@Override
	public void onSectionClick(HPSection section) {
		openSection(section);
	}

	@Override
	public HPLayout getLayout() {
		return BravaBexManager.getInstance().getConfig().getLayout();
	}

	@Override
	public void onArticleButtonClick(Article article) {
		ShareUtils.shareArticle(this, article);
	}

	@Override
	public void onArticleClick(Article article, HPSection source) {
		// Articles with no source URI are ignored; others open in WebViewActivity together with
		// the section they came from.
		Uri uri = article.getSource();
		if (uri != null) {
			WebViewActivity.launch(uri.toString(), source, this);
		}
	}

	@Override
	public ArrayList<HPSection> getListSections() {
		// The list sections are the config's body sections.
		return BravaBexManager.getInstance().getConfig().getBodySections();
	}

	@Override
	public void onHeaderContentClick(HPContent content) {
		// Nothing happens when there is no current section. A null content opens the whole
		// section; otherwise that content opens within it.
		if (currentSection != null) {
			if (content == null) {
				openSection(currentSection);
			} else {
				openContent(content, currentSection);
			}
		}
	}

	@Override
	public String getNoContentsText() {
		return getString(R.string.no_contents_available);
	}
	/*************************************************************************************/

	/* HubActivity overrides */
	/*************************************************************************************/
	@Override
	public void onRequestDone(String identifier) {
		super.onRequestDone(identifier);
		// Only a tabs page is notified; a grid page receives no request callbacks here.
		if (currentFragment instanceof SectionTabsFragment) {
			((SectionTabsFragment) currentFragment).notifyFragment(identifier);
		}
	}

	@Override
	public void onListResponse(String identifier, HPPage page) {
		super.onListResponse(identifier, page);
		// The identifier must be non-null, because equals is called on it.
		if (identifier.equals(ViewPagerController.PAGER_IDENTIFIER)) {
			viewPagerController.onPageResponse(identifier, page);
		} else if (currentFragment instanceof SectionTabsFragment) {
			((SectionTabsFragment) currentFragment).updateFragment(identifier, page);
		}
	}

	@Override
	public void onStringResult(String identifier, String result) {
		super.onStringResult(identifier, result);
		if (identifier.equals(ViewPagerController.PAGER_IDENTIFIER)) {
			// For the pager's request, paging is switched on. The alert below is shown for every
			// identifier.
			viewPager.setPagingEnabled(true);
		} else if (currentFragment instanceof SectionTabsFragment) {
			((SectionTabsFragment) currentFragment).resetFragment(identifier, result);
		}
		DialogHelper.showTypedDialog(this, DialogType.ALERT, getString(R.string.generic_error_title), result, true);
	}

	@Override
	public void requestList(String url, HashMap<String, String> params, String requestId) {
		// Unlike the list screen, the params are passed on without extra entries.
		super.sendGet(url, params, requestId);
	}

	/*************************************************************************************/

	/* Activity overrides */
	/*************************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the current page fragment, which a layout of no page style lacks.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Logger.log("Lifecycle", "onCreate main activity");

		// This uses the same test as applySectionVisibility and setupContent, so layout,
		// visibility and content agree on whether a pager exists.
		if (findListSection() != null) {
			setContentView(R.layout.activity_mainpage_pager);
		} else {
			setContentView(R.layout.activity_mainpage_title);
		}
		// findViews must come first, because the setup calls after it use the fields it sets.
		findViews();
		applySectionVisibility();
		setupTabBar();
		setupContent();

        if (BravaBexManager.getInstance().getConfig().getLayout() != null) {
            // The layout's name is read as a PageStyle constant name, so "GRID_PAGE" selects the
            // grid page. A name that matches no constant makes valueOf throw, and the catch passes
            // null, so no page is added. A null name skips this step.
            String pageType = BravaBexManager.getInstance().getConfig().getLayout().getName();
            if (pageType != null) {
                try {
                    showPageType(Enum.valueOf(PageStyle.class, pageType));
				} catch (Exception e) {
					showPageType(null);
                }
            }
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(TAG, "onDestroy();");
        if (viewPagerController != null) {
            // The controller is released and dropped before the view tree is recycled and Glide's
            // in-memory cache is cleared.
            viewPagerController.release();
            viewPagerController = null;
        }
        currentFragment = null;
		ViewRecycler.recycleViewTree(findViewById(R.id.mainpage_root), "Main Page");
        Glide.get(this).clearMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Only the pager layout has a controller to resume.
        if (viewPagerController != null) {
            viewPagerController.resume();
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log("Lifecycle", "onStart main Activity");
	}

}
