// Stand-in for the ads SDK, which is not rebuilt and which no registry here serves: just the
// members the app calls. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
