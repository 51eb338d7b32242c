/*
 * Delivers answers and requests to WXEntryActivity the way WeChat would, then checks the JSON that
 * reached Unity and whether the activity is finishing. Messages collect in delivery order within a
 * test, so unity().get(0) and get(1) match the first and second delivery.
 */
package com.zendebex.bbddx.wxapi;

import static com.zendebex.bbddx.wxapi.WeChat.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.u3d.plugins.UnityAppInterface;
import com.u3d.plugins.WechatUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Start of every message carrying WechatUtil.WX_CMD; the expected strings append the rest, so
	 * field order must match exactly.
	 */
	static final String WX = "{\"cmd\":\"" + WechatUtil.WX_CMD + "\",";

	/**
	 * Runs before each test so UnityPlayer.currentActivity holds a live activity when an answer is
	 * delivered.
	 */
	@Before
	public void startGame() {
		WeChat.startGame();
	}

	@Test
	public void loginResultReachesUnity() {
		var activity = deliver(answer(login("Get_Auth"))).get();
		assertEquals(List.of(WX + "\"type\":1,\"errCode\":0,\"transaction\":\"Get_Auth\",\"actiontype\":0,"
				+ "\"code\":\"c\",\"url\":\"u\",\"state\":\"s\",\"lang\":\"zh\",\"country\":\"CN\"}"), unity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareResultReachesUnityWithoutLoginFields() {
		var activity = deliver(answer(share("Share_WebPage"))).get();
		deliver(answer(share("Share_Unknown")));
		assertEquals(WX + "\"type\":2,\"errCode\":0,\"errStr\":\"no\",\"transaction\":\"Share_WebPage\",\"actiontype\":6}",
				unity().get(0));
		// A share with an unrecognised transaction is still sent, with actiontype -1.
		assertTrue(unity().get(1).endsWith("\"actiontype\":-1}"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void miniProgramResultSendsExtMsg() {
		var activity = deliver(answer(miniProgram())).get();
		assertEquals(List.of("{\"cmd\":\"" + UnityAppInterface.CMD_WX_LAUNCH_MINIPROGRAM + "\",\"msg\":\"m\"}"), unity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void requestFromWeChatReachesNothing() {
		var bundle = new Bundle();
		var req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage();
		req.toBundle(bundle);
		var activity = deliver(send(bundle)).get();
		assertTrue(unity().isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondAnswerIsHandledAndBecomesTheIntent() {
		var controller = deliver(answer(share("Share_Text")));
		var second = answer(login("transaction_on_login"));
		// Delivers a second answer to the running activity; it must be sent as the second message
		// and replace what getIntent() returns.
		controller.newIntent(second);
		assertEquals(2, unity().size());
		assertTrue(unity().get(1).contains("\"actiontype\":8,\"code\":\"c\""));
		assertSame(second, controller.get().getIntent());
	}

	@Test
	public void answersTheCodeRefusesReachNothing() {
		// A share answer with no transaction and one carrying the login transaction are both
		// expected to be dropped.
		var noTransaction = deliver(answer(share(null))).get();
		var notAuth = deliver(answer(share("Get_Auth"))).get();
		var notFromWeChat = answer(share("Share_Text"));
		// Without this token extra, the intent no longer counts as coming from WeChat.
		notFromWeChat.removeExtra("wx_token_key");
		deliver(notFromWeChat);
		assertTrue(unity().isEmpty());
		assertTrue(noTransaction.isFinishing());
		assertTrue(notAuth.isFinishing());
	}
}
