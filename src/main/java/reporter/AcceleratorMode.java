package reporter;

/**
 * 文件名：AcceleratorMode.java
 *
 * 概要: 加速模式
 */
public enum AcceleratorMode {

    /**
     * 自动加速.
     */
    AUTOMATIC,
    /**
     * 硬件加速类型.
     */
    HARDWARE,
    /**
     * 软件加速类型.
     */
    SOFTWARE,
    ;
}
