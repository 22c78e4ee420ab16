/*
 * Holds the audio playback state enum, whose only value is Paused.
 */
package com.mivorio.dev523435.app591699;

final class AudioPlayback {
    /** Playback states named in the audio service's broadcasts. */
    enum AudioState {
        Paused
    }
}
