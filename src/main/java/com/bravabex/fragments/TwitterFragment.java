/*
 * Shows a Twitter search timeline for one configured query in a pull-to-refresh list, with a
 * floating button that starts sign-in and leads to the tweet composer. newInstance packs the
 * section's settings into the fragment arguments. onCreate reads them back and starts Fabric with
 * the Twitter kit. onCreateView binds the views, and onActivityCreated then loads the timeline and
 * wires the button, so the views exist before either runs. When nested is set, every call that
 * needs an activity reaches it through the parent fragment.
 */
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
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import io.fabric.sdk.android.Fabric;

public class TwitterFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  static final String TAG = TwitterFragment.class.getSimpleName();

  /**
   * Package-private. onActivityResult passes sign-in results to this client only while it is
   * non-null.
   */
  TwitterAuthClient authClient;

  ListView tweetList;
  View loadingOverlay;
  View labelOverlay;
  SwipeRefreshLayout refreshLayout;
  private ExtendedTextView overlayLabel;

  private ExtendedTextView emptyView;
  /**
   * Read from the arguments in onCreate. When true, the host activity is taken from the parent
   * fragment for Fabric, the composer, the timeline adapter and the button listener.
   */
  private boolean nested = false;
  private TweetTimelineListAdapter tweetAdapter;
  private String query;
  private String retweetMessage;
  private String fontName;
  private String emptyText;
  private boolean initialized = false;


  /**
   * Only non-null settings are put in the bundle, and an absent key reads back as null in
   * onCreate. A section with no filter therefore yields a fragment whose loadTweets does nothing.
   * The nested flag is always stored. The section's layout and theme must be non-null.
   */
  public static TwitterFragment newInstance(HPSection section, String emptyText, boolean nested) {
    TwitterFragment fragment = new TwitterFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("ExtraTwitterNested", nested);

    String filter = section.getSetting("filter", String.class);
    String retweet = section.getSetting("retweet", String.class);
    String fontName = section.getLayout().getTheme().getSecondaryFont();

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

  /**
   * The click goes to a LoginClickListener that holds this fragment and the activity. The button
   * is looked up in the given view, so that view must already be inflated.
   */
  private void setupComposeButton(final Activity activity, View view) {
    FloatingActionButton actionButton =
      (FloatingActionButton) view.findViewById(ViewIds.twitter_action_button);

    actionButton.setOnClickListener(new LoginClickListener(this, activity));
  }

  /**
   * Builds the composer on the host activity chosen by nested. The text is prefilled only when a
   * retweet message was configured.
   */
  void showComposer(TwitterSession session) {
    FragmentActivity activity = nested ? getParentFragment().getActivity() : getActivity();
    TweetComposer.Builder builder = new TweetComposer.Builder(activity);
    if (retweetMessage != null) {
      builder.text(retweetMessage);
    }
    builder.show();
  }


  /**
   * With a null query no adapter is created, the list stays empty and onRefresh stops its spinner
   * at once.
   */
  private void loadTweets(Context context, String query) {
    if (query != null) {
      SearchTimeline userTimeline =
              new SearchTimeline.Builder()
                      .query(query)
                      .build();

      // Asks for the first page with a null cursor, which means start from the newest tweets. The
      // result goes to a FirstTweetsCallback that holds this fragment.
      userTimeline.next(null, new FirstTweetsCallback(this));

      tweetAdapter =
              new TweetTimelineListAdapter.Builder(context)
                      .setTimeline(userTimeline)
                      .build();

      // The ListView shows emptyView by itself whenever the adapter reports no items.
      tweetList.setEmptyView(emptyView);
      tweetList.setAdapter(tweetAdapter);
      loadingOverlay.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs from onCreate, so Fabric is set up before any timeline or composer is built in later
   * lifecycle steps.
   */
  private void setupTwitter() {
    TwitterAuthConfig authConfig =
            new TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY",
                    "YOUR_TWITTER_CONSUMER_SECRET");


    Fabric.with(nested ? getParentFragment().getActivity() : getActivity(), new Twitter(authConfig));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(LayoutResources.twitter_fragment_layout, container, false);
    tweetList = (ListView) root.findViewById(ViewIds.twitter_list_view);
    emptyView = (ExtendedTextView) root.findViewById(ViewIds.twitter_empty_view);
    refreshLayout = (SwipeRefreshLayout) root.findViewById(ViewIds.twitter_swipe_refresh_layout);
    loadingOverlay = root.findViewById(ViewIds.twitter_loading_overlay);

    labelOverlay = root.findViewById(ViewIds.label_overlay);
    overlayLabel = (ExtendedTextView)root.findViewById(ViewIds.overlay_label);
    // emptyText and fontName are already filled in, because onCreate runs before onCreateView.
    overlayLabel.setText(emptyText);
    overlayLabel.setFont(fontName);

    refreshLayout.setOnRefreshListener(this);
    return root;
  }

  @Override
  public void onRefresh() {
    // With no adapter there is nothing to refresh, so the spinner is switched off again straight
    // away; otherwise it would keep spinning. A TweetsCallback holding this fragment receives the
    // refresh result.
    refreshLayout.setRefreshing(true);
    if (tweetAdapter != null) {
      tweetAdapter.refresh(new TweetsCallback(this));
    } else {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a sign-in that has started can be waiting for a result.
    if (authClient != null) {
      authClient.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is only non-null when the fragment was made through newInstance; otherwise
    // these reads throw NullPointerException. Missing keys give null, and a missing nested flag
    // gives false.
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
    // Runs after onCreateView, so tweetList, emptyView and loadingOverlay are bound, and getView
    // returns the inflated root for the button lookup.
    loadTweets(nested ? getParentFragment().getActivity() : getActivity(), query);
    setupComposeButton(nested ? getParentFragment().getActivity() : getActivity(), getView());
  }
}
