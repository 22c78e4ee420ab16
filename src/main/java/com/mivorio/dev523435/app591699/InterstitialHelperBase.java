/*
 * Base for interstitial helpers: subclasses report a display type and whether an ad is loaded, and
 * show stores an action to run at the point that type selects. The action runs at once for
 * RUN_BEFORE_SHOW, for RUN_AFTER_SHOW, or when nothing is loaded; otherwise it waits for
 * onActivityPause or onActivityStop. runPendingAction clears the action after running it, so each
 * show runs its action at most once. The static audio fields are shared by all helpers.
 */
package com.mivorio.dev523435.app591699;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
  static Context appContext;
  static AudioItem pendingAudio;
  static boolean audioPaused;
  static AudioServiceReceiver audioReceiver;
  private Runnable pendingAction;
  boolean interstitialEnabled = true;

  protected abstract int getDisplayType();

  protected abstract boolean canShowFor(Activity activity);

  protected abstract boolean isReady();

  protected abstract boolean isLoaded();

  protected void onActivityPrepared(Activity activity) {
  }

  public final boolean show(Runnable action) {
    this.pendingAction = action;
    if(this.getDisplayType() == InterstitialType.RUN_BEFORE_SHOW) {
      this.runPendingAction();
      AdBanner.refresh();
    }

    // Returns isLoaded(): with RUN_ON_PAUSE and an ad loaded it returns true and keeps the action
    // for onActivityPause; with nothing loaded it runs the action here and returns false.
    boolean pending = this.isLoaded();
    if(!pending || this.getDisplayType() == InterstitialType.RUN_AFTER_SHOW) {
      this.runPendingAction();
      AdBanner.refresh();
    }

    return pending;
  }

  protected final void onActivityPause() {
    if(this.getDisplayType() == InterstitialType.RUN_ON_PAUSE || this.getDisplayType() == InterstitialType.RUN_ON_PAUSE_OR_STOP) {
      this.runPendingAction();
    }

    AdBanner.refresh();
  }

  protected final void onActivityStop() {
    if(this.getDisplayType() == InterstitialType.RUN_ON_PAUSE_OR_STOP) {
      this.runPendingAction();
    }

    AdBanner.refresh();
  }

  // Runs the stored action at most once.
  private void runPendingAction() {
    if(this.pendingAction != null) {
      this.pendingAction.run();
      this.pendingAction = null;
    }

  }

  public static class AudioServiceReceiver extends BroadcastReceiver {
    public AudioServiceReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
      // Acts only on a Paused state while audioPaused is set, storing the intent's parcelable in
      // pendingAudio and clearing the flag.
      if(intent != null && "".equals(intent.getAction())) {
        String stateStr = intent.getStringExtra("");
        switch(AudioPlayback.AudioState.valueOf(stateStr)) {
        case Paused:
          if(InterstitialHelperBase.audioPaused) {
            InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
            InterstitialHelperBase.audioPaused = false;
          }
        default:
        }
      }

    }
  }
}
