/*
 * Stand-in for the ad network's ad request builder (under the short names the app was built
 * against). A request carries nothing here, so the built request is the builder itself.
 */
package com.google.android.gms.ads;

public class d_2 {
    public d_2 a() {
        return this;
    }
}
