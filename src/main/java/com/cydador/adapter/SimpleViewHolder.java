/*
 * Caches a plain row's title and subtitle views alongside the timeline adapter that created it.
 */
package com.cydador.adapter;

import android.widget.TextView;

class SimpleViewHolder {
    TextView title;
    TextView subtitle;

    final TimelineAdapter owner;
    SimpleViewHolder(TimelineAdapter owner) {
        super();
        this.owner = owner;
    }
}
