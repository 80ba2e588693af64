/*
 * Singleton HTTP client built on NetworkHelper that records an API event through ShareSDK before
 * each request. Each public method first calls logApiEvent with the api name and count, then
 * forwards to the matching superclass request. The shorter httpPost and httpGet overloads fill the
 * missing entity, headers or files with null and chain into a longer form, so logging happens once
 * per request.
 */
package cn.sharesdk.framework.network;

import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.network.RawRequestBody;

import java.util.ArrayList;

/** http请求器*/
public class SSDKNetworkHelper extends NetworkHelper {

	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static SSDKNetworkHelper instance = null;
	
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private SSDKNetworkHelper() {
		super();
	}
	
	public static SSDKNetworkHelper getInstance() {
		if (instance == null) {
			instance = new SSDKNetworkHelper();
		}
		return instance;
	}
	
	private void logApiEvent(String api, int count) {
		// An empty api name or a count of zero or less skips logging, but the request is still
		// sent.
		if (!TextUtils.isEmpty(api) && count > 0) {
			ShareSDK.logApiEvent(api, count);
		}
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String httpPost(String url, ArrayList<KVPair<String>> params,
			KVPair<String> entity, String api, int count) {
		// Chains through the headers overload with null headers, which in turn passes null files.
		return httpPost(url, params, entity, null, api, count);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String httpPost(String url, ArrayList<KVPair<String>> params,
			KVPair<String> entity, ArrayList<KVPair<String>> headers, String api, int count) {
		return httpPost(url, params, entity, headers, null, api, count);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String httpPost(String url, ArrayList<KVPair<String>> params,
			KVPair<String> entity, ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files,
			String api, int count) {
		logApiEvent(api, count);
		return super.httpPost(url, params, entity, headers, files);
	}
	
	/** 以HTTP协议的GET方式请求指定URL*/
	public String httpGet(String url, ArrayList<KVPair<String>> params, String api, int count) {
		// Passes null headers and null files to the full httpGet.
		return httpGet(url, params, null, null, api, count);
	}
	
	/** 以HTTP协议的GET方式请求指定URL*/
	public String httpGet(String url, ArrayList<KVPair<String>> params,
			ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files, String api, int count) {
		logApiEvent(api, count);
		return super.httpGet(url, params, headers, files);
	}
	
	/** 通过HTTP的POST方式提交原始数据*/
	public void rawPost(String url, ArrayList<KVPair<String>> headers,
			HttpResponseCallback listener, RawRequestBody data, String api, int count) {
		logApiEvent(api, count);
		// Unlike the other methods this returns nothing; the response goes to listener.
		super.rawPost(url, headers, listener, data);
	}
	
	/** 以HTTP协议的PUT方式请求指定URL*/
	public String httpPut(String url, ArrayList<KVPair<String>> params,
			KVPair<String> entity, ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files,
			String api, int count) {
		logApiEvent(api, count);
		return super.httpPut(url, params, entity, headers, files);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String httpPost(String url, ArrayList<KVPair<String>> params, String api, int count) {
		// Passes a null entity into the chain of httpPost overloads, which ends in the
		// seven-argument form.
		return httpPost(url, params, null, api, count);
	}
	/** 以JSON格式提交所有数据*/
	public String jsonPost(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers, ArrayList<KVPair<?>> files,
			String api, int count) {
		logApiEvent(api, count);
		return super.jsonPost(url, params, headers, files);
	}
}
