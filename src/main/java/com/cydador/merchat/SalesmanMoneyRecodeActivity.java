/*
 * Shows a salesman's commission payout records, fetched page by page from the server into a
 * pull-to-refresh list. onCreate sets the layout, and initViews reads the salesman id from the
 * launching Intent and requests page 1. loadRecords posts that request with a
 * SalesmanMoneyRecodeCallback that holds this activity. setupRefresh reads pageInfo to choose the
 * list's pull mode and refresh listener, so pageInfo must already be set when it is called.
 * Tapping the loading view retries the current page, but only after a failed load.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

//业务员佣金发放记录
public class SalesmanMoneyRecodeActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    PullToRefreshListView listView;
    CustomLoading loading;
    protected KeyValue pageInfo; //存储的总条数和每页条数。key为总条数，value为每页条数

    /**
     * items starts empty and pageIndex starts at 1; both are protected, so other classes in this
     * package, such as the callback given this activity, can reach them.
     */
    protected List items;
    protected int pageIndex = 1;

    protected BankAdapter adapter;
    private ImageButton backButton;

    String salesmanId;

    int totalCount, pageSize;



    /**
     * Shows the loading view, then sends one asynchronous POST. The body comes from
     * ApiRequests.getPayDetailList for the given page and salesman and travels as the data query
     * parameter; the reply is handled in the callback.
     */
    void loadRecords(int index, String id) {
        loading.showLoading();//添加加载进度 显示
        RequestParams params = new RequestParams();
        String str = ApiRequests.getPayDetailList(index, id);

        params.addQueryStringParameter("data", str);

        String url = ApiConstants.payDetailListUrl;

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url, params, new SalesmanMoneyRecodeCallback(this));

    }


    private void initViews() {
        listView = (PullToRefreshListView)findViewById(R.id.lv);
        backButton = (ImageButton)findViewById(R.id.moneydetail_back_bt);
        loading = (CustomLoading)findViewById(R.id.moneydetail_loading); //加载布局
        View v = LayoutInflater.from(this).inflate(R.layout.listview_empty, null);//listview 中的空布局
        listView.setEmptyView(v);
        items =  new ArrayList();
        // The id is read from the Intent extra id before the first request so that the request
        // carries it; if the extra is missing it is null.
        salesmanId = getIntent().getStringExtra("id");
        loadRecords(pageIndex, salesmanId);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        loading.setOnClickListener(this);

    }

    /**
     * Example: a total of 8 with a page size of 10 fits on one page, so only pull-from-start with
     * the refresh listener is enabled. A total of 25 with a page size of 10 enables both ends with
     * the pull listener. A non-numeric key or value makes parseInt throw NumberFormatException.
     */
    public void setupRefresh(){
        totalCount = Integer.parseInt(pageInfo.getKey());
        pageSize = Integer.parseInt(pageInfo.getValue());
        if(totalCount <= pageSize){
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new SalesmanMoneyRecodeRefreshListener(this));
        }else{
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new SalesmanMoneyRecodePullListener(this));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.moneydetail_loading:
                // The retry reuses the current pageIndex and salesmanId and runs only when the
                // last load failed.
                if(loading.isFailed()){
                    loadRecords(pageIndex, salesmanId);
                }
                break;
            case R.id.moneydetail_back_bt:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salsman_moneyrecode_layout);
        initViews();
    }

    /**
     * The activity registers with the shared ActivityManager on every resume and unregisters only
     * here, on destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ActivityManager) ActivityManager.getInstance()).removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityManager) ActivityManager.getInstance()).addActivity(this);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    //无法点击条目

    }
}
