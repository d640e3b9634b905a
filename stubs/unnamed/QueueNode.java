package unnamed;

/**
 * Stand-in for the node type NodeQueue's library queues: one link of the queue's chain, next being
 * the node enqueued after it.
 */
public class QueueNode {
    QueueNode next;
}
