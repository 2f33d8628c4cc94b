package com.yy.yyplaysdk;

/**
 * 上报任务抽象，作为任务执行基类
 *
 */
public abstract class ReportTask implements Comparable {

    /**
     * event name for debug
     */
    protected String eventName = "";

    /**
     * 任务的提交顺序
     */
    private int order;

    /**
     * Leaves eventName as "".
     */
    public ReportTask() {
    }

    /**
     * 构造
     *
     * @param eventName event name for debug
     */
    public ReportTask(String eventName) {
        this.eventName = eventName;
    }

    /**
     * doing some clean job by the subclass override
     */
    public void release() {
    }

    @Override
    public int compareTo(Object another) {
        return compareOrder((ReportTask) another);
    }

    public int compareOrder(ReportTask t) {
        // A lower order sorts first, and TaskEngine numbers tasks in submission order, so the
        // priority queue runs them first-in, first-out.
        return this.order - t.order;
    }

    public abstract void run();

    /**
     * Set by TaskEngine.enqueue. Values set earlier are overwritten.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
