/*
 * Fixed-capacity generic ring buffer. front indexes the next element to remove and rear the next
 * free slot, and one slot always stays empty, so equal indexes mean empty and usable capacity is
 * the length minus one. No method is synchronized.
 */
package com.dralevik.datastructure;

import java.util.Arrays;

/**
 * 泛型循环队列。
 *
 * @param <E> 泛型数据类型。
 */
public class CirQueue<E> {
    /**
     * 默认队列长度。
     */
    private final static int Default_size = 10 * 1024 * 1024;

    /**
     * 队头指针。
     */
    private int front;

    /**
     * 队尾指针。
     */
    private int rear;

    /**
     * 用于初始化队列长度。
     */
    private int qsize;

    /**
     * 泛型数组。
     */
    E[] elements;

    /**
     * 新建队列。
     */
    @SuppressWarnings("unchecked")
    public CirQueue() {
        // Allocates 10 * 1024 * 1024 slots up front, even before anything is enqueued.
        qsize = Default_size;
        //因为elements是E泛型数组，所以需要对elements进行类型转换后才能得到新对象
        elements = (E[]) new Object[qsize];
        front = 0;
        rear = 0;
    }

    /**
     * 新建循环队列，自行设置队列长度。
     */
    @SuppressWarnings("unchecked")
    public CirQueue(int size) {
        // A size of 1 makes every EnQueue fail, and a size of 0 makes EnQueue throw
        // ArithmeticException from the modulo.
        qsize = size;
        //因为elements是E泛型数组，所以需要对elements进行类型转换后才能得到新对象
        elements = (E[]) new Object[qsize];
        front = 0;
        rear = 0;
    }

    /**
     * 入队操作。
     *
     * @param obj 对象数据。
     * @return 操作结果。
     */
    public boolean EnQueue(E obj) {
        // 判断队列是否已满
        if ((rear + 1) % elements.length == front) {
            // With length 4, front 0 and rear 3, (3 + 1) % 4 equals front, so the queue counts as
            // full at three elements.
            return false;
        }
        // 添加数据
        elements[rear] = obj;
        // 队尾索引后移
        rear = (rear + 1) % elements.length;  //队尾索引后移
        return true;
    }

    /**
     * 出队列。
     *
     * @return 出队列数值。
     */
    public E DeQueue() {
        //判断队列是否为空
        if (rear == front)
            //如果为空则返回null
            return null;
        //使用临时变量保存front即将移除元素的值
        E obj = elements[front];
        //队头索引后移，如果超过数组长度则取余
        front = (front + 1) % elements.length;
        // The vacated slot keeps its reference until it is overwritten or EmptyQueue runs.
        return obj;
    }

    /**
     * 清空队列。
     */
    public void EmptyQueue() {
        front = 0;
        rear = 0;
        Arrays.fill(elements, null);
    }

    /**
     * 获取当前队列尺寸。
     *
     * @return 队列尺寸。
     */
    public int Size() {
        // Adding the length keeps the difference non-negative after wraparound: length 8, front 6
        // and rear 2 give (2 - 6 + 8) % 8 = 4.
        return (rear - front + elements.length) % elements.length;
    }

    /**
     * 获取当前剩余队列长度。
     *
     * @return 队列长度。
     */
    public int Lenth() {
        // Free slots equal the length minus one minus Size(); for the same example this is 6 - 2 -
        // 1 = 3.
        if (rear >= front) {
            return elements.length - 1 - (rear - front);
        } else {
            return front - rear - 1;
        }
    }

    /**
     * 判断当前队列是否为空。
     *
     * @return 判断结果是否为空。
     */
    public boolean IsEmpty() {
        return rear == front;
    }
}
