/*
 * Shows the device list screen. On creation it pulls devices from the application's web service
 * client and turns each one into a row map with an id, a title, info text and a status icon. It
 * then attaches an adapter to the list view. It registers itself on the shared application object
 * so other code can reach it, and clears that link in onDestroy. selectDevice switches the host's
 * tab to the live view and starts playback, but only when the device's media address passes
 * validation and its status is not 0.
 */
package com.cms.client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cms.media.AddressValidator;
import com.intelbras.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 摄像头信息列表
 *
 */
public class DeviceListViewActivity extends Activity {   

	/**
	 * 加载进度布局
	 */
	LinearLayout progressLayout;
	
	/**
	 * 设备列表视图
	 */
	public ListView deviceListView;
	
	/**
	 * 设备列表项
	 */
	public List devices;
	
	/**
	 * Created in onCreate only after devices has been filled, with this activity passed in for
	 * both arguments.
	 */
	public DeviceListAdapter adapter;
	
	/**
	 * 手势检测
	 */
	GestureDetector gestureDetector;
    
	/**
	 * 主视图
	 */
    public View mainView;
    
    /**
     * 设置视图
     */
    public View settingView;
    
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    
    /**
     * 所选摄像头索引
     */
    public int selectedIndex;
    
    /**
     * 所选摄像头名字
     */
    public String selectedName;
    
    /**
     * 应用程序对象
     */
    private MyApp app;
    
    /**
     * 刷新摄像头列表
     */
    public boolean refreshing;
    
    /**
     * 数据加载控制
     */
    public boolean loading;
    
    /** 刷新按钮 */
    public Button refreshButton;
	/** 摄像头名称*/
	private EditText deviceNameInput; 
	/** IP地址 */
	private EditText deviceAddressInput; 
	/** 媒体端口 */
	private EditText mediaPortInput;
	/** web端口 */
	private EditText webPortInput;
	/** 频道数量 */
	private EditText channelCountInput;
	/** 用户名 */
	private EditText usernameInput;
	/** 密码 */
	private EditText passwordInput;
	
	/**
	 * Log tag used by every lifecycle override below.
	 */
	private final String tag = "DeviceListViewActivity";
	
	/**
	 * 构造设备列表视图项目
	 */
	final List buildDeviceItems() {
		// post queues ShowOverlayRunnable on the UI thread's message queue, so when this runs from
		// onCreate it fires only after the method returns. progressLayout must already be looked
		// up, or this line throws.
		progressLayout.post(new ShowOverlayRunnable(this));
		List<DeviceInfo> deviceList = app.client.getDevices(false);	
		List<Map<String, Object>> rows = new ArrayList();		
        for (int i = 0; i < deviceList.size(); i ++) {
            DeviceInfo deviceInfo = deviceList.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("id", deviceInfo.deviceId);
            item.put("title", deviceInfo.carLicense);
            String info = String.format("%s:%s,%s:%s", 
            	getString(R.string.deviceip), deviceInfo.mediaIp, getString(R.string.mediaport), deviceInfo.mediaPort);
            item.put("info", info);
            // Status picks the icon: 1 gets the online icon, 0 the offline icon, and any other
            // value, such as 2 or -1, falls through to the alarm icon.
            if (deviceInfo.status == 1) {
            	item.put("img", R.drawable.dvronline);
            }
            else if (deviceInfo.status == 0) {
            	item.put("img", R.drawable.dvroffline);
            }
            else {
            	item.put("img", R.drawable.dvralarm);
            }
            rows.add(item);
        }
        // Queued behind the show runnable on the same queue, so the two run in that order.
        progressLayout.post(new HideOverlayRunnable(this));
        return rows;	
	}
	
