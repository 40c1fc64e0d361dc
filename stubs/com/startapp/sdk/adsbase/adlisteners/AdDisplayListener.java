/* Stand-in for the StartApp SDK, which no registry serves: told when a shown ad closes. */
package com.startapp.sdk.adsbase.adlisteners;

public interface AdDisplayListener {
    void adHidden();
}
