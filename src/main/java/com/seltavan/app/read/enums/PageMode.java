package com.seltavan.app.read.enums;

/**
 * The constant order fixes ordinal(), so reordering changes any ordinal stored for these values.
 */
public enum PageMode {
    COVER, //覆盖
    VERTICAL, //上下
    SCROLL, //滚动
    SIMULATE, //模拟仿真
    NONE //无动画效果
}
