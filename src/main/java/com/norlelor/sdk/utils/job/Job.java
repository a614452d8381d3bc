package com.norlelor.sdk.utils.job;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work on one piece of data. run calls onRun; the job ends when it calls
 * notifyJobSuccess or notifyJobFail, which tell the listener and, on success, run the jobs
 * linked after it with the same controller. A cancelled controller stops linked jobs from
 * starting.
 */
public abstract class Job<T> {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;

    public interface JobListener<T> {
        void onJobDone(Job<T> job);
    }

    private final String mName;
    private T mData;
    private final JobListener<T> mListener;
    private volatile int mState = STATE_IDLE;
    private JobError mError;
    private final List<Job<T>> mNextJobs = new ArrayList<>();

    public Job(String name, T data, JobListener<T> listener) {
        this.mName = name;
        this.mData = data;
        this.mListener = listener;
    }

    public String getName() {
        return mName;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public int getState() {
        return mState;
    }

    public JobError getError() {
        return mError;
    }

    public void link(Job<T> next) {
        synchronized (mNextJobs) {
            mNextJobs.add(next);
        }
    }

    public void run(JobController controller) {
        mState = STATE_RUNNING;
        onRun(controller);
    }

    public abstract void onRun(JobController controller);

    protected void notifyJobSuccess(JobController controller) {
        mState = STATE_SUCCESS;
        if (mListener != null) {
            mListener.onJobDone(this);
        }
        List<Job<T>> next;
        synchronized (mNextJobs) {
            next = new ArrayList<>(mNextJobs);
        }
        for (Job<T> job : next) {
            if (controller != null && controller.isCancelled()) {
                break;
            }
            job.run(controller);
        }
    }

    protected void notifyJobFail(JobController controller, JobError error) {
        mError = error;
        mState = STATE_FAIL;
        if (mListener != null) {
            mListener.onJobDone(this);
        }
    }

    @Override
    public String toString() {
        return "Job{" + mName + ", state=" + mState + ", data=" + mData + "}";
    }
}
