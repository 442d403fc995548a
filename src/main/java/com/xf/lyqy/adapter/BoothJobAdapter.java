/*
 * Adds setList to SceneListAdapter by passing the new list to the inherited setTemp; all row
 * binding comes from the superclass.
 */
package com.xf.lyqy.adapter;

import android.content.Context;

import com.xf.lyqy.bean.ZhiWeiGuanLiBean;

import java.util.HashMap;
import java.util.List;

/**
 * 展会职位列表适配器：即SceneListAdapter（zhiweiguanli_item，写入ActivitySceneJob.isSelected），加setList
 */
public class BoothJobAdapter extends SceneListAdapter {

	public BoothJobAdapter(Context context, List<ZhiWeiGuanLiBean> list, HashMap<Integer, Boolean> isSelected) {
		super(context, list, isSelected);
	}

	public void setList(List<ZhiWeiGuanLiBean> list) {
		setTemp(list);
	}
}
