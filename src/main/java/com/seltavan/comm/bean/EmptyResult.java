/*
 * Empty class with no members, available as a type argument.
 */
package com.seltavan.comm.bean;

public class EmptyResult {
}
