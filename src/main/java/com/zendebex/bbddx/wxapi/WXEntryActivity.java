/*
 * Receives WeChat SDK callbacks and relays their results to the game as JSON. On creation and on
 * each new intent, the activity passes the intent to the API from WechatUtil.GetAPI(), which calls
 * back onReq or onResp. onResp turns the response's transaction tag into a numeric action type,
 * builds a JSON message and sends it through UnityAppInterface.SendMessageToUnity. Both callbacks
 * finish the activity, so it closes after one callback.
 */
package com.zendebex.bbddx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.u3d.plugins.UnityAppInterface;
import com.u3d.plugins.WechatUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static String TAG = "MicroMsg.WXEntryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// If getting the API or handling the intent throws, the exception is only printed and the
		// activity is not finished here.
		try
		{	
	        Intent intent = getIntent();
	        WechatUtil.GetAPI().handleIntent(intent, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent means a later getIntent returns this intent, not the one that
		// first launched the activity.
		setIntent(intent);
        WechatUtil.GetAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Both branches only break, so every request type just ends in finish without being
		// processed.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			break;
		default:
			break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("wechat callback", String.valueOf(resp.transaction));
		try
		{
		    // Stays -1 when the transaction matches no tag below. For example, a transaction of
		    // "Share_Image" gives 2. A null transaction makes equals throw, so no message is sent.
		    var actiontype = -1;
			if(resp.transaction.equals(transaction_Get_Auth))
        	{
        		actiontype = 0;
			}
			else if(resp.transaction.equals(transaction_Share_Text))
			{
				actiontype = 1;
			}
			else if(resp.transaction.equals(transaction_Share_Image))
			{
				actiontype = 2;
			}
			else if(resp.transaction.equals(transaction_Share_Video))
			{
				actiontype = 3;
			}
			else if(resp.transaction.equals(transaction_Share_Music))
			{
				actiontype = 4;
			}
			else if(resp.transaction.equals(transaction_Share_Emoji))
			{
				actiontype = 5;
			}
			else if(resp.transaction.equals(transaction_Share_WebPage))
			{
				actiontype = 6;
			}
			else if(resp.transaction.equals(transaction_Share_File))
			{
				actiontype = 7;
			}
			else if(resp.transaction.equals(transaction_on_login))
			{
				actiontype = 8;
			}
			Log.e("wechat callback", "actiontype = " + actiontype);
			// A mini-program launch response is cast to its own class, and only extMsg is
			// forwarded; none of the generic fields below are sent.
			if(ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM == resp.getType()) {
				// Only extMsg is read from the mini-program response.
				var launchWXResp = (WXLaunchMiniProgram.Resp) resp;
				var json19 = new JSONObject();
                json19.put("cmd", UnityAppInterface.CMD_WX_LAUNCH_MINIPROGRAM);
                json19.put("msg", launchWXResp.extMsg);
				Log.e("wechat callback", "json19 = " + json19.toString());
                UnityAppInterface.SendMessageToUnity(json19.toString());
			} else {
				var json = new JSONObject();
				json.put("cmd", WechatUtil.WX_CMD);
				json.put("type", resp.getType());
				json.put("errCode", resp.errCode);
				json.put("errStr", resp.errStr);
				json.put("transaction", resp.transaction);
				json.put("actiontype", actiontype);
			
				// For action types 0 and 8, the response is cast to SendAuth.Resp to add the login
				// fields. If it is some other response class, the cast throws and nothing is sent.
				if(actiontype == 0 || actiontype == 8) 
				{
					var auth = (SendAuth.Resp)resp;
					if(auth != null)
					{
						json.put("code", auth.code);
						json.put("url", auth.url);
						json.put("state", auth.state);
						json.put("lang", auth.lang);
						json.put("country", auth.country);
					}
				}
				UnityAppInterface.SendMessageToUnity(json.toString());
				Log.e("wechat callback", "jsonelse = " + json.toString());
			}
		}
		catch (Exception e)
		{  
			e.printStackTrace();
		}
		// Runs after success and after a caught exception alike.
		finish();
	}
	
	/**
	 * These tags must equal the transaction strings set on outgoing requests for onResp to match
	 * them. They are not final, so reassigning one changes the matching.
	 */
	public static String transaction_Get_Auth = "Get_Auth";
	public static String transaction_Share_Text= "Share_Text";
	public static String transaction_Share_Image= "Share_Image";
	public static String transaction_Share_Video= "Share_Video";
	public static String transaction_Share_Music= "Share_Music";
	public static String transaction_Share_Emoji= "Share_Emoji";
	public static String transaction_Share_WebPage= "Share_WebPage";
	public static String transaction_Share_File= "Share_File";
	public static String transaction_on_login= "transaction_on_login";

	private static class MyHandler extends Handler 
	{
		/**
		 * The weak reference lets the activity be collected while the handler still exists.
		 */
		private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;
		
		public MyHandler(WXEntryActivity reference)
		{
			wxEntryActivityWeakReference = new WeakReference<>(reference);
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
		}
	}
	
}
