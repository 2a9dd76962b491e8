package com.jalredex.redpacketgrouplibrary.net.request;

/**
 * 只带公共参数的请求
 */
public class NoParamRequest extends RBaseRequest {
}
