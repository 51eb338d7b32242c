/*
 * Builds WeChat responses, turns them into the intent WeChat would start WXEntryActivity with,
 * starts the activity, and reads back the messages the game got. A response is serialized with the
 * SDK's toBundle and routed through MMessageActV2, so the intent has the shape the SDK's own
 * channel produces. startGame must run first so that UnityPlayer.currentActivity is set.
 */
package com.zendebex.bbddx.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The hosts' part: Unity runs the game, WeChat sends its answers through the SDK's own channel. */
class WeChat {

	static void startGame() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The field values are single letters so the tests can match them word for word in the JSON;
	 * errCode keeps its default of 0.
	 */
	static BaseResp login(String transaction) {
		var resp = new SendAuth.Resp();
		resp.transaction = transaction;
		resp.code = "c";
		resp.url = "u";
		resp.state = "s";
		resp.lang = "zh";
		resp.country = "CN";
		return resp;
	}

	static BaseResp share(String transaction) {
		var resp = new SendMessageToWX.Resp();
		resp.transaction = transaction;
		resp.errStr = "no";
		return resp;
	}

	static BaseResp miniProgram() {
		var resp = new WXLaunchMiniProgram.Resp();
		resp.transaction = "launch";
		resp.extMsg = "m";
		return resp;
	}

	static Intent answer(BaseResp resp) {
		var bundle = new Bundle();
		resp.toBundle(bundle);
		return send(bundle);
	}

	/** The intent WeChat starts WXEntryActivity with. */
	static Intent send(Bundle bundle) {
		var app = RuntimeEnvironment.getApplication();
		var args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.token = "com.tencent.mm.openapi.token";
		args.content = "weixin://sendresp";
		args.bundle = bundle;
		MMessageActV2.send(app, args);
		// Robolectric records the activity that MMessageActV2 tries to start instead of launching
		// it. The token is put under wx_token_key so that a test can remove it.
		return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
	}

	static ActivityController<WXEntryActivity> deliver(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
	}

	/** The JSON messages that reached the game, as the Unity stand-in recorded them. */
	static List<String> unity() {
		// Each log line reads "AppInterface.OnAppMessage {...}"; cutting at the first '{' keeps
		// only the JSON.
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg.substring(log.msg.indexOf('{'))).toList();
	}
}
