/*
 * Callbacks for a request outcome: response text on success, an integer code on failure.
 */
package zalnemex.net.tyagco.login.entity;

public interface IOnResponseListener {

    void OnResponsSuccess(Object tag,String result);
    void OnResponseFault(Object tag,int result);

}
