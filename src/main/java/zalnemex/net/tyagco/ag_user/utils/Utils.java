/*
 * Declares an empty class with no members.
 */
package zalnemex.net.tyagco.ag_user.utils;

public class Utils {
}
