package com.u3d.plugins;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WechatUtil {

	// The cmd of every WeChat answer other than a mini-program launch.
	public static final String WX_CMD = "wechat";

	// Setting: the app's WeChat AppID. None is known, so this placeholder stands in for it.
	public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

	private static IWXAPI api;

	// The app's one IWXAPI, made on the game's activity.
	public static IWXAPI GetAPI() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, APP_ID);
		}
		return api;
	}
}
