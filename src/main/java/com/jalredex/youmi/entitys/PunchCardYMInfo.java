package com.jalredex.youmi.entitys;

import java.io.Serializable;

/**
 * 打卡信息
 */
public class PunchCardYMInfo implements Serializable {
}
