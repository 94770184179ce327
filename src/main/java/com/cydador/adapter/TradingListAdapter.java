/*
 * Turns each Order in the inherited items list into one row of the trading list, reusing recycled
 * row views. On first use, a row is inflated from trading_list_layout and its child views are
 * cached in a TradingViewHolder stored as the view's tag. Later calls read that holder back from
 * the tag. Every call then rebinds the row's fields from the order at the given position, so most
 * values from a previously shown order are overwritten.
 */
package com.cydador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.Order;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class TradingListAdapter extends BaseListAdapter {


    public TradingListAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        TradingViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once here rather than on every bind.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.trading_list_layout, null);

            viewHolder = new TradingViewHolder(this);

            viewHolder.types = (TextView) convertView.findViewById(R.id.trading_types);
            viewHolder.isGo = (ImageView) convertView.findViewById(R.id.trading_isgo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.trading_name);
            viewHolder.state = (TextView) convertView.findViewById(R.id.trading_state);
            viewHolder.time = (TextView) convertView.findViewById(R.id.trading_time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.trading_price);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.trading_headimage);
            // Storing the holder as the tag is what lets the else branch skip the findViewById
            // lookups for recycled rows.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (TradingViewHolder) convertView.getTag();
        }

        // Hidden first as a default; the buyer check below decides the final visibility.
        viewHolder.isGo.setVisibility(View.GONE);//隐藏一个小图标
        Order order = ((Order) items.get(position));
        viewHolder.name.setText(order.getQuantity());//名称
        viewHolder.time.setText(order.getPayTime());//交易时间
        viewHolder.price.setText("" + order.getCreateTime() + "");//价格

        if ("1".equals(order.getSeller())) {
            viewHolder.types.setText("");
        } else {
            viewHolder.types.setText("");
        }

        // Any buyer value other than "0", including null, shows the icon, because "0".equals(null)
        // is false.
        if ("0".equals(order.getBuyer())) {
            viewHolder.isGo.setVisibility(View.GONE);
        } else {
            viewHolder.isGo.setVisibility(View.VISIBLE);
        }

        // These four checks are independent ifs on the same value; a value outside "0" to "3"
        // leaves a recycled row's state label with its previous color and text.
        if ("0".equals(order.getShopName())) {
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.text_green));
            viewHolder.state.setText("");
        }
        if ("1".equals(order.getShopName())) {
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.text));
            viewHolder.state.setText("");
        }
        if ("2".equals(order.getShopName())) {

            viewHolder.state.setTextColor(context.getResources().getColor(R.color.view_bg));
            viewHolder.state.setText("");
        }
        if ("3".equals(order.getShopName())) {
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.text_color_main));
            viewHolder.state.setText("");
        }

        // A non-empty status string is handed to the asynchronous loader as the image source,
        // which shows the loading drawable until it finishes and the error drawable if loading
        // fails.
        if (!TextUtils.isEmpty(order.getStatus())) {
            //定义异步加载图片的工具类
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            //设置默认的图片
            BitmapDisplayConfig bitmapConfig = new BitmapDisplayConfig();
            //设置刚开始时候用的图片
            Drawable loding = context.getResources().getDrawable(R.drawable.ic_loding_xiao);
            //访问网络错误用的图片
            Drawable error = context.getResources().getDrawable(R.drawable.ic_error_xiao);

            bitmapConfig.setLoadingDrawable(loding);
            bitmapConfig.setLoadFailedDrawable(error);

            bitmapUtils.display(viewHolder.headImage, order.getStatus(), bitmapConfig);
        } else {
            // Clearing the image matters for recycled rows, which would otherwise keep the
            // previous order's picture.
            viewHolder.headImage.setImageDrawable(null);
        }

        return convertView;
    }




}
