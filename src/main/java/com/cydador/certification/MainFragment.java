/*
 * Builds the merchant home screen. initViews finds the views, builds a fixed six-entry function
 * grid and disables the grid and certification row. loadShopInfo then posts a query whose reply is
 * passed to MerchantInfoCallback. Grid taps route by position to other activities, some gated on
 * the certification state or salesman flag in shopInfo, and every activity result triggers a
 * reload. A ReceiverRegistrar is registered for "refreshmain" on each resume and unregistered on
 * destroy.
 */
package com.cydador.certification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.broadcastreceiver.ReceiverRegistrar;
import com.cydador.adapter.FunctionAdapter;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.merchat.CertificationActivtity;
import com.cydador.merchat.CollectionMoneyActivity;
import com.cydador.merchat.CommentsActivity;
import com.cydador.merchat.MoneyActivity;
import com.cydador.merchat.OrderWashCar;
import com.cydador.merchat.R;
import com.cydador.merchat.SalesmanActivity;
import com.cydador.merchat.SalesmanRegisterActivity;
import com.cydador.merchat.TradingRecodeActivity;
import com.cydador.model.ApiConstants;
import com.cydador.model.MerchantDetail;
import com.cydador.model.OrderInfo;
import com.cydador.model.SortableLabel;
import com.cydador.util.ApiHelper;
import com.cydador.util.ApiRequests;
import com.cydador.widget.GridViewForScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View rootView;

	private GridViewForScrollView functionGrid;

	/**
	 * Starts as an empty MerchantDetail set in initMenu, so clicks before any reply call its
	 * getters instead of dereferencing null.
	 */
	MerchantDetail shopInfo;

	TextView merchantCount;
	TextView salesmanCount;
	TextView washCarCount;
	TextView earningCount;
	TextView shopName;
	TextView certificationContent;
	TextView phone;
	private ImageView shopLogo;
	ImageView certificationIcon;
	LinearLayout certificationLayout;
	LinearLayout starLayout;
	TextView refreshText;
	/**
	 * The raw list's order fixes grid positions 0 to 5, which onItemClick switches on.
	 */
	private List menuItems;
	private FunctionAdapter menuAdapter;
	boolean initialized=true;

	private int pageState = 1;

	boolean loading = false;

	/**
	 * Created in onCreateView, registered in onResume and unregistered in onDestroy.
	 */
	private ReceiverRegistrar receiver;
	
	
	OrderInfo accountInfo;

	/**
	 * Needs rootView already inflated. Order matters: initMenu uses functionGrid, and
	 * disableInteraction uses functionGrid and certificationLayout, so both must be found first.
	 */
	private void initViews() {

		merchantCount = (TextView) rootView.findViewById(R.id.merchat_count);

		salesmanCount = (TextView) rootView.findViewById(R.id.salesman_count);

		washCarCount = (TextView) rootView.findViewById(R.id.washcar_count);

		earningCount = (TextView) rootView.findViewById(R.id.earning_count);

		shopName = (TextView) rootView.findViewById(R.id.shop_name);

		phone = (TextView) rootView.findViewById(R.id.phone);

		shopLogo = (ImageView) rootView.findViewById(R.id.shop_logo);

		certificationIcon = (ImageView) rootView
				.findViewById(R.id.iscertification);

		certificationContent = (TextView) rootView
				.findViewById(R.id.certification_content);

		refreshText = (TextView) rootView.findViewById(R.id.main_refresh);

		functionGrid = (GridViewForScrollView) rootView
				.findViewById(R.id.shop_funcion);

		certificationLayout = (LinearLayout) rootView
				.findViewById(R.id.certification);

		starLayout = (LinearLayout) rootView.findViewById(R.id.star);

		// The certification icon starts hidden.
		certificationIcon.setVisibility(View.GONE);

		initMenu();

		functionGrid.setOnItemClickListener(this);

		certificationLayout.setOnClickListener(this);

		refreshText.setOnClickListener(this);

		disableInteraction();
	}

	/**
	 * Six entries in order: start collection, my funds, service records, earn money, my comments,
	 * book car wash. getResources() requires the fragment to be attached.
	 */
	private void initMenu() {
		menuItems = new ArrayList();

		SortableLabel item1 = new SortableLabel();
		item1.setLabel("发起收款");
		item1.setIcon(R.drawable.home03);
		item1.setColor(this.getResources().getColor(R.color.collection));

		SortableLabel item2 = new SortableLabel();
		item2.setLabel("我的资金");
		item2.setIcon(R.drawable.home04);
		item2.setColor(this.getResources().getColor(R.color.money));

		SortableLabel item3 = new SortableLabel();
		item3.setLabel("服务记录");
		item3.setIcon(R.drawable.home05);
		item3.setColor(this.getResources().getColor(
				R.color.Service_record));

		SortableLabel item4 = new SortableLabel();
		item4.setLabel("我要赚钱");
		item4.setIcon(R.drawable.home06);
		item4.setColor(this.getResources().getColor(R.color.salesman));

		SortableLabel item5 = new SortableLabel();
		item5.setLabel("我的评论");
		item5.setIcon(R.drawable.home07);
		item5.setColor(this.getResources().getColor(R.color.comments));

		SortableLabel item6 = new SortableLabel();
		item6.setLabel("预约洗车");
		item6.setIcon(R.drawable.home08);
		item6.setColor(this.getResources().getColor(R.color.dynamic));

		shopInfo = new MerchantDetail();

		// Adding them in this order makes item1 position 0 and item6 position 5.
		menuItems.add(item1);
		menuItems.add(item2);
		menuItems.add(item3);
		menuItems.add(item4);
		menuItems.add(item5);
		menuItems.add(item6);

		// A transparent selector removes the grid's default press highlight.
		functionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		menuAdapter = new FunctionAdapter(menuItems,getActivity());

		functionGrid.setAdapter(menuAdapter);
	}

	/**
	 * Sends ApiRequests.queryUserInfo() as the "data" query parameter of a POST to
	 * merchantInfoUrl, using a new HttpUtils for each call.
	 */
	private void loadShopInfo() {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data",
				ApiRequests.queryUserInfo());
		
		String merchantinfoUrl=ApiConstants.merchantInfoUrl;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, merchantinfoUrl,
				params, new MerchantInfoCallback(this));
	}
	
	/**
	 * Reads the installed version name through the package manager. Needs an attached activity and
	 * leaves NameNotFoundException to the caller.
	 */
	final String getVersionName() throws PackageManager.NameNotFoundException {     
		  
        // 获取packagemanager的实例      
        PackageManager packageManager = this.getActivity().getPackageManager();      
        PackageInfo packInfo = packageManager.getPackageInfo(this.getActivity().getPackageName(),0);      
        return packInfo.versionName;      
        }    

	/**
	 * Runs at the end of initViews, so the grid and certification row ignore taps until
	 * enableInteraction runs.
	 */
	public void disableInteraction() {
		functionGrid.setEnabled(false);
		certificationLayout.setEnabled(false);
	}

	public void enableInteraction() {
		functionGrid.setEnabled(true);
		certificationLayout.setEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its request or result code, reloads shop info, so changes
		// made in the screens started for a result appear here.
		loadShopInfo();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.certification:
			
			if (getActivity() != null) {
				Intent intent2 = new Intent(getActivity(),
						CertificationActivtity.class);
				// Passes the shop name, phone and salesman flag from the current shopInfo; the
				// screen is started for a result, so onActivityResult reloads afterwards.
				intent2.putExtra("shopname", shopInfo.getShopName());
				intent2.putExtra("shopnumber", shopInfo.getPhone());
				intent2.putExtra("isSalesman", shopInfo.getIsYewuyuan());
				startActivityForResult(intent2, 0);
			}

			break;
		case R.id.main_refresh:
			loadShopInfo();
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_layout, null);
		// Built from both the application context and the activity on each view creation.
		receiver = new ReceiverRegistrar(getActivity()
				.getApplicationContext(), getActivity());
		initViews();

		loadShopInfo();
		
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiver is only set in onCreateView.
		receiver.unregister();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getActivity() == null)
			return;
		switch (position) {
		case 0:
			Intent collection = new Intent(getActivity(),
					CollectionMoneyActivity.class);
			startActivityForResult(collection, 0);
			break;
		case 1:
			// Funds open only for certification state "2" or "1". Any other value, including a
			// null from the empty initial shopInfo, shows a "you have not passed certification
			// yet" toast.
			if ("2".equals(shopInfo.getCertificationState())|| "1".equals(shopInfo.getCertificationState())) {
				Intent intent3 = new Intent(getActivity(),
						MoneyActivity.class);
				intent3.putExtra("shopname", shopInfo.getShopName());
				intent3.putExtra("shopnumber", shopInfo.getPhone());
				intent3.putExtra("isSalesman", shopInfo.getIsYewuyuan());
				startActivity(intent3);
			} else {
				VerifyCodeHelper.showToast(getActivity(), "您还未通过认证");
			}
			break;
		case 2:
			// Hides the badge in grid child 2 and resets the stored "tradingcount" to 0 before
			// opening the trading records. getChildAt indexes the grid's current child views.
			TextView count=(TextView)functionGrid.getChildAt(2).findViewById(R.id.orderwashercar_count);
			count.setVisibility(View.GONE);
			SharedPreferences.Editor editor=ApiHelper.preferences.edit();
			editor.putInt("tradingcount", 0);
			editor.commit();
			startActivity(new Intent(getActivity(), TradingRecodeActivity.class));

			break;
		case 3:
			Intent intent;
			// A salesman flag of "1" opens the salesman screen and anything else opens
			// registration. Both get the phone as "name" and are started for a result.
			if ("1".equals(shopInfo.getIsYewuyuan())) {
				intent = new Intent(getActivity(), SalesmanActivity.class);
				intent.putExtra("name", shopInfo.getPhone());
				} else {
				intent = new Intent(getActivity(),
						SalesmanRegisterActivity.class);
				intent.putExtra("name", shopInfo.getPhone());
				}
			startActivityForResult(intent, 0);

			break;
		case 4:
			startActivity(new Intent(getActivity(), CommentsActivity.class));
			break;
		case 5:
			// Same pattern as position 2, but for child 5 and the stored "ordercount".
			TextView countwash=(TextView)functionGrid.getChildAt(5).findViewById(R.id.orderwashercar_count);
			countwash.setVisibility(View.GONE);
			SharedPreferences.Editor editor2=ApiHelper.preferences.edit();
			editor2.putInt("ordercount", 0);
			editor2.commit();
			startActivity(new Intent(getActivity(), OrderWashCar.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// While the stored "tradingsucess" flag is true, the grid redraws and shop info reloads;
		// the flag is not cleared here, so this repeats on every resume.
		if (ApiHelper.preferences.getBoolean("tradingsucess", false)) {
			menuAdapter.notifyDataSetChanged();loadShopInfo();}
		// Registers on every resume; onPause does not unregister.
		receiver.register("refreshmain");
		
		
		

	}
}
