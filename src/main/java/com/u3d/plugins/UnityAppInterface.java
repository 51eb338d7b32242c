package com.u3d.plugins;

import com.unity3d.player.UnityPlayer;

public class UnityAppInterface {

	// The cmd of a mini-program launch answer; every other WeChat answer carries WechatUtil.WX_CMD.
	public static final String CMD_WX_LAUNCH_MINIPROGRAM = "wx_launch_miniprogram";

	// Hands the JSON to the game object that listens for the app's messages.
	public static void SendMessageToUnity(String json) {
		UnityPlayer.UnitySendMessage("AppInterface", "OnAppMessage", json);
	}
}
