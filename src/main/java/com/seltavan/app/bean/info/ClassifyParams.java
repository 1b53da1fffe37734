/*
 * Base holder for a classify name, extended by ClassifyGender and ClassifyType; its accessors are
 * final, so subclasses cannot override them.
 */
package com.seltavan.app.bean.info;

public class ClassifyParams {

    private String classifyName;

    public ClassifyParams(String classifyName) {
        this.classifyName = classifyName;
    }

    public final String getClassifyName() {
        return classifyName;
    }

    public final void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

}
