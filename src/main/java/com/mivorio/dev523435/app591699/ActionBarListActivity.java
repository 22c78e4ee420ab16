/*
 * Abstract base activity that adds list item click handling to MivorioActivity, so concrete
 * subclasses must supply onItemClick.
 */
package com.mivorio.dev523435.app591699;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
