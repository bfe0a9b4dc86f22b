/*
 * Returns a new RequestControl on each call; nothing is cached.
 */
package dalnetor.http.httpfactory;

/*http请求工厂*/
public class RequestControlFactory {
    public static IRequestControl getControl() {
        return new RequestControl();
    }
}
