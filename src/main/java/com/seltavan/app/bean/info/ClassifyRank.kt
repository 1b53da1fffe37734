/*
 * Pairs a ClassifyParams label text with a nullable rankType value.
 */
package com.seltavan.app.bean.info

class ClassifyRank(var rankType: String?, text: String) : ClassifyParams(text)
