/*
 * Stand-in for PkRSS's Callback (the library is not served here): told on the main thread how a
 * feed load goes.
 */
package com.pkmmte.pkrss;

import java.util.List;

public interface Callback {
    void onPreload();

    void onLoaded(List<Article> articles);

    void onLoadFailed();
}
