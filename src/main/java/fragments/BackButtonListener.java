/*
 * Makes a click on the navigation bar's back button act like the host activity's system back key.
 */
package fragments;

class BackButtonListener implements android.view.View.OnClickListener {

  final NavigationBarFragment navigationFragment;

  BackButtonListener(final NavigationBarFragment f) {
    navigationFragment = f;
  }

  @Override
  public void onClick(final android.view.View v) {
    navigationFragment.getActivity().onBackPressed();
  }
}
