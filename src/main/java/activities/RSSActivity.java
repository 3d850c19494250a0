package activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import theme.ActivityTheme;

import com.b.a.h_2;
import com.bravabex.activity.HubActivity;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.fragments.RssFragment;
import com.bravabex.fragments.RssFragmentDelegate;
import com.bravabex.utils.ShareUtils;
import com.pkmmte.pkrss.Article;
import com.zendaren.util.ViewRecycler;

import plus.hub.rmmeventi.R;

/**
 * Hosts an RssFragment for the section. The bar getters read from the section's layout style, and
 * the bar is never transparent.
 */
public class RSSActivity extends HubActivity implements ActivityTheme, RssFragmentDelegate {

    @Override
    public String getBarTitle() {
        return section.getTitle();
    }

    @Override
    public float getBarTextSize() {
        return getResources().getDimension(R.dimen.normal_text);
    }

    @Override
    public String getBarIcon() {
        return section.getIcon();
    }

    @Override
    public String getBarFontName() {
        return section.getLayout().getStyle().getFontName();
    }

    @Override
    public int getBarTextColor() {
        return section.getLayout().getStyle().getTextColor();
    }

    @Override
    public int getBarDarkTextColor() {
        return section.getLayout().getStyle().getDarkTextColor();
    }

    @Override
    public int getBarLightTextColor() {
        return section.getLayout().getStyle().getLightTextColor();
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);

        // The root takes the style's background color. The no-content text is passed to the
        // fragment as an already resolved string.
        View root = findViewById(R.id.rss_root);
        root.setBackgroundColor(section.getLayout().getStyle().getBackgroundColor());
        String noContentText = getString(R.string.no_contents_available);
        RssFragment fragment = RssFragment.newInstance(section, noContentText, false);
        FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
        fmt.a(R.id.rss_fragment_container, fragment);
        fmt.b();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewRecycler.recycleViewTree(findViewById(R.id.rss_root), "RSS");
        h_2.a((Context) this).h();
    }


    /**
     * Articles with no URI, or whose URI yields no string, ignore the click. Others open in
     * WebViewActivity with the section passed in by the fragment, not this activity's own section.
     */
    @Override
    public void onArticleClick(Article article, HPSection selectedSection) {
        Uri uri = article.a();


        if (uri != null && uri.toString() != null) {
            WebViewActivity.launch(uri.toString(), selectedSection, this);
        }
    }

    /**
     * Sharing goes straight to ShareUtils. Nothing is opened here.
     */
    @Override
    public void onArticleButtonClick(Article article) {
        ShareUtils.shareArticle(this, article);

    }
}
