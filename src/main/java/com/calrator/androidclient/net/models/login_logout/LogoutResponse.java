package com.calrator.androidclient.net.models.login_logout;

import com.calrator.androidclient.net.models.BaseResponse;

/** The answer of logout.php; it carries nothing beyond success or error. */
public class LogoutResponse extends BaseResponse<Object> {
}
