// Stand-in for Google's ad service, which is not served here: a request that no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
