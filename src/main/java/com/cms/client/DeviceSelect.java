/*
 * A list view whose three constructors all bind a CarSelectAdapter built around this list,
 * whichever inflation path is used. The context is kept in a public field.
 */
package com.cms.client;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/**
 * 摄像头设备选择列表
 *
 */
public class DeviceSelect extends ListView {
    /** 上下文信息 */
	public Context context;
	/** 列表项 */
    List items;
	
    /**
     * 构造器
     * @param context
     */
    public DeviceSelect(Context context) {
        super(context);
        this.context = context;
        CarSelectAdapter adapter = new CarSelectAdapter(this);
        setAdapter(adapter);
    }

    public DeviceSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        CarSelectAdapter adapter = new CarSelectAdapter(this);
        setAdapter(adapter);
    }

    public DeviceSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        CarSelectAdapter adapter = new CarSelectAdapter(this);
        setAdapter(adapter);
    }
    
	/**
	 * Only stores the list; the adapter is not notified here.
	 */
	public final void setItems(List items) {
		this.items = items;
	}
}
