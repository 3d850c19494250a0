/*
 * Starts a decorated, dismissable login on the stored HubActivity on any click, whichever button
 * index it receives.
 */
package com.bravabex.activity;

import android.content.DialogInterface;

/**
 * @see HubActivity#showLoginRequired()
 *
 */
class LoginDialogListener implements DialogInterface.OnClickListener {

	final HubActivity activity;
	LoginDialogListener(HubActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Viene aperta l'attività di Login
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startLogin(true, true, null);
	}
}
