/*
 * Holds the app's map-receive permission name as a string constant.
 */
package com.lorbevel.redbk;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.lorbevel.redbk.permission.MAPS_RECEIVE";
    }
}
