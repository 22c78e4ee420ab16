/*
 * Int constants 0 to 3 naming when an interstitial's pending action runs relative to showing it.
 */
package com.mivorio.dev523435.app591699;

/** When an interstitial's pending action runs, as InterstitialHelperBase.getDisplayType() answers. */
final class InterstitialType {
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_PAUSE = 2;
    static final int RUN_ON_PAUSE_OR_STOP = 3;
}
