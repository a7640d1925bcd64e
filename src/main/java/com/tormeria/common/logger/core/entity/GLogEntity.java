package com.tormeria.common.logger.core.entity;

/**
 * 一个日志执行器（GLogExcutor）的配置：模块/类型名、级别、JSON 格式化及输出扩展项。
 */
public class GLogEntity {
    private String className = "";
    private String moduleName = "";
    private String typeName = "";
    /** 普通日志级别：0 VERBOSE, 1 DEBUG, 2 INFO, 3 WARN, 4 ERROR */
    private int defaultLevel = 1;
    /** JSON 日志级别，取值同 defaultLevel */
    private int jsonLevel = 1;
    private boolean formatJson = true;
    /** 打印调用栈的层数，0 为不打印 */
    private int traceCount = 0;
    /** 日志总开关关闭时仍输出 */
    private boolean forceShow = false;
    /** 前后输出分隔线 */
    private boolean showDivide = false;
    /** 超长日志分段全部输出；false 时只输出第一段 */
    private boolean showAll = true;
    /** 单条日志分段数上限（每段 LINE_MAX 字符），showAll 时无效 */
    private int maxLengthCount = 3;

    public void initClassName(String className) { this.className = className; }
    public void initModuleName(String moduleName) { this.moduleName = moduleName; }
    public void initTypeName(String typeName) { this.typeName = typeName; }
    public void initDefaultLevel(int defaultLevel) { this.defaultLevel = defaultLevel; }
    public void initJsonLevel(int jsonLevel) { this.jsonLevel = jsonLevel; }
    public void initFormatJson(boolean formatJson) { this.formatJson = formatJson; }
    public void initTraceCount(int traceCount) { this.traceCount = traceCount; }
    public void initForceShow(boolean forceShow) { this.forceShow = forceShow; }
    public void initShowDivide(boolean showDivide) { this.showDivide = showDivide; }
    public void initShowAll(boolean showAll) { this.showAll = showAll; }
    public void initMaxLengthCount(int maxLengthCount) { this.maxLengthCount = maxLengthCount; }

    public String getClassName() { return className; }
    public String getModuleName() { return moduleName; }
    public String getTypeName() { return typeName; }
    public int getDefaultLevel() { return defaultLevel; }
    public int getJsonLevel() { return jsonLevel; }
    public boolean isFormatJson() { return formatJson; }
    public int getTraceCount() { return traceCount; }
    public boolean isForceShow() { return forceShow; }
    public boolean isShowDivide() { return showDivide; }
    public boolean isShowAll() { return showAll; }
    public int getMaxLengthCount() { return maxLengthCount; }
}
