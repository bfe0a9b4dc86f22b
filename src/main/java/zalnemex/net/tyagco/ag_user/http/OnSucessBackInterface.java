/*
 * Callback receiving a result object and an int fun value.
 */
package zalnemex.net.tyagco.ag_user.http;

public interface OnSucessBackInterface {
    void onSucess(Object result, int fun);
}
