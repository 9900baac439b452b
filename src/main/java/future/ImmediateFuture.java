/*
 * A final FutureBase subclass that adds no members.
 */
package future;

public final class ImmediateFuture extends FutureBase {
}
