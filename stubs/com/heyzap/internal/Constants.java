// Stand-in for the ad SDK's constants.
package com.heyzap.internal;

public class Constants {
    public static final String DEFAULT_TAG = "default";
}
