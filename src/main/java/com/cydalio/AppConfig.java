/*
 * Holds one compile-time flag, DEBUG, which is fixed at false.
 */
package com.cydalio;

public final class AppConfig {

    /**
     * 是否调试模式
     */
    public static final boolean DEBUG = false;
}
