package unnamed;

/**
 * 线程安全的先进先出节点队列，提供入队、出队服务
 */
public final class NodeQueue {
    private QueueNode head;
    private QueueNode tail;

    /**
     * Enqueue the given Node
     */
    public synchronized void enqueue(QueueNode node) {
        if (node == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // A null tail must mean a null head. A head without a tail means the links are
        // inconsistent.
        if (tail != null) {
            tail.next = node;
            tail = node;
        } else {
            if (head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            tail = node;
            head = tail;
        }

        // Wakes threads blocked in pollWithTimeout.
        notifyAll();
    }

    /**
     * Removes and returns the head of the queue or returns null if queue is empty
     */
    public synchronized QueueNode poll() {
        QueueNode node = head;

        if (head != null) {
            head = head.next;
            // Removing the last node clears the tail too, keeping the pair consistent.
            if (head == null) {
                tail = null;
            }
        }

        return node;
    }

    /**
     * Waits up to the given time if the queue is empty, then removes and returns the head or null
     */
    public synchronized QueueNode pollWithTimeout(int timeout) throws InterruptedException {
        if (head == null) {
            // Waits at most once, in milliseconds; 0 waits until notified. It can still return
            // null after a timeout, or when another thread took the node first.
            wait(timeout);
        }

        return poll();
    }
}
