/*
 * Caches a card row's title, subtitle and icon views and keeps the timeline adapter that built it.
 */
package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    final TimelineAdapter owner;
    CardViewHolder(TimelineAdapter owner) {
        super();
        this.owner = owner;
    }
}
