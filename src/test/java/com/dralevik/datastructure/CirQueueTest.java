/*
 * Exercises CirQueue's first-in-first-out order, its full and empty limits, its free-space count
 * and its reuse after EmptyQueue.
 */
package com.dralevik.datastructure;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CirQueueTest {

    @Test
    public void firstInFirstOut() {
        CirQueue<Byte> queue = new CirQueue<Byte>(8);
        queue.EnQueue((byte) 1);
        queue.EnQueue((byte) 2);
        assertEquals(Byte.valueOf((byte) 1), queue.DeQueue());
        assertEquals(Byte.valueOf((byte) 2), queue.DeQueue());
    }

    @Test
    public void fullQueueRefusesAndEmptyQueueGivesNull() {
        CirQueue<Byte> queue = new CirQueue<Byte>(3);
        assertTrue(queue.EnQueue((byte) 1));
        assertTrue(queue.EnQueue((byte) 2));
        // A queue built with 3 holds only 2 items, and the third EnQueue returns false instead of
        // overwriting.
        assertFalse(queue.EnQueue((byte) 3));
        queue.DeQueue();
        queue.DeQueue();
        assertNull(queue.DeQueue());
    }

    @Test
    public void lenthIsTheFreeSpaceAlsoWhenRearHasWrapped() {
        CirQueue<Byte> queue = new CirQueue<Byte>(4);
        queue.EnQueue((byte) 1);
        queue.EnQueue((byte) 2);
        // Lenth counts free space, not items: 4 slots hold at most 3, 2 are in use, so 1 is left.
        assertEquals(1, queue.Lenth());
        queue.DeQueue();
        queue.DeQueue();
        queue.EnQueue((byte) 3);
        queue.EnQueue((byte) 4);
        // Two dequeues and two enqueues make the rear wrap round, and the count must still come
        // out as 1.
        assertEquals(1, queue.Lenth());
    }

    @Test
    public void emptiedQueueCanBeUsedAgain() {
        CirQueue<Byte> queue = new CirQueue<Byte>(4);
        queue.EnQueue((byte) 1);
        // After EmptyQueue the queue accepts items again, and Size counts only the new one.
        queue.EmptyQueue();
        assertTrue(queue.IsEmpty());
        assertTrue(queue.EnQueue((byte) 2));
        assertEquals(1, queue.Size());
        assertEquals(Byte.valueOf((byte) 2), queue.DeQueue());
    }
}
