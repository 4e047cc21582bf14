/*
 * Holds the app's custom messaging permission name as a constant for code to reference.
 */
package com.telnomex.livepoliceradar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telnomex.livepoliceradar.permission.C2D_MESSAGE";
    }
}