	/**
	 * 选择摄像头设备，并进行监控播放
	 */
	public final void selectDevice(String id) {
		WebServiceClient client = app.client;
		DeviceInfo device = null;
		// 按ID查找设备（引用比较）
		if (client.devices != null) {
			for (int i = 0; i < client.devices.size(); i++) {
				if (((DeviceInfo) client.devices.get(i)).deviceId == id) {
					device = (DeviceInfo) client.devices.get(i);
					break;
				}
			}
		}
        // Playback is tried only for a valid media IP. Status 0, the value drawn with the offline
        // icon, skips playback without a message, and so does a missing main activity or live
        // view.
        if (AddressValidator.isValidIp(device.mediaIp)) {
            if (app != null && device.status != 0 
            	&& app.activity != null && app.liveView != null) {
                // Tab index 1 is brought to the front before play is called.
                app.activity.getTabHost().setCurrentTab(1);
                app.liveView.play(device);
            }
        } else {
            Toast.makeText(this, R.string.tip_server_address_error, 
                Toast.LENGTH_SHORT).show();
            try {
                Integer.parseInt(device.mediaIp);
            } catch (NumberFormatException e) {
                Log.e("DeviceListViewActivity", getResources().getString(R.string.tip_login_port_error));
            }
        }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
    	
    	this.refreshing = false;
    	this.loading = false;
    	
    	// Registering here lets code holding the application object reach this activity; onDestroy
    	// undoes it.
    	app = (MyApp)getApplication();
    	app.deviceListActivity = this;

    	inflater = LayoutInflater.from(this);
    	
        /**
         * 使用 inflater 动态建立主视图
         */
    	mainView = inflater.inflate(R.layout.devicelistview, null);
        
        /** 刷新按钮 */
        refreshButton = 
                (Button) mainView.findViewById(R.id.device_title_refresh);
        
        deviceListView = (ListView)mainView.findViewById(R.id.devlistview);
        // Must be found before buildDeviceItems runs, because that method posts on it.
        progressLayout = (LinearLayout)mainView.findViewById(R.id.devicelist_layout_pb);

        // Rows are built synchronously on the UI thread here, before the adapter is created.
        devices = buildDeviceItems(); 

        adapter = new DeviceListAdapter(this, this);
        deviceListView.setAdapter(adapter);
        
        // The setting view is inflated and its inputs are looked up, but only mainView is set as
        // content here.
        settingView = inflater.inflate(R.layout.devsetting, null);
        
        //设置视图中的各个控件
        Button returnButton = (Button) settingView.findViewById(R.id.setting_return);
        deviceNameInput = (EditText) settingView.findViewById(R.id.setting_devicename);
	    deviceAddressInput = (EditText) settingView.findViewById(R.id.setting_deviceaddress);
	    mediaPortInput = (EditText) settingView.findViewById(R.id.settting_mediaport);
	    webPortInput = (EditText) settingView.findViewById(R.id.setting_webport);
	    usernameInput = (EditText) settingView.findViewById(R.id.setting_username);
	    passwordInput = (EditText) settingView.findViewById(R.id.setting_password);
	    channelCountInput = (EditText) settingView.findViewById(R.id.setting_channelcount);  
            
        // The null checks let creation carry on when a layout lacks the button id.
        if (returnButton != null) {
            returnButton.setOnClickListener(new SwitchViewClickListener(this));
        }
        
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new RefreshClickListener(this));
        }
        
        /** 为列表添加触屏事件处理 */
        deviceListView.setOnTouchListener(new TouchForwardListener(this));
        
        setContentView(mainView);
        
        /* Set the ListView listening for the click event. */
        deviceListView.setOnItemClickListener(new DeviceListItemClickListener(this));
 
        // Built only when not yet set, so a detector that already exists is kept.
        if (gestureDetector == null) {
        	gestureDetector = new GestureDetector(new SwipeGestureListener(this));
        }
    }
	
	@Override
	protected void onDestroy() {
		Log.v(tag, "onDestroy");
		// Drops the application's reference so it stops pointing at a destroyed activity.
		app.deviceListActivity = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each lifecycle override only logs at verbose level and then defers to the base class.
		Log.v(tag, "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		Log.v(tag, "onPause");
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		Log.v(tag, "onRestart");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Log.v(tag, "onResume");
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		Log.v(tag, "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Log.v(tag, "onStop");
		super.onStop();
	}
}
