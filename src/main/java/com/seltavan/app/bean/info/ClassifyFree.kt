/*
 * Pairs a ClassifyParams label text with a nullable payState value.
 */
package com.seltavan.app.bean.info

class ClassifyFree(var payState: String?, text: String) : ClassifyParams(text)
