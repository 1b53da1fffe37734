/*
 * Extends ClassifyParams with a string classifyId and passes the name to the superclass
 * constructor, which stores it.
 */
package com.seltavan.app.bean.info;

public final class ClassifyType extends ClassifyParams {

    private String classifyId;

    public ClassifyType(String classifyId, String classifyName) {
        super(classifyName);
        this.classifyId = classifyId;
    }

    public final String getClassifyId() {
        return classifyId;
    }

    public final void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

}
