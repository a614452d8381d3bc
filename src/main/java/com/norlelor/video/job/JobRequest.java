package com.norlelor.video.job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What JobManager is asked to run: the job, the ids it completes when done (others depend on
 * them), the ids it waits for, the delays, a repeat period, the thread and the priorities.
 * <ul>
 * <li>dependOn: runs when every listed id has completed once.</li>
 * <li>orDelay(delayIsTimeout, delay): with dependencies, runs when they complete or when the
 * delay has passed since enqueue, whichever comes first; a job without dependencies is held back
 * by the delay unless delayIsTimeout is set.</li>
 * <li>delayAfter / delayAfterDependant: runs the delay after the dependencies complete.</li>
 * <li>setRepeat: runs again every period until cancelled.</li>
 * </ul>
 */
public class JobRequest {
    private final Job mJob;
    private final List<Integer> mIds;
    private final String mName;
    private final List<Integer> mDependencies;
    private final long mOrDelay;
    private final boolean mDelayIsTimeout;
    private final long mDelayAfterDependencies;
    private final boolean mRepeat;
    private final long mRepeatPeriod;
    private final RunningThread mThread;
    private final JobPriority mTaskPriority;
    private final JobPriority mThreadPriority;
    private final boolean mNoClear;

    private JobRequest(Builder builder) {
        mJob = builder.job;
        mIds = Collections.unmodifiableList(new ArrayList<>(builder.ids));
        mName = builder.name;
        mDependencies = Collections.unmodifiableList(new ArrayList<>(builder.dependencies));
        mOrDelay = builder.orDelay;
        mDelayIsTimeout = builder.delayIsTimeout;
        mDelayAfterDependencies = builder.delayAfterDependencies;
        mRepeat = builder.repeat;
        mRepeatPeriod = builder.repeatPeriod;
        mThread = builder.thread;
        mTaskPriority = builder.taskPriority;
        mThreadPriority = builder.threadPriority;
        mNoClear = builder.noClear;
    }

    public static JobRequest from(Job job) {
        return new Builder().addJob(job).build();
    }

    /** A request completing id that runs after dependencyId completes. */
    public static JobRequest from(int id, Job job, int dependencyId) {
        return new Builder().addId(id).addJob(job).dependOn(Collections.singletonList(dependencyId)).build();
    }

    public Job getJob() {
        return mJob;
    }

    /** The first id of the request, 0 when it has none. */
    public int getId() {
        return mIds.isEmpty() ? 0 : mIds.get(0);
    }

    public List<Integer> getIds() {
        return mIds;
    }

    public String getName() {
        return mName != null ? mName : (mJob == null ? "null" : mJob.getClass().getName());
    }

    public List<Integer> getDependencies() {
        return mDependencies;
    }

    public long getOrDelay() {
        return mOrDelay;
    }

    public boolean isDelayTimeout() {
        return mDelayIsTimeout;
    }

    public long getDelayAfterDependencies() {
        return mDelayAfterDependencies;
    }

    public boolean isRepeat() {
        return mRepeat && mRepeatPeriod > 0;
    }

    public long getRepeatPeriod() {
        return mRepeatPeriod;
    }

    public RunningThread getThread() {
        return mThread;
    }

    public JobPriority getTaskPriority() {
        return mTaskPriority;
    }

    public JobPriority getThreadPriority() {
        return mThreadPriority;
    }

    /** Set for the start jobs of phase 0. */
    public boolean isNoClear() {
        return mNoClear;
    }

    @Override
    public String toString() {
        return "JobRequest{" + getName() + ", ids=" + mIds + ", dependOn=" + mDependencies + "}";
    }

    public static class Builder {
        private Job job;
        private final List<Integer> ids = new ArrayList<>();
        private String name;
        private final List<Integer> dependencies = new ArrayList<>();
        private long orDelay = -1;
        private boolean delayIsTimeout;
        private long delayAfterDependencies;
        private boolean repeat;
        private long repeatPeriod;
        private RunningThread thread = RunningThread.BACKGROUND_THREAD;
        private JobPriority taskPriority = JobPriority.NORMAL;
        private JobPriority threadPriority = JobPriority.NORMAL;
        private boolean noClear;

        public Builder addJob(Job job) {
            this.job = job;
            return this;
        }

        public Builder addId(int id) {
            ids.add(id);
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder dependOn(List<Integer> ids) {
            if (ids != null) {
                dependencies.addAll(ids);
            }
            return this;
        }

        public Builder orDelay(boolean delayIsTimeout, long delay) {
            this.delayIsTimeout = delayIsTimeout;
            this.orDelay = delay;
            return this;
        }

        public Builder delayAfter(long delay, List<Integer> ids) {
            dependOn(ids);
            return delayAfterDependant(delay);
        }

        public Builder delayAfterDependant(long delay) {
            this.delayAfterDependencies = delay;
            return this;
        }

        public Builder setRepeat(boolean repeat, long period) {
            this.repeat = repeat;
            this.repeatPeriod = period;
            return this;
        }

        public Builder setThread(RunningThread thread) {
            if (thread != null) {
                this.thread = thread;
            }
            return this;
        }

        public Builder setTaskPriority(JobPriority priority) {
            if (priority != null) {
                this.taskPriority = priority;
            }
            return this;
        }

        public Builder setThreadPriority(JobPriority priority) {
            if (priority != null) {
                this.threadPriority = priority;
            }
            return this;
        }

        public Builder noClear() {
            this.noClear = true;
            return this;
        }

        public JobRequest build() {
            return new JobRequest(this);
        }
    }
}
