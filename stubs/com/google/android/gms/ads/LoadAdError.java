/* Stand-in for the AdMob SDK, which no registry serves: an ad that didn't come. */
package com.google.android.gms.ads;

public class LoadAdError {
}
