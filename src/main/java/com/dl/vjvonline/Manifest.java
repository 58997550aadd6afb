/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.dl.vjvonline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dl.vjvonline.permission.C2D_MESSAGE";
    }
}
