/*
 * Pairs a ClassifyParams label text with nullable start and end string bounds.
 */
package com.seltavan.app.bean.info

class ClassifyWord(
    var start: String?, var end: String?, text: String
) : ClassifyParams(text)
