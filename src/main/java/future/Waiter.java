package future;

public final class Waiter {

    /**
     * Shared sentinel; it holds no thread.
     */
    public static final Waiter NONE = new Waiter(0);
    // Field names are looked up reflectively by UnsafeHelper.
    public volatile Thread a;
    public volatile Waiter b;

    /**
     * Records whichever thread runs this constructor.
     */
    public Waiter() {
        Thread thread = Thread.currentThread();
        AbstractFutureState.HELPER.setThread(this, thread);
    }

    // Creates the sentinel without registering the current thread.
    public Waiter(int i) {}
}
