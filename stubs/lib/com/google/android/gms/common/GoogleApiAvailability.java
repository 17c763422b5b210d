// Stand-in for Google Play services base (com.google.android.gms.common; needs Google Play
// services, which these machines lack), written from the project's callers.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Whether the services the stand-ins hand on to are there: location comes from Android's
 * LocationManager, so it reports SUCCESS when the device has one and SERVICE_MISSING otherwise.
 * Nothing can be installed here, so no error is one the user can resolve.
 */
public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isGooglePlayServicesAvailable(Context context) {
    return context.getSystemService(Context.LOCATION_SERVICE) != null
        ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
  }

  public boolean isUserResolvableError(int errorCode) {
    return false;
  }

  /** A dialog only for an error the user can resolve, so always null here. */
  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return null;
  }
}
