// Stand-in for the ad service's banner size; the real ad service is not part of this build.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
