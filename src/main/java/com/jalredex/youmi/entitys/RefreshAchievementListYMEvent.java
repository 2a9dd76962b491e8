package com.jalredex.youmi.entitys;

/**
 * @description 成就列表状态刷新
 */
public class RefreshAchievementListYMEvent {
}
