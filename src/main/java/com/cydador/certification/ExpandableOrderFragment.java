/*
 * Shows one day's orders as an expandable timeline of half-hour groups, with pull-to-refresh.
 * onCreateView wires the views, creates the nineteen slot lists and calls loadPage, which posts
 * the list request. ExpandableOrderCallback then fills the lists, builds groups and installs the
 * adapter, all through this fragment's package-private fields. Tapping an order opens the order
 * detail screen, and tapping the loading view after a failure retries.
 */
package com.cydador.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydador.adapter.TimelineAdapter;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.OrderDtail;
import com.cydador.merchat.R;
import com.cydador.model.ApiConstants;
import com.cydador.model.Contact;
import com.cydador.model.ListResponse;
import com.cydador.util.ApiRequests;
import com.cydador.util.AppLog;
import com.cydador.widget.CustomLoading;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class ExpandableOrderFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, View.OnClickListener {
    TextView timeText;
    ExpandableListView listView;
    PullToRefreshExpandableListView pullList;
    CustomLoading loading;
    protected int dayOffset;
    /**
     * These are the half-hour lists filled by ExpandableOrderCallback. Each must be non-null
     * before the first response, because the callback clears them.
     */
    List orders0900;
    List orders1000;
    List orders1100;
    List orders1200;
    List orders1300;
    List orders1400;
    List orders1500;
    List orders1600;
    List orders1700;
    List orders1800;
    List orders1730;
    List orders1630;
    List orders1530;
    List orders1430;
    List orders1330;
    List orders1230;
    List orders1130;
    List orders1030;
    List orders0930;
    /**
     * ListResponse groups in slot order; a group position reported by the list view indexes
     * directly into this list.
     */
    List groups;
    private String action;
    TimelineAdapter adapter;

    /**
     * Starts at offset 0; loadPage's range check reads this dayOffset field.
     */
    public ExpandableOrderFragment() {
        this.dayOffset = 0;
        this.initialOffset = 0;
    }

    /**
     * Server-supplied time from the last successful load, set by the callback.
     */
    String currentTime;

    /**
     * Shows the loading state first. The request sends offset through ApiRequests.getIndexedList
     * with action code20113, and a new ExpandableOrderCallback handles the response.
     */
    final void loadPage(int offset) {
        this.loading.showLoading();
        // only three days back and forward can be browsed
        if (this.dayOffset >= -3 && this.dayOffset <= 3) {
            RequestParams params = new RequestParams();
            this.action = ApiConstants.code20113;
            this.url = ApiConstants.orderedListUrl;
            String data = ApiRequests.getIndexedList(offset, this.action);
            params.addQueryStringParameter("data", data);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpMethod.POST, this.url, params, new ExpandableOrderCallback(this, offset));
        } else {
            // Outside the range, no request is sent. A toast says which end was reached, but only
            // while attached, and the loading view is hidden so it does not keep spinning.
            if (this.getActivity() != null) {
                if (this.dayOffset > 3) {
                    VerifyCodeHelper.showToast(this.getActivity(), "已是最后一页");
                }
                if (this.dayOffset < -3) {
                    VerifyCodeHelper.showToast(this.getActivity(), "已是第一页");
                }
            }
            this.loading.hide();
        }
    }

    public void updateRefreshMode() {
        // Called by the callback after every successful load, so PullRefreshListener is registered
        // again each time.
        this.pullList.setMode(Mode.BOTH);
        this.pullList.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The id extra is the value the callback stored with setCity. groupPosition picks the
        // group and childPosition indexes that group's items.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), OrderDtail.class);
            AppLog.logError("id =" + ((Contact) ((ListResponse) groups.get(groupPosition)).getItems().get(childPosition)).getCity());
            intent.putExtra("id", ((Contact) ((ListResponse) groups.get(groupPosition)).getItems().get(childPosition)).getCity());
            startActivityForResult(intent, 0);
        }
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        // The loading view doubles as a retry button: a tap reloads only while it shows failure,
        // and it always reloads offset 0.
        if (this.loading.isFailed()) {
            this.loadPage(0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordersucess_layout, null);
        this.loading = (CustomLoading) view.findViewById(R.id.moneydetail_loading);
        this.pullList = (PullToRefreshExpandableListView) view.findViewById(R.id.ordersucess_lv);
        LayoutInflater appInflater = LayoutInflater.from(this.getActivity().getApplicationContext());
        this.timeText = (TextView) view.findViewById(R.id.time);
        appInflater.inflate(R.layout.listview_empty, null);
        this.listView = this.pullList.getRefreshableView();
        // Removes the default expand arrow from each group.
        this.listView.setGroupIndicator(null);
        this.listView.setOnChildClickListener(this);
        // The lists are created before loadPage, so they exist when the callback clears and fills
        // them.
        this.orders0900 = new ArrayList();
        this.orders1000 = new ArrayList();
        this.orders1100 = new ArrayList();
        this.orders1200 = new ArrayList();
        this.orders1300 = new ArrayList();
        this.orders1400 = new ArrayList();
        this.orders1500 = new ArrayList();
        this.orders1600 = new ArrayList();
        this.orders1700 = new ArrayList();
        this.orders1800 = new ArrayList();
        this.orders1730 = new ArrayList();
        this.orders1630 = new ArrayList();
        this.orders1530 = new ArrayList();
        this.orders1430 = new ArrayList();
        this.orders1330 = new ArrayList();
        this.orders1230 = new ArrayList();
        this.orders1130 = new ArrayList();
        this.orders1030 = new ArrayList();
        this.orders0930 = new ArrayList();
        this.loadPage(this.dayOffset);
        this.loading.setOnClickListener(this);
        return view;
    }

    private int initialOffset;
    private String url;

}
