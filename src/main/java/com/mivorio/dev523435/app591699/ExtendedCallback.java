/*
 * Marker interface that adds nothing to BaseCallback.
 */
package com.mivorio.dev523435.app591699;

public interface ExtendedCallback extends BaseCallback {
}
