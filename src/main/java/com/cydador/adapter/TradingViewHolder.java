/*
 * Caches the child views of one trading list row so TradingListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.cydador.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TradingViewHolder {
    TextView types;
    ImageView isGo;
    TextView state;
    TextView name;
    TextView time;//时间
    TextView price;//价格

    ImageView headImage;//图标

    final TradingListAdapter owner;

    TradingViewHolder(TradingListAdapter owner) {
        super();
        this.owner = owner;
    }

}
