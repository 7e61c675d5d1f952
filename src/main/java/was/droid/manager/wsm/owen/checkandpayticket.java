/*
 * Declares an empty public class in this package; it has no members.
 */
package was.droid.manager.wsm.owen;

public class checkandpayticket {
}
