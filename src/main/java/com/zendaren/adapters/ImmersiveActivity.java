/*
 * Keeps the system bars hidden in sticky immersive mode: hideSystemUi runs at creation, and later
 * hides are posted as delayed messages to an ImmersiveHandler that calls back into this activity.
 * Each scheduled hide cancels the pending one first, so a burst of calls yields a single hide 300
 * ms after the last one. Losing window focus cancels it.
 */
package com.zendaren.adapters;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zendaren.view.BackAwareEditText;
import com.zendaren.view.EditTextFocusListener;

/**
 * Activity that hides the status and navigation bars
 * in sticky immersive mode.
 */
public class ImmersiveActivity extends BaseActivity implements EditTextFocusListener {

    private final Handler hideHandler = new ImmersiveHandler( this );

    private boolean holdUi = false;

    void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Message what 0 is the only one used; removing it before sending keeps at most one hide
     * pending.
     */
    private void scheduleHide( int delay ) {
        hideHandler.removeMessages( 0 );
        hideHandler.sendEmptyMessageDelayed( 0, delay );
    }

    @Override
    public void onEditTextFocusChanged(final BackAwareEditText backAwareEditText) {
        setHoldUi(false);
    }

    public void setHoldUi( boolean holdUi ) {
        this.holdUi = holdUi;
        scheduleHide( 300 );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        holdUi = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            scheduleHide( 300 );
        }
        else {
            hideHandler.removeMessages( 0 );
        }
    }
}
