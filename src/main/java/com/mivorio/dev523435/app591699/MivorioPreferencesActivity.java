/*
 * Settings screen. It shows MivorioPreferencesFragment in the pref_content container, installs the
 * layout's toolbar as the action bar with a title and up arrow, and closes when the up arrow is
 * pressed. Its visible period is reported to AnalyticsTracker under the name Settings, starting in
 * onStart and stopping in onStop.
 */
package com.mivorio.dev523435.app591699;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity extends AppCompatActivity {
	protected Toolbar toolbar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_layout);
        
    	// Uses replace rather than add, so a recreated activity ends up with one fragment in the
    	// container.
    	getSupportFragmentManager().beginTransaction().replace(R.id.pref_content, new MivorioPreferencesFragment()).commit();
        
    	toolbar = (Toolbar)findViewById(R.id.toolbar);
    	if (toolbar != null) {
            setSupportActionBar(toolbar);	    	
	    }
    	// Read back after setSupportActionBar, so it is the toolbar when one was found and the
    	// theme's action bar otherwise.
    	ActionBar actionBar = getSupportActionBar();
    	if (actionBar != null) {
    		actionBar.show();
    		actionBar.setDisplayShowHomeEnabled(false);
    		actionBar.setDisplayShowTitleEnabled(true);
    		actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.setHomeButtonEnabled(true);
    		actionBar.setTitle(R.string.options_menu_preferences);
    	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch(item.getItemId()) {
	    	case android.R.id.home:
	    		// Up closes this screen instead of navigating to a parent, and the superclass
	    		// result is still returned.
	    		finish();
	    		break;
	    	    	
	    	default:	    		
	    		break;        			
        }       
        return super.onOptionsItemSelected(item);    	
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {    	
    	super.onStart();    	
    	AnalyticsTracker.onActivityStart(this, "Settings");
    }    
    
    @Override
    protected void onStop() {
    	super.onStop();
    	AnalyticsTracker.onActivityStop(this);
    }    
    
}
