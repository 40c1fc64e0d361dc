/* Stand-in for the AdMob SDK, which no registry serves: the class that names AdMob's extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
