package com.mivorio.dev523435.app591699;

/** Root of the app's callback types. */
public interface BaseCallback {
}
