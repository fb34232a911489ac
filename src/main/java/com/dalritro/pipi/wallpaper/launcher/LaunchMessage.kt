package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动页流程的各个步骤，[code] 为 Handler 消息的 what 值，按先后顺序排列
 */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_MAIN_TAB(3),
    REQUEST_AD_SWITCH(4),
    REQUEST_APP_CONFIG(5),
    REQUEST_USER_INFO(6),
    EXECUTE_AD_AND_GO(7)
}
