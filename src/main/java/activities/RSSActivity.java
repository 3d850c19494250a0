/*
 * Hosts an RssFragment for the current section on a background painted in the theme's global
 * colour. It supplies the header title, icon, font and colours that NavigationHost asks for, all
 * read from the section and its layout theme. As the fragment's delegate, it opens an article's
 * source URL in WebViewActivity when the article is tapped, and shares the article through
 * ShareUtils when the article's button is pressed.
 */
package activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import navigation.NavigationHost;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.RssFragment;
import com.bravabex.fragments.RssFragmentDelegate;
import com.bravabex.utils.ShareUtils;
import com.pkmmte.pkrss.Article;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

public class RSSActivity extends HubActivity implements NavigationHost, RssFragmentDelegate {

    @Override
    public String getHeaderTitle() {
        return section.getTitle();
    }

    @Override
    public float getTitleSize() {
        return getResources().getDimension(R.dimen.normal_text);
    }

    @Override
    public String getIconUrl() {
        return section.getIcon();
    }

    @Override
    public String getFontPath() {
        return section.getLayout().getTheme().getPrimaryFont();
    }

    @Override
    public int getBackgroundColor() {
        return section.getLayout().getTheme().getPrimaryBg();
    }

    @Override
    public int getDarkTextColor() {
        return section.getLayout().getTheme().getDarkTxt();
    }

    @Override
    public int getLightTextColor() {
        return section.getLayout().getTheme().getLightTxt();
    }

    @Override
    public boolean isBackButtonHidden() {
        // The header keeps its back button visible on this screen.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);

        View root = findViewById(R.id.rss_root);
        root.setBackgroundColor(section.getLayout().getTheme().getGlobalBg());
        String noContentText = getString(R.string.no_contents_available);
        // The fragment gets the section and the localized "no contents" text. replace removes any
        // fragment already in the container, so a recreated activity ends up with a single
        // fragment there.
        RssFragment fragment = RssFragment.newInstance(section, noContentText, false);
        FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
        fmt.replace(R.id.rss_fragment_container, fragment);
        fmt.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the view tree and clears Glide's memory cache when the screen goes away.
        ViewRecycler.recycleViewTree(findViewById(R.id.rss_root), "RSS");
        Glide.get(this).clearMemory();
    }


    @Override
    public void onArticleClick(Article article, HPSection selectedSection) {
        Uri uri = article.getSource();


        // An article with no source URI is ignored. Otherwise its URL string opens in
        // WebViewActivity with the section the fragment passed in, which is not necessarily this
        // activity's own section.
        if (uri != null && uri.toString() != null) {
            WebViewActivity.launch(uri.toString(), selectedSection, this);
        }
    }

    @Override
    public void onArticleButtonClick(Article article) {
        ShareUtils.shareArticle(this, article);

    }
}
