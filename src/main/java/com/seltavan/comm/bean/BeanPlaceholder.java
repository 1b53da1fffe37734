/*
 * Empty final class with no fields or methods.
 */
package com.seltavan.comm.bean;

public final class BeanPlaceholder {
}
