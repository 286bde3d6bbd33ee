/*
 * Holds the C2D_MESSAGE permission name, under this package's namespace, as a string constant.
 */
package com.talrinia;

public final class  Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.talrinia.permission.C2D_MESSAGE";
    }
}
