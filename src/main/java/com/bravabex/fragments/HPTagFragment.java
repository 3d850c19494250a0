/*
 * Builds one titled section per tag group, each holding a flow of tag buttons, and keeps the
 * selection state in the HPTag objects rather than in the buttons. setLayout, setTagGroups and
 * setTitlesVisible must be called before the view is created, since onCreateView reads them.
 * selectTagIds and selectTagsFromString mark tags from a user or from a delimited string, and
 * clearSelection unmarks them all. Each of these then copies the state onto every built button
 * through refreshSelection. joinSelectedTags reads the state back as a delimited key string.
 */
package com.bravabex.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.bravabex.LayoutResources;
import com.bravabex.ViewIds;
import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPTag;
import com.bravabex.core.hpconfig.HPTagGroup;
import com.bravabex.core.hpconfig.HPUser;
import com.bravabex.view.TagButton;
import com.zendaren.util.ColorUtils;
import com.zendaren.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HPTagFragment extends Fragment {

	private final String TAG = HPTagFragment.class.getSimpleName();

	private HPLayout layout;
	/**
	 * Holds the selection state. Every select, clear and join method walks it, so it must be set
	 * before any of them runs.
	 */
	private ArrayList<HPTagGroup> tagGroups;

	private LinearLayout container;

	private boolean showTitles = true;
	/**
	 * Overwritten by each addGroup call, so once the view is built it holds the last section's
	 * flow layout.
	 */
	private FlowLayout currentFlowLayout;
	/**
	 * Every button built so far; refreshSelection walks this list to mirror the tags' state.
	 */
	private ArrayList<TagButton> tagViews = new ArrayList<>();

	private void addGroups(LayoutInflater inflater, LinearLayout container, HPLayout entity) {
		for(HPTagGroup tagGroup:tagGroups) {
			addGroup(inflater, tagGroup, container, entity);
		}
	}

	private void addGroup(LayoutInflater inflater, final HPTagGroup tagGroup, final LinearLayout container, HPLayout entity) {
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutResources.fragment_tag_section_layout, container, false);
		TextView textView = (TextView) layout.findViewById(ViewIds.fragment_tag_section_title);
		this.currentFlowLayout = (FlowLayout) layout.findViewById(ViewIds.fragment_tag_section_flow_layout);

		// Turning titles off hides only the title text; the section itself stays.
		if(!showTitles) {
			textView.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}

		bindGroupTitle(textView, tagGroup, entity);
		addGroupTags(currentFlowLayout, tagGroup, entity);

		container.addView(layout);
	}

	private void bindGroupTitle(TextView textView, HPTagGroup tagGroup, HPLayout entity) {
		int color = entity.getTheme().getAccentBg();
		int backgroundColor = entity.getTheme().getGlobalBg();
		textView.setText(tagGroup.getLabel());
		textView.setTextColor(color);
		textView.setBackgroundColor(backgroundColor);
	}

	private void addGroupTags(FlowLayout layout, HPTagGroup tagGroup, HPLayout entity) {
		for(HPTag tag:tagGroup.getTags()) {
			addTagView(tag, layout, entity);
		}
	}

	/**
	 * Each button keeps its HPTag as the view tag. Padding and the right margin are in pixels,
	 * while the text size is 15sp.
	 */
	private void addTagView(HPTag tag, FlowLayout layout, HPLayout entity) {
		int strokeColor = Color.parseColor("#e6e6e6");
		int color = entity.getTheme().getAccentBg();

		TagButton button = new TagButton(getContext());
		tagViews.add(button);
		button.setTag(tag);
		button.setText(tag.getValue());
		button.setPadding(20, 0, 20, 0);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

		ColorStateList colorStateList = ColorUtils.createSelectedColorStateList(Color.parseColor("#737373"), strokeColor);
		button.setTextColor(colorStateList);
		button.setBackground(ColorUtils.createSelectorDrawable(color, strokeColor));

		button.setOnClickListener(new TagClickListener(this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 30, 0);
		layout.addView(button, params);
	}

	private void refreshSelection() {
		for(TagButton button:tagViews) {
			button.setSelected(button.getHPTag().isSelected());
		}
	}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
  	this.container = (LinearLayout) inflater.inflate(LayoutResources.fragment_tag_layout, container, false);

	  addGroups(inflater, this.container, layout);

  	return this.container;
  }

	public void clearSelection() {

		for(HPTagGroup tagGroup:tagGroups) {
			for(HPTag tag:tagGroup.getTags()) {
				tag.setSelected(false);
			}
		}

		refreshSelection();
	}

	public void setLayout(HPLayout layout) {
		this.layout = layout;
	}

	/**
	 * Only ever sets tags selected: a user with tags 3 and 7 leaves an already selected 5 selected
	 * too. A null tag list changes nothing and skips the refresh.
	 */
	public void selectTagIds(HPUser user) {
		if(user.getTags() != null) {

			for(int tagId:user.getTags()) {

				for(HPTagGroup tagGroup:tagGroups) {
					for(HPTag tag:tagGroup.getTags()) {
						if(tag.getKey() == tagId) {
							tag.setSelected(true);
						}
					}
				}
			}

			refreshSelection();
		}
	}

	public void selectTagsFromString(String tagList, String delimiter) {
		if(tagList != null) {
			// TextUtils.split treats the delimiter as a regular expression; for "3,7" with "," the
			// tags with keys 3 and 7 are selected. Buttons already built are refreshed.
			List<String> items = Arrays.asList(TextUtils.split(tagList, delimiter));

			for(HPTagGroup tagGroup:tagGroups) {
				for(HPTag tag:tagGroup.getTags()) {
					// Keys are compared as strings, so "3, 7" split on "," gives " 7", which
					// matches no key.
					if(items.contains(String.valueOf(tag.getKey()))) {
						tag.setSelected(true);
					}
				}
			}

			refreshSelection();
		}
	}

	public void setTagGroups(ArrayList<HPTagGroup> tagGroups) {
		this.tagGroups = tagGroups;
	}

	/**
	 * True keeps the titles visible.
	 */
	public void setTitlesVisible(boolean visible) {
		showTitles = visible;
	}

	/**
	 * Returns null, not an empty string, when nothing is selected. Otherwise keys follow group and
	 * tag order, so keys 3 and 7 with "," give "3,7".
	 */
	public String joinSelectedTags(String delimiter) {
		String selectedTags = null;

		List<String> items = new ArrayList<String>();
		for(HPTagGroup tagGroup:tagGroups) {
			for(HPTag tag:tagGroup.getTags()) {
				if(tag.isSelected()) {
					items.add(String.valueOf(tag.getKey()));
				}
			}
		}

		if(!items.isEmpty()) {
			Logger.log(TAG, items.toString());
			selectedTags = TextUtils.join(delimiter,items);
		}

		return selectedTags;
	}

	// Drops the tag views and clears every selection.
	@Override
	public void onDestroy() {
		super.onDestroy();

		tagViews.clear();
		// tagViews is already empty here, so only the HPTag objects are reset. These are the same
		// objects in the list passed to setTagGroups.
		clearSelection();
	}
}
