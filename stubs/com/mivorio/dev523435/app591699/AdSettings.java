/*
 * Holds one enum constant, CONTENT.
 */
package com.mivorio.dev523435.app591699;

/**
 * Stand-in for the ad network's settings: only the placement the screens name.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum AdConfig {
        CONTENT
    }
}
