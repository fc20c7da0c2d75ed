package com.cydalio.base.entity;

import java.io.Serializable;

/**
 * 地区。
 */
public class Area implements Serializable {
}
