/*
 * Base for dashboard screens. On create it either hides the action bar or finds which entry of
 * getActivityClasses() this activity is. It then sets up the ad banner when the subclass asks for
 * it, and refreshes the banner in every case. It adds an always-visible share action to the
 * inflated options menu and sends other menu picks to ActivityHelper before the superclass.
 * Subclasses choose ads and action-bar hiding through the two abstract methods.
 */
package com.mivorio.dev523435.app591699;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Common base class for activities reached from the dashboard.
 * Finds its own position among the dashboard entries and sets up the ad banner if requested.
 */
public abstract class DashboardActivity extends MivorioActivity {

    /**
     * Position of this activity among getActivityClasses(), or -1 until found; it stays -1 when
     * the action bar is hidden or no entry matches.
     */
    int selectedIndex = -1;
    private ImageView backgroundImage;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If true, the ad banner is set up for this activity.
     */
    protected abstract boolean shouldShowAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When true, the action bar is hidden and the dashboard position lookup is skipped.
     */
    protected abstract boolean hidesActionBar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(hidesActionBar()) {
            ActionBar mActionBar = getSupportActionBar();
            if(mActionBar != null) {
                mActionBar.hide();
            }
        } else {
            // Searched only while still unset, so a value set earlier is kept.
            if(selectedIndex == -1) {
                String [] dashObjects = getActivityClasses();
                String className = getClass().getName();
                String pack = this.getPackageName() + ".";
                for(int i = 0;i < dashObjects.length;i++) {
                    // Entries are class names relative to the package: with package com.example
                    // and entry Gallery, the class com.example.Gallery gets that entry's index.
                    if(className.equals(pack + dashObjects[i])) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }

        //Get Ready for the Ads
        if (shouldShowAds()) {
            // The banner goes into the contentAdLayout container found in the current content
            // view.
            AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Refresh runs even when this activity does not set up ads.
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if(menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated items and is always shown in the bar
        // with a share icon.
        MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if(share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image's drawables so they are not held past destruction; does nothing if no
        // image was stored.
        if(backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case R.id.share:
                // The share intent is built by WallpaperSupport.createShareIntent and started
                // directly.
                startActivity(WallpaperSupport.createShareIntent(this));
                break;
            default:
                handled = true;
                // ActivityHelper gets the first chance, and only items it declines reach the
                // superclass, whose answer is then returned.
                if (!ActivityHelper.handleMenuItem(this, item)) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;

        }
        return handled;
    }
}
