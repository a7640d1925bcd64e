/*
 * Lists the integer status codes that both shells pass to bleShellOnStatusChanged through
 * setShellStatus.
 */
package com.lordanix.siflicore.shell;

/**
 * shell 的工作状态
 */
public class SFSppShellStatus {
    public static final int NONE = 0;
    public static final int SEARCH_AND_CONNECTING = 1;              //搜索连接或重连中
    public static final int MODULE_WORKING = 2;                     //记录module工作中
}
