/*
 * Implemented by the host activity to receive article taps, together with their section, and long
 * presses.
 */
package com.bravabex.fragments;

import com.bravabex.core.hpconfig.HPSection;
import com.pkmmte.pkrss.Article;

public interface RssFragmentDelegate {
    void onArticleClick(Article article, HPSection section);

    void onArticleButtonClick(Article article);
}
