/*
 * Shows an address on a Baidu map. initViews reads the province, city and address extras and sets
 * zoom 16. It then posts the joined address to the geocoding endpoint, with LocationCallback
 * handling the reply. addMarker is package-visible; it converts a coordinate to the map's system,
 * adds a draggable marker and animates the map to it. The lifecycle methods pass pause, resume and
 * destroy to the MapView, and stop or start the location client when one is set.
 */
package com.cydador.merchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cydador.util.ApiRequests;
import com.cydador.model.ApiConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 显示地图
 */
public class LocationActivity extends FragmentActivity {

    private ImageButton backButton;
    private TextView locationView;
    private Button confirmButton;
    private Object locationMode;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private String address;
    private String city;
    private String province;
    /**
     * Handler bound to this activity through LocationHandler, created along with the instance.
     */
    private Handler handler = new LocationHandler(this);
    MapView mapView;
    
    /**
     * The incoming point is treated as a COMMON coordinate and converted before use, so the marker
     * is placed in the map's own coordinate system.
     */
    void addMarker(double latitude,double longitude){
    	LatLng point = new LatLng(latitude, longitude);
    	CoordinateConverter converter  = new CoordinateConverter();  
    	converter.coord(point);  
    	converter.from(CoordinateConverter.CoordType.COMMON);  
    	LatLng desLatLng = converter.convert();  
    	// zIndex 4 draws the marker above overlays with a lower index.
    	MarkerOptions option = new MarkerOptions()
		    .position(desLatLng)
		    .icon(BitmapDescriptorFactory
		    .fromResource(R.drawable.icon_marka))
		    .zIndex(4).draggable(true);
		baiduMap.addOverlay(option);
		// Centers on the converted point and animates to zoom 17, one step closer than the initial
		// 16.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17f);
		baiduMap.animateMapStatus(u);
    }
    
    private void initViews() {
    	backButton = (ImageButton)findViewById(R.id.location_no);
    	confirmButton = (Button)findViewById(R.id.location_yes);
    	mapView = (MapView)findViewById(R.id.geocoder_bmapView);
    	locationView = (TextView)findViewById(R.id.location);
    	confirmButton.setOnClickListener(new LocationConfirmListener(this));
    	backButton.setOnClickListener(new LocationBackListener(this));
		Intent intent = getIntent();
		address = intent.getStringExtra("location");
		city = intent.getStringExtra("city");
		province = intent.getStringExtra("province");
    	locationMode = MyLocationConfiguration.LocationMode.NORMAL;
    	baiduMap = mapView.getMap();
		MapStatusUpdate ms = MapStatusUpdateFactory.zoomTo(16f);
		baiduMap.setMapStatus(ms);
		RequestParams params = new RequestParams();
		// The three parts are joined with no separator, and a missing extra adds the text "null"
		// to the query.
		params.addQueryStringParameter("data", ApiRequests.
				queryByAddress(province+city+address));
		HttpUtils http = new HttpUtils();
		String url = ApiConstants.jingduUrl;
		http.send(HttpRequest.HttpMethod.POST,url,params,new LocationCallback(this));
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped before the map view is destroyed, and the superclass runs
		// last.
		if (this.locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		// MapView needs the activity's pause and resume forwarded to it, and the location client
		// stops while the screen is not in front.
		mapView.onPause();
		if (this.locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
		mapView.onResume();
		if (this.locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}
}
