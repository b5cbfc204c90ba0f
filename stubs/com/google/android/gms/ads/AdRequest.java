package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request (not rebuilt here); its builder is AdRequest.Builder. */
public class AdRequest {

    /**
     * Offers only build(), unlike the real builder.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
