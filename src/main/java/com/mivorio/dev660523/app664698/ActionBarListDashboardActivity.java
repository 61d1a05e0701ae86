/*
 * Abstract dashboard activity base that also receives list item clicks.
 */
package com.mivorio.dev660523.app664698;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
