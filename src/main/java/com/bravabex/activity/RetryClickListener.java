/*
 * Button listener for the registration success dialog: a press on any button calls onRetry on the
 * activity, ignoring which one.
 */
package com.bravabex.activity;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final RegistrationActivity registrationActivity;

    RetryClickListener(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registrationActivity.onRetry();
    }
}
