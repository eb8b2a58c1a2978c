package com.cydara.subscribe;

import com.cydara.client.AppConfig;
import com.cydara.client.HttpMethods;
import com.cydara.entity.HttpResult;
import com.cydara.entity.LoginResult;
import com.cydara.utils.ApiException;
import com.cydara.utils.NetworkUtils;

import rx.functions.Func1;

/**
 * ResponseMapper
 * <p>
 * 转化通用结果,并检查请求是否成功,失败则抛出异常
 */
public class ResponseMapper<T extends HttpResult> implements Func1<T, T> {
    /**
     * Modes passed to the constructor. Any other value behaves like NORMAL_MODE.
     */
    public static final int NORMAL_MODE = 0;
    public static final int LOGIN_MODE = 1;
    public static final int LOGOUT_MODE = 2;

    private int mode;

    @Override
    public T call(T httpResult) {
        return filter(httpResult);
    }

    public ResponseMapper(int mode) {
        this.mode = mode;
    }

    /**
     * Error codes are handled first: the request error hook runs, then ApiException is thrown, so
     * nothing below sees a failed result. The exception carries the code as the server sent it
     * (some codes, such as "109013E9", are not decimal).
     */
    public T filter(T httpResult) {
        if (NetworkUtils.isErrorCode(
                httpResult.getError_code())) {
            HttpMethods.getInstance().getRequestConfig().markCurrentAsUsed();
            throw new ApiException(httpResult.getError_code());
        }

        if (mode == LOGIN_MODE && httpResult.getError_code().equals("0")) {
            // LOGIN_MODE is only valid for LoginResult. Any other result type throws
            // ClassCastException here.
            LoginResult loginResult = (LoginResult) httpResult;
            AppConfig.getInstance().saveUser(loginResult.getUserID(), loginResult.getSessionID());
            AppConfig.getInstance().setLoginState(true);
        }
        // 错误码 "23" 同样视为未登录
        else if (mode == LOGOUT_MODE || httpResult.getError_code().equals("23")) {
            // This is also reached in LOGIN_MODE when the code is "23".
            AppConfig.getInstance().setLoginState(false);
        }
        return httpResult;
    }

}
