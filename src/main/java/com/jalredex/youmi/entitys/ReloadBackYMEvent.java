package com.jalredex.youmi.entitys;

//刷新页面

public class ReloadBackYMEvent {
}
