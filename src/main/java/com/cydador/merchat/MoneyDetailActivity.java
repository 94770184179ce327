/*
 * Shows the wallet's payment details in a pull-to-refresh list, one page at a time. loadPage posts
 * a page number with code20119 to payListUrl, and MoneyDetailCallback handles the reply.
 * updateRefreshMode reads the total and page size from pageInfo to decide between refresh only and
 * refresh plus load-more. pageIndex starts at 1 and is reused when a failed load is retried.
 */
package com.cydador.merchat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.cydador.adapter.BankAdapter;
import com.cydador.huanxing.ActivityManager;
import com.cydador.model.ApiConstants;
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

public class MoneyDetailActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    protected KeyValue pageInfo;
    protected BankAdapter listAdapter;
    protected List dataList;
    private ImageButton backButton;
    CustomLoading loadingView;
    /**
     * Pages are numbered from 1; this is the page requested first and again on retry.
     */
    protected int pageIndex = 1;
    int totalCount;
    int pageSize;

    /**
     * The parameter hides the field of the same name; callers pass the page they want, and loading
     * shows before the request is sent.
     */
    void loadPage(int pageIndex) {
        loadingView.showLoading();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", ApiRequests.getIndexedList(pageIndex, ApiConstants.code20119));
        String serviceUrl = ApiConstants.payListUrl;
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, serviceUrl, params, new MoneyDetailCallback(this));
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        backButton = (ImageButton) findViewById(R.id.moneydetail_back_bt);
        loadingView = (CustomLoading) findViewById(R.id.moneydetail_loading);
        dataList = new ArrayList();
        // The empty view is inflated without a parent and shown by the list whenever it has no
        // items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.listview_empty, null);
        listView.setEmptyView(emptyView);
        loadPage(pageIndex);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        loadingView.setOnClickListener(this);
    }

    /**
     * pageInfo must be set before this runs. Its key holds the total count and its value the page
     * size, both as numeric strings, or parseInt throws.
     */
    public void updateRefreshMode() {
        totalCount = Integer.parseInt(pageInfo.getKey());
        pageSize = Integer.parseInt(pageInfo.getValue());
        // Example: total 8 with page size 10 fits on one page, so only pull-down refresh is
        // offered. Total 25 with size 10 enables both directions with the load-more listener.
        if (totalCount <= pageSize) {
            listView.setMode(Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new MoneyDetailRefreshListener(this));
        } else {
            listView.setMode(Mode.BOTH);
            listView.setOnRefreshListener(new MoneyDetailLoadMoreListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moneydetail_loading:
                if (loadingView.isFailed()) {
                    // Retries the current pageIndex, and only when the previous load failed.
                    loadPage(pageIndex);
                }
                break;
            case R.id.moneydetail_back_bt:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneydetail_layout);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityManager) ActivityManager.getInstance()).pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ActivityManager) ActivityManager.getInstance()).popActivity(this);
    }
}
