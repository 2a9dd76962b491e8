/*
 * Serializable response type with an empty nested bean, so both can be put into an Intent or
 * Bundle.
 */
package com.jalredex.youmi.net_ym.responses;

import java.io.Serializable;

/**
 * 客服中心返回
 */
public class CustomCenterYMResponse implements Serializable {

    public static class ComplaintarrYMBean implements Serializable {
    }
}
