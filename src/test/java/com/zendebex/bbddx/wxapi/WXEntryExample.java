package com.zendebex.bbddx.wxapi;

import static com.zendebex.bbddx.wxapi.WeChat.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: WeChat sends a login, a share and a mini-program answer; prints what reached the game. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryExample {

	@Test
	public void run() {
		startGame();
		deliver(answer(login(WXEntryActivity.transaction_Get_Auth)));
		deliver(answer(share(WXEntryActivity.transaction_Share_Image)));
		deliver(answer(miniProgram()));
		unity().forEach(message -> System.out.println("Unity got: " + message));
	}
}
