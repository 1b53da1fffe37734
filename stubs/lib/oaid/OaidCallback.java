// Stand-in for the app's OAID lookup callback (see OaidHelper).
package oaid;

public abstract class OaidCallback {

    public abstract void onSuccess(String oaid);

    public abstract void onFailure(Exception e);
}
