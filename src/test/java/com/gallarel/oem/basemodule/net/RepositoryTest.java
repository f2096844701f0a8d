/*
 * Runs Repository.rxSubscribe on real service calls and on hand-built response envelopes, and
 * reduces each run to a short string naming the callback that fired, so every case is checked with
 * one string comparison. Requests go to the service started by StandInService, which the tests
 * sign into through Accounts before calling it. outcome blocks the test thread until a callback
 * has written its result.
 */
package com.gallarel.oem.basemodule.net;

import static org.junit.Assert.assertEquals;

import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.client.Accounts;
import com.gallarel.oem.client.StandInService;
import com.gallarel.oem.client.bean.UserDataRes;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import io.reactivex.Observable;
import server.CloudPhoneServer;

/**
 * Repository's envelope rule: code 0 is a success, 100018 refreshes the token and replays the
 * request, any other code is a failure with the service's message (or "获取数据为空" without one),
 * and a transport error is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /** Started, and made the app's host, before the service below is made. */
    private static final CloudPhoneServer SERVER = StandInService.SERVER;
    private final Repository repository = Repository.getRepository();
    private final MainApiService api = repository.getService(MainApiService.class);

    /** Subscribes and waits for the outcome: "ok", "fail:msg:code" or "error:message". */
    private static <T> String outcome(Observable<BaseResponse<T>> request) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; null means no callback has run yet.
        String[] said = new String[1];
        Repository.getRepository().rxSubscribe(request, new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                said[0] = "ok";
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                said[0] = "fail:" + errorMsg + ":" + errorCode;
            }

            @Override
            public void onError(Throwable e) {
                said[0] = "error:" + e.getMessage();
            }
        });
        // Pumps the main looper between short sleeps so a delivered callback can run; after 10 s
        // without one, outcome returns null and the caller's assertion fails showing null.
        StandInService.idleUntil(() -> said[0] != null, 10_000);
        return said[0];
    }

    @Test
    public void eachCodeReachesItsCallback() throws Exception {
        // Saves fresh tokens for the seed user, so loginUser below is answered with code 0.
        Accounts.signIn("13800000001");
        Observable<BaseResponse<UserDataRes>> profile = api.loginUser();
        assertEquals("ok", outcome(profile));
        // The service's own message and code pass through unchanged to onFail.
        assertEquals("fail:手机号或密码错误:10001",
                outcome(api.loginPwd(HttpLoginParams.loginPwd("YOUR_APP_ID", "13800000001", "wrong123", "model", "id"))));
        BaseResponse<Object> empty = new BaseResponse<>();
        empty.setCode(10001);
        empty.setMsg("");
        // A non-zero code with an empty message reaches onFail with the default text and -1, not
        // the envelope's 10001.
        assertEquals("fail:获取数据为空:-1", outcome(Observable.just(empty)));
        // A transport failure never becomes an envelope; onError gets the exception, whose message
        // here is "refused".
        assertEquals("error:refused", outcome(Observable.<BaseResponse<Object>>error(new ConnectException("refused"))));
    }

    @Test
    public void expiredTokenWithARefusedRefreshEndsInTheRefusal() throws Exception {
        // A fresh user, because this test expires its session on the shared service and a seed
        // user would stay broken for later tests in the sandbox.
        Accounts.signIn(Accounts.newUser());
        synchronized (SERVER) {
            // Locks SERVER, the lock Accounts also takes around the service's collections; an
            // expiry of 0 makes the service answer this token with 100018.
            SERVER.sessions.get(NetConfig.accessToken).accessExpires = 0;
        }
        // An unknown refresh token makes the refresh fail, and that refusal (10001 with its
        // message) is what reaches onFail instead of a replay.
        NetConfig.refreshToken = "no-such-refresh-token";
        assertEquals("fail:refreshToken无效，请重新登录:10001", outcome(api.loginUser()));
    }

    @Test
    public void aReplayThatStillMeetsAnExpiredTokenEndsInTheRefusal() throws Exception {
        Accounts.signIn("13800000001");
        BaseResponse<Object> expired = new BaseResponse<>();
        expired.setCode(100018);
        expired.setMsg("accessToken已过期");
        // Observable.just yields this same envelope on every subscription, so a replay after the
        // refresh still reads 100018; the expected outcome is onFail with that code and message.
        assertEquals("fail:accessToken已过期:100018", outcome(Observable.just(expired)));
    }
}
