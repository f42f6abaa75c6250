/*
 * Shows the school on a Baidu map with a marker and a compass-enabled own-location overlay, and
 * switches between a street view with traffic and a satellite view. onCreate creates and
 * initialises the BMapManager before it inflates the layout. Then initViews finds the views,
 * configures the LocationClient and location overlay, and attaches listeners, and initMap sets the
 * starting mode, centre and zoom. Click, touch and message handling live in separate listener and
 * handler classes that are given this activity. The lifecycle methods pause, resume and destroy
 * the map view and the manager together.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.Velrevia.map.MarkerInfo;
import com.Velrevia.map.MarkerOverlay;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 显示学校地图的页面
 * <p>
 * 1、负责显示地图及更改地图显示方式
 */
public class SchoolMapActivity extends Activity {

    /**
     * Created in onCreate. onPause stops it, onResume starts it, and onDestroy destroys it and
     * sets it to null, which is what the null checks in those three methods test.
     */
    private BMapManager mapManager = null;
    MapView mapView = null;
    MarkerOverlay schoolOverlay = null;

    // 学校位置
    MarkerInfo schoolLocation = new MarkerInfo(22.370141, 113.552250, R.drawable.iconmarka, "北京理工大学珠海学院", "北京理工大学珠海学院");

    // 地图中心位置
    private GeoPoint centerPoint = new GeoPoint(
            (int) (schoolLocation.latitude * 1e6),
            (int) (schoolLocation.longitude * 1e6)
    );
    GeoPoint currentPoint = null;
    MapController mapController = null;
    // 是否处于正常地图模式（非卫星图模式）显示
    private boolean normalMapMode = true;

    LocationClient locationClient; // 百度定位客户端
    /**
     * Built during field initialisation with this activity, so it already exists when initViews
     * registers it with the LocationClient.
     */
    public SchoolMapLocationListener locationListener = new SchoolMapLocationListener(this);
    MyLocationOverlay locationOverlay = null;
    LocationData locationData = null;
    /**
     * Set by startLocation; nothing shown here sets it back to false.
     */
    boolean located = false; // 是否已经启动定位服务

    public View.OnClickListener clickListener = new SchoolMapClickListener(this); // 视图点击事件
    public View.OnTouchListener touchListener = new SchoolMapTextTouchListener(this); // 视图触摸事件
    Handler handler = new SchoolMapHandler(this);
    private TextView titleView, schoolIndexView, myIndexView, turnTypeView;
    private View backView;

    /**
     * 初始化页面
     */
    public void initViews() {

        titleView = (TextView) findViewById(R.id.txt_toptitle);
        titleView.setText(R.string.b_8);

        mapView = (MapView) findViewById(R.id.bmapsView);
        // 设置启用内置的缩放控件
        mapView.setBuiltInZoomControls(true);

        // 初始化定位相关
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        // Options: GPS on, bd09ll coordinates, full address data, and a 5000 ms scan span between
        // location fixes.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);

        // The overlay is added to the map's overlay list and refreshed, so it is part of the map
        // from the start; no location is requested until startLocation runs.
        locationOverlay = new MyLocationOverlay(mapView);
        locationData = new LocationData();
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        // 开启罗盘
        locationOverlay.enableCompass();
        // 更新地图
        mapView.refresh();

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(new SchoolMapCloseListener(this));
        backView.setOnTouchListener(new SchoolMapBackTouchListener(this));

        schoolIndexView = (TextView) findViewById(R.id.txt_schoolIndex);
        // The three text buttons share the same clickListener and touchListener instances.
        schoolIndexView.setOnClickListener(clickListener);
        schoolIndexView.setOnTouchListener(touchListener);

        myIndexView = (TextView) findViewById(R.id.txt_myIndex);
        myIndexView.setOnClickListener(clickListener);
        myIndexView.setOnTouchListener(touchListener);

        turnTypeView = (TextView) findViewById(R.id.txt_turnType);
        turnTypeView.setOnClickListener(clickListener);
        turnTypeView.setOnTouchListener(touchListener);
    }

    /**
     * 初始化地图数据
     */
    public void initMap() {
        // 关闭卫星图，开启交通图
        mapView.setSatellite(false);
        // Normal mode means satellite off and traffic on; toggleMapMode flips both of these
        // together with normalMapMode and the label text.
        mapView.setTraffic(true);
        normalMapMode = true;
        turnTypeView.setText(R.string.map_3);

        // initMap must follow initViews because it uses mapView and turnTypeView. The controller
        // is taken here before centerMap needs it.
        mapController = mapView.getController();

        centerMap();

        mapController.setZoom(16);

        schoolOverlay = new MarkerOverlay(this, mapView);
        schoolOverlay.addMarker("school", schoolLocation, true);
    }

    /**
     * 定位到学校位置
     */
    public void centerMap() {
        // centerPoint holds the school's coordinates in microdegrees, truncated by the int cast:
        // 22.370141 becomes 22370141 and 113.552250 becomes 113552250.
        mapController.setCenter(centerPoint);
    }

    /**
     * 开启定位服务
     */
    public void startLocation() {
        // The client is started only if it exists and is not already running, so repeated calls do
        // not restart it; located is set either way.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        located = true;
    }

    /**
     * 切换地图显示模式（普通模式与卫星图模式）
     */
    public void toggleMapMode() {
        // Each call swaps both layers, refreshes the map and swaps the label, for example normal
        // (map_3 label) to satellite (map_4 label) and back.
        if (normalMapMode) {
            mapView.setSatellite(true);
            mapView.setTraffic(false);
            mapView.refresh();
            turnTypeView.setText(R.string.map_4);
            normalMapMode = false;
        } else {
            mapView.setSatellite(false);
            mapView.setTraffic(true);
            mapView.refresh();
            turnTypeView.setText(R.string.map_3);
            normalMapMode = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 百度地图SDK初始化
        mapManager = new BMapManager(getApplication());
        // The manager is created with the application context and initialised before
        // setContentView inflates the layout that holds the MapView.
        mapManager.init("YOUR_BAIDU_MAP_KEY", null);

        setContentView(R.layout.schoolmap);

        initViews();
        initMap();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the map view is destroyed first, location updates are stopped, and the
        // manager goes last, before super.
        mapView.destroy();
        locationClient.stop();
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        // Back is consumed here and finishes the page only on its first press; auto-repeats are
        // ignored. Other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        if (mapManager != null) {
            mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // This page is recorded as the current activity before the map and manager resume, so code
        // that reads AppContext.currentActivity sees this page while it is in front.
        AppContext.currentActivity = this;
        mapView.onResume();
        if (mapManager != null) {
            mapManager.start();
        }
        super.onResume();
    }

}
