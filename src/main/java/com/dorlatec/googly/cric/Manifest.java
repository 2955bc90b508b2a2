/*
 * Holds a single permission name as a constant in a nested permission class.
 */
package com.dorlatec.googly.cric;

public final class Manifest {
	
	public static final class permission {

        public static final String C2D_MESSAGE = "com.dorlatec.googly.gcm.permission.C2D_MESSAGE";
    }

}
