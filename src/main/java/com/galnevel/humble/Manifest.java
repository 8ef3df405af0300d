/*
 * Permission name constants for map receipt and cloud-to-device messages, scoped to this package.
 */
package com.galnevel.humble;

/**
 * Permissions required by GCM and maps
 */
public final class Manifest {

	public final static class permission {

		public final static String MAPS_RECEIVE = "com.galnevel.humble.permission.MAPS_RECEIVE";
		public final static String C2D_MESSAGE = "com.galnevel.humble.permission.C2D_MESSAGE";

	}

}
