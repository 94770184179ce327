/*
 * Appends one page of comments from a server reply. The first body element of the decrypted JSON
 * gives paging info and a merchantPingjiaList array, and each array entry becomes a UserInfo added
 * to the activity's comments list. The first successful reply creates the adapter; later replies
 * only notify it. Every outcome ends the pull-to-refresh animation.
 */
package com.cydador.merchat;

import com.cydador.adapter.CommentAdapter;
import com.cydador.model.KeyValue;
import com.cydador.model.UserInfo;
import com.cydador.util.ApiHelper;
import com.cydador.util.AppLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsCallback extends RequestCallBack {
	final CommentsActivity activity;

	CommentsCallback(final CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingView.showFailure();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			AppLog.logError(ApiHelper.decryptData((String) responseInfo.result));
			JSONObject dataJson = new JSONObject(ApiHelper.decryptData((String) responseInfo.result));
			int errorCode = ApiHelper.getErrorCode(dataJson);
			if ("0".equals(String.valueOf(errorCode))) {
				dataJson = dataJson.getJSONArray("body").getJSONObject(0);
				// pageInfo keeps the reply's size as its value and count as its key, both as raw
				// strings.
				activity.pageInfo = new KeyValue();
				activity.pageInfo.setValue(dataJson.getString("size"));
				activity.pageInfo.setKey(dataJson.getString("count"));
				JSONArray array = dataJson.getJSONArray("merchantPingjiaList");
				for (int i = 0; i < array.length(); i++){
					dataJson = array.getJSONObject(i);					
					// Keys fill UserInfo slots by position, not by name: content into phone,
					// headimg into nickname, pingfen into avatar URL, usernumber into introduction
					// and addtime into address. Anything showing these entries reads them from
					// those slots.
					UserInfo user= new UserInfo();
					user.setPhone(dataJson.getString("content"));
					user.setNickname(dataJson.getString("headimg"));
					user.setAvatarUrl(dataJson.getString("pingfen"));
					user.setIntroduction(dataJson.getString("usernumber"));
					user.setAddress(dataJson.getString("addtime"));
					activity.comments.add(user);
				}
				// A null adapter marks the first load, so setupRefresh runs only once.
				if(activity.adapter==null){
					activity.adapter = new CommentAdapter(activity.comments, activity);
					activity.listView.setAdapter(activity.adapter);
					activity.setupRefresh();
				}else{
					activity.adapter.notifyDataSetChanged();
				}
				activity.listView.onRefreshComplete();
				activity.loadingView.hide();
			} else {
				activity.loadingView.showFailure();
				activity.listView.onRefreshComplete();
			}
		} catch (JSONException e) {
			activity.loadingView.showFailure();
			activity.listView.onRefreshComplete();
			e.printStackTrace();
		}
	}
}
