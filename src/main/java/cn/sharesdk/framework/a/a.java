package cn.sharesdk.framework.a;

import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.b.d;
import com.mob.tools.b.g;
import com.mob.tools.b.j;
import com.mob.tools.b.l;

import java.util.ArrayList;

/** http请求器*/
public class a extends j {

	private static a a = null;
	
	private a() {
		super();
	}
	
	public static a a() {
		if (a == null) {
			a = new a();
		}
		return a;
	}
	
	private void a(String api, int count) {
		if (!TextUtils.isEmpty(api) && count > 0) {
			ShareSDK.logApiEvent(api, count);
		}
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String a(String url, ArrayList<g<String>> params,
			g<String> entity, String api, int count) {
		return a(url, params, entity, null, api, count);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String a(String url, ArrayList<g<String>> params,
			g<String> entity, ArrayList<g<String>> headers, String api, int count) {
		return a(url, params, entity, headers, null, api, count);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String a(String url, ArrayList<g<String>> params,
			g<String> entity, ArrayList<g<String>> headers, ArrayList<g<?>> files,
			String api, int count) {
		a(api, count);
		return super.httpPost(url, params, entity, headers, files);
	}
	
	/** 以HTTP协议的GET方式请求指定URL*/
	public String a(String url, ArrayList<g<String>> params, String api, int count) {
		return a(url, params, (ArrayList<g<String>>) null, (ArrayList<g<?>>) null,
				api, count);
	}
	
	/** 以HTTP协议的GET方式请求指定URL*/
	public String a(String url, ArrayList<g<String>> params,
			ArrayList<g<String>> headers, ArrayList<g<?>> files, String api, int count) {
		a(api, count);
		return super.httpGet(url, params, headers, files);
	}
	
	/** 通过HTTP的POST方式提交原始数据*/
	public void a(String url, ArrayList<g<String>> headers,
			d listener, l data, String api, int count) {
		a(api, count);
		super.rawPost(url, headers, listener, data);
	}
	
	/** 以HTTP协议的PUT方式请求指定URL*/
	public String b(String url, ArrayList<g<String>> params,
			g<String> entity, ArrayList<g<String>> headers, ArrayList<g<?>> files,
			String api, int count) {
		a(api, count);
		return super.httpPut(url, params, entity, headers, files);
	}
	
	/** 以HTTP协议的POST方式请求指定URL*/
	public String b(String url, ArrayList<g<String>> params, String api, int count) {
		return a(url, params, null, api, count);
	}
	/** 以JSON格式提交所有数据*/
	public String b(String url, ArrayList<g<String>> params, ArrayList<g<String>> headers, ArrayList<g<?>> files,
			String api, int count) {
		a(api, count);
		return super.jsonPost(url, params, headers, files);
	}
}
