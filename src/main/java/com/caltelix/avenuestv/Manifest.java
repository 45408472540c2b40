package com.caltelix.avenuestv;

/*A class describing the Android manifest data.*/
public final class Manifest {
	public static final class permission {
		/**
		 * Permission name string, used by this exact value when checked.
		 */
		public static final String C2D_MESSAGE = "com.caltelix.avenuestv.permission.C2D_MESSAGE";
	}
}
