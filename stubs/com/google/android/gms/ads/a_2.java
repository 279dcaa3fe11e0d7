/*
 * Stand-in for the ad network's ad listener (under the short names the app was built against).
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    /**
     * The ad has loaded.
     */
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
