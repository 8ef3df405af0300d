// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException
// (not served). The Maps stand-in never throws it.
package com.google.android.gms.common;

/**
 * Unlike Play services, this stub has no errorCode field or constructor.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;
}
