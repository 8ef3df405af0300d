/*
 * Holds a list of ITypeData and hands both cell creation and binding to an OnSetViewListener. Each
 * cell is a Call whose constructor asks the listener to inflate into it, so setAdapterListener
 * must run before the list first asks for views. Recycled cells are rebound in place, and each
 * Call keeps its last bound item so click handlers can read it through getData.
 */
package com.galnevel.customize;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnevel.datamodel.entities.ITypeData;

import java.util.ArrayList;

public class CustomizeAdapter extends BaseAdapter {
	private OnSetViewListener onSetViewListener;
	private Context context;
	private ArrayList<ITypeData> datas;
	
	public CustomizeAdapter(ArrayList<ITypeData> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ITypeData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			try{
				convertView = (View) new Call(context);
				convertView.setTag(convertView);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} else {
			// The tag is the view itself, set at creation, so this yields the same recycled Call.
			convertView = (View) convertView.getTag();
		}
		
		Log.e("TAG", position+"");
		((Call) convertView).onSetData(convertView, datas.get(position), position);
		return convertView;
	}
	
	public class Call extends LinearLayout implements OnSetViewListener
	{
		ITypeData data;
		public Call(Context context) {
			super(context);
			onViewSet(context, this);
		}
		
		@Override
		public void onSetData(View convertView, ITypeData data, int position)
		{
			// Stores the item before delegating, so getData matches what the cell now shows.
			this.data=data;
			onSetViewListener.onSetData(convertView, data, position);
		}

		@Override
		public View onViewSet(Context context, Call call) {
			return onSetViewListener.onViewSet(context, call);
		}
		
		public ITypeData getData()
		{
			return data;
		}
	}
	
	public interface OnSetViewListener
	{
		/**
		 * modify view and data
		 */
		abstract void onSetData(View convertView, ITypeData data, int position);
		abstract View onViewSet(Context context, Call call);
	}
	
	public void setAdapterListener(OnSetViewListener onSetViewListener) {
		this.onSetViewListener = onSetViewListener;
	}
}
