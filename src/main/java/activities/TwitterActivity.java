/*
 * Hosts a Twitter feed for the section held by HubActivity. onCreate paints the root with the
 * theme's secondary background and places a new TwitterFragment, built from that section, in the
 * container. The header callbacks read the title, icon, font and colors from the same section.
 * Activity results are passed on to the fragment, and onDestroy drops the fragment reference,
 * recycles the view tree and clears Glide's memory cache.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bravabex.activity.HubActivity;
import com.bravabex.fragments.TwitterFragment;
import com.zendaren.util.ViewRecycler;
import navigation.NavigationHost;

import plus.hub.rmmeventi.R;

public class TwitterActivity extends HubActivity implements NavigationHost {
    TwitterFragment feedFragment;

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
        return section.getLayout().getTheme().getGlobalBg();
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
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the fragment through this explicit call. feedFragment is assigned in
        // onCreate and cleared only in onDestroy.
        feedFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_twitter);
        findViewById(R.id.root_twitter).setBackgroundColor(this.section.getLayout().getTheme().getSecondaryBg());
        // The fragment gets the section, the text to show when there is nothing to display, and a
        // false flag.
        feedFragment = TwitterFragment.newInstance(this.section, getString(R.string.no_contents_available), false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added in code, in place of one restored from saved state; commit runs
        // asynchronously, so the fragment may not be attached when onCreate returns.
        transaction.replace(R.id.twitter_fragment_container, feedFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The reference is dropped so the activity no longer holds the fragment once it is
        // destroyed.
        feedFragment = null;
        ViewRecycler.recycleViewTree(findViewById(R.id.root_twitter), "Twitter");
        // Clearing Glide's memory cache releases images that were loaded for this screen.
        Glide.get(this).clearMemory();
    }
}
