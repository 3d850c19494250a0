package com.bravabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPSection;
import com.bravabex.view.ExtendedTextView;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.tweetui.ak;
import com.twitter.sdk.android.tweetui.am;
import com.twitter.sdk.android.tweetui.bj;
import com.twitter.sdk.android.tweetui.bk;

/**
 * Shows tweets for the section's "filter" setting, with pull-to-refresh and a compose button. When
 * nested is set, the activity is always taken from the parent fragment, so that parent must be
 * attached.
 */
public class TwitterFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  static final String TAG = TwitterFragment.class.getSimpleName();

  com.twitter.sdk.android.core.identity.n authClient;

  ListView tweetList;
  View loadingOverlay;
  View labelOverlay;
  SwipeRefreshLayout refreshLayout;
  private ExtendedTextView overlayLabel;

  private ExtendedTextView emptyView;
  private boolean nested = false;
  private bj tweetAdapter;
  private String query;
  private String retweetMessage;
  private String fontName;
  private String emptyText;
  private boolean initialized = false;


  /**
   * Null settings are left out of the bundle, so the matching fields read back as null in
   * onCreate. A null filter means no timeline is ever loaded.
   */
  public static TwitterFragment newInstance(HPSection section, String emptyText, boolean nested) {
    TwitterFragment fragment = new TwitterFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("ExtraTwitterNested", nested);

    String filter = section.getSetting("filter", String.class);
    String retweet = section.getSetting("retweet", String.class);
    String fontName = section.getLayout().getTheme().getBodyFont();

    if (filter != null) {
      bundle.putString("EXTRA_TWITTER_QUERY", filter);
    }
    if (retweet != null) {
      bundle.putString("EXTRA_TWITTER_MESSAGE", retweet);
    }
    if (fontName != null) {
      bundle.putString("EXTRA_TWITTER_FONTNAME", fontName);
    }
    if (emptyText != null) {
      bundle.putString("EXTRA_TWITTER_EMPTY_TEXT", emptyText);
    }

    fragment.setArguments(bundle);

    return fragment;
  }

  private void setupComposeButton(final Activity activity, View view) {
    FloatingActionButton actionButton =
      (FloatingActionButton) view.findViewById(ViewIds.twitter_action_button);

    actionButton.setOnClickListener(new LoginClickListener(this, activity));
  }

  private void showComposer(ag session) {
    FragmentActivity activity = nested ? getParentFragment().getActivity() : getActivity();
    com.twitter.sdk.android.tweetcomposer.ag builder = new com.twitter.sdk.android.tweetcomposer.ag(activity);
    if (retweetMessage != null) {
      builder.a(retweetMessage);
    }
    builder.d();
  }


  /**
   * Does nothing when query is null: no adapter is set and the loading overlay is not shown. Needs
   * the views from onCreateView, so it must not run before them.
   */
  private void loadTweets(Context context, String query) {
    if (query != null) {
      ak userTimeline =
              new am()
                      .a(query)
                      .a();

      // This callback hides the loading overlay and shows either the list or the label overlay.
      userTimeline.a(null, new TweetsCallback2(this));

      tweetAdapter =
              new bk(context)
                      .a(userTimeline)
                      .a();

      tweetList.setEmptyView(emptyView);
      tweetList.setAdapter(tweetAdapter);
      loadingOverlay.setVisibility(View.VISIBLE);
    }
  }

  private void setupTwitter() {
    TwitterAuthConfig authConfig =
            new TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY",
                    "YOUR_TWITTER_CONSUMER_SECRET");


    d.a.a.a.f_2.a(nested ? getParentFragment().getActivity() : getActivity(), new com.twitter.sdk.android.a_2(authConfig));
  }

  /**
   * onCreate runs first, so emptyText and fontName already hold their bundled values here.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(LayoutResources.twitter_fragment_layout, container, false);
    tweetList = (ListView) root.findViewById(ViewIds.twitter_list_view);
    emptyView = (ExtendedTextView) root.findViewById(ViewIds.twitter_empty_view);
    refreshLayout = (SwipeRefreshLayout) root.findViewById(ViewIds.twitter_swipe_refresh_layout);
    loadingOverlay = root.findViewById(ViewIds.twitter_loading_overlay);

    labelOverlay = root.findViewById(ViewIds.label_overlay);
    overlayLabel = (ExtendedTextView)root.findViewById(ViewIds.overlay_label);
    overlayLabel.setText(emptyText);
    overlayLabel.setFont(fontName);

    refreshLayout.setOnRefreshListener(this);
    return root;
  }

  @Override
  public void onRefresh() {
    // The spinner starts first and is cleared at once when there is no adapter. Without that, a
    // swipe with no query would leave it spinning.
    refreshLayout.setRefreshing(true);
    if (tweetAdapter != null) {
      tweetAdapter.a(new TweetsCallback(this));
    } else {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    authClient.a(requestCode, resultCode, data);
  }

  /**
   * Arguments are required. Only newInstance sets them, so a fragment created any other way fails
   * here.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    query = getArguments().getString("EXTRA_TWITTER_QUERY");
    retweetMessage = getArguments().getString("EXTRA_TWITTER_MESSAGE");
    fontName = getArguments().getString("EXTRA_TWITTER_FONTNAME");
    emptyText = getArguments().getString("EXTRA_TWITTER_EMPTY_TEXT");
    nested = getArguments().getBoolean("ExtraTwitterNested");
    setupTwitter();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs here rather than in onCreateView because it needs the activity, and getView() for the
    // compose button.
    loadTweets(nested ? getParentFragment().getActivity() : getActivity(), query);
    setupComposeButton(nested ? getParentFragment().getActivity() : getActivity(), getView());
  }
}
