/*
 * Receives a click or long click on a list item's view together with its adapter position.
 */
package com.zendaren.recycler;

import android.view.View;

public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
}
