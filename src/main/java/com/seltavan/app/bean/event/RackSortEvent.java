/*
 * An empty final class with no fields, so an instance carries nothing beyond its type.
 */
package com.seltavan.app.bean.event;

public final class RackSortEvent {
}
