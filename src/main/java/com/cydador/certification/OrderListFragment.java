/*
 * A paged list of merchant orders whose request depends on orderType (1 or 2), passed in through
 * the arguments. loadPage posts a page request, and OrderListCallback appends the results to
 * orders. updateRefreshMode then uses the server's count and page size to choose either
 * pull-down-only refresh or pulling in both directions with paging. Tapping a row opens the order
 * detail screen, and a RESULT_OK from it removes that row.
 */
package com.cydador.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cydador.adapter.OrderAdapter;
import com.cydador.merchat.OrderDtail;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.model.Coupon;
import com.cydador.model.KeyValue;
import com.cydador.util.ApiRequests;
import com.cydador.widget.CustomLoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    PullToRefreshListView listView;
    protected KeyValue pageInfo;
    protected int pageIndex = 1;
    int pageSize;
    int totalCount;
    String listKey;
    OrderAdapter adapter;
    CustomLoading loading;
    private String actionCode;
    int scrollPosition;

    private int orderType;
    private String url;

    public OrderListFragment() {
    }

    /**
     * orderType is also saved in the arguments, so onCreateView can read it back after the system
     * recreates the fragment through the no-argument constructor.
     */
    public OrderListFragment(int orderType) {
        this.orderType = orderType;
        Bundle args = new Bundle();
        args.putInt("orderType", orderType);
        setArguments(args);

    }

    List orders;

    final void loadPage(int pageIndex) {
        loading.showLoading();
        // Type 1 requests code20112 at orderListUrl and type 2 requests code20127 at
        // cancelOrderListUrl. Any other value keeps the previous actionCode and url.
        switch (orderType) {
            case 1:
                actionCode = ApiConstants.code20112;
                url = ApiConstants.orderListUrl;
                break;
            case 2:
                actionCode = ApiConstants.code20127;
                url = ApiConstants.cancelOrderListUrl;
                break;
        }

        RequestParams params = new RequestParams();
        String data = ApiRequests.getIndexedList(pageIndex, actionCode);
        params.addQueryStringParameter("data", data);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, url, params, new OrderListCallback(this));
    }

    public void updateRefreshMode() {
        // key holds the total count and value the page size, as stored by OrderListCallback. For
        // example, count 25 with size 10 needs paging, so both directions and
        // OrderListPullListener are used.
        totalCount = Integer.parseInt(pageInfo.getKey());
        pageSize = Integer.parseInt(pageInfo.getValue());
        if (totalCount <= pageSize) {
            listView.setMode(Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new OrderListRefreshListener(this));
        } else {
            listView.setMode(Mode.BOTH);
            listView.setOnRefreshListener(new OrderListPullListener(this));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK removes a row: the one at selectedIndex, saved by the last onItemClick.
        // requestCode is not checked.
        if (this.getActivity() != null && resultCode == Activity.RESULT_OK) {
            this.orders.remove(selectedIndex);
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        // A tap on the loading view retries the current page, but only while it shows failure.
        if (this.loading.isFailed()) {
            this.loadPage(this.pageIndex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, null);
        this.orderType = getArguments().getInt("orderType");
        this.loading = (CustomLoading) view.findViewById(R.id.moneydetail_loading);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        LayoutInflater appInflater = LayoutInflater.from(this.getActivity().getApplicationContext());
        View emptyView = appInflater.inflate(R.layout.listview_empty, null);
        this.listView.setEmptyView(emptyView);
        this.listView.setOnItemClickListener(this);
        // orders is created before the first load because OrderListCallback adds to it.
        this.orders = new ArrayList();
        this.loadPage(this.pageIndex);
        this.loading.setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
       // The list's first row is treated as a header, so position 1 is orders index 0. The index
       // is kept for onActivityResult.
       selectedIndex=position-1;
        if(getActivity()!=null) {
            Intent intent = new Intent(getActivity(), OrderDtail.class);
            intent.putExtra("id",((Coupon)this.orders.get(position-1)).getStartTime());
            startActivityForResult(intent,0);
        }
    }

    private int selectedIndex;
}
