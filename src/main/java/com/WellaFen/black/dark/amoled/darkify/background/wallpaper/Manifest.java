/*
 * Holds the custom permission name string for this package as a compile-time constant.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

public final class Manifest
{
    
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.WellaFen.black.dark.amoled.darkify.background.wallpaper.permission.C2D_MESSAGE";
    }
    
}
