/*
 * Stand-in, not part of the app: the answer interface of the device id (OAID) service, which is
 * not available here.
 */
package deviceid;

public interface OaidListener {
    void onIdsAvailable(String oaid);

    void onError(Exception error);
}
