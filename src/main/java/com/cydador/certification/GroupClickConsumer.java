/*
 * Group click listener installed by ExpandableOrderCallback. onGroupClick returns true for every
 * group, so ExpandableListView skips its own expand and collapse handling.
 */
package com.cydador.certification;

import android.view.View;
import android.widget.ExpandableListView;

// swallows group clicks so the groups stay expanded
class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {

    final ExpandableOrderCallback callback;


    GroupClickConsumer(ExpandableOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
