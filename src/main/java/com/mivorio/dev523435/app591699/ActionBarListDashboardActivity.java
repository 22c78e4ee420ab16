/*
 * Abstract dashboard activity that also handles list item clicks, so concrete subclasses must
 * supply onItemClick.
 */
package com.mivorio.dev523435.app591699;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
