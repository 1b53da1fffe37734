/*
 * Declares one back-navigation hook; BaseActivity implements it.
 */
package app.mvp.base;

public interface BackPressHandler {

    void handleBack();
}
