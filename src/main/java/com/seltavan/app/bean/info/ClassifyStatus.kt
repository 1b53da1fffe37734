/*
 * Pairs a ClassifyParams label text with a nullable endState value.
 */
package com.seltavan.app.bean.info

class ClassifyStatus(var endState: String?, text: String) : ClassifyParams(text)
