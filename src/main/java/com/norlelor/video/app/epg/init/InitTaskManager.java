/*
 * Decides when each startup task reaches JobManager, based on its mode, its phase and the shared
 * currentStage. dispatchTask looks up the task's config, sets the job's thread and priority
 * through applyTaskConfig, and then either enqueues the job at once or holds it back. Held mode-0
 * and mode-1 jobs sit in deferredJobs until enqueueDeferredJobs flushes them. Held mode-2 jobs sit
 * in pendingJobs until startPendingJobDrain feeds them out one by one. Ids of blocking tasks are
 * recorded per phase, so enqueueWaitingJob can enqueue a barrier job that depends on them, and
 * reportTaskTimes sends the recorded per-stage timings as one pingback.
 */
package com.norlelor.video.app.epg.init;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobPriority;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InitTaskManager
{
  /**
   * Guards currentStage while dispatchTask compares a mode-0 or mode-1 task's phase against it.
   */
  static Object lock = new Object();
  /**
   * The stage reached so far. A mode-0 or mode-1 task runs at once only if its phase is at most
   * this value, and a mode-2 task runs at once only from stage 2. It also picks which id list
   * enqueueWaitingJob depends on.
   */
  static int currentStage = 0;
  
  public static void dispatchTask(Pair<Integer, JobRequest.Builder> task)
  {
    AppMethodBeat.i(3006);
    int msg = task.first.intValue();
    JobRequest.Builder builder = task.second;
    // For example, a task with mode 0 and phase 1, dispatched while currentStage is 0, gets
    // BLOCKING priority, its id goes into delayedTaskIds, and since 1 <= 0 fails its built job
    // lands in deferredJobs.
    TaskConfigTable.TaskConfig config = TaskConfigTable.getConfig(msg);
    applyTaskConfig(builder, config);
    // Enqueue right away once the task's phase has been reached; otherwise mode-2 tasks wait for the drain
    // and mode-0 or mode-1 tasks are kept in deferredJobs until the barrier moves the stage on
    boolean notifyPhase = false;
    if (config.mode == 0)
    {
      // Ids are recorded even when the job is enqueued at once, so a barrier built later still
      // depends on them.
      if (config.phase == 0) {
        immediateTaskIds.add(Integer.valueOf(msg));
      } else if (config.phase == 1) {
        delayedTaskIds.add(Integer.valueOf(msg));
      }
      synchronized (lock)
      {
        if (config.phase <= currentStage) {
          notifyPhase = true;
        }
      }
    }
    else if (config.mode == 1)
    {
      synchronized (lock)
      {
        if (config.phase <= currentStage) {
          notifyPhase = true;
        }
      }
    }
    else
    {
      // Any mode other than 0 and 1 lands here and runs at once only from stage 2 onward.
      notifyPhase = currentStage >= 2;
    }
    if (notifyPhase) {
      JobManager.getInstance().enqueue(builder.build());
    } else if (config.mode == 2) {
      synchronized (pendingJobs)
      {
        pendingJobs.add(builder.build());
      }
    } else if (config.mode == 0 || config.mode == 1) {
      synchronized (deferredJobs)
      {
        deferredJobs.add(builder.build());
      }
    }
    AppMethodBeat.o(3006);
  }
  
  private static void applyTaskConfig(JobRequest.Builder builder, TaskConfigTable.TaskConfig config) {
    // A task with apmEnabled runs on the UI thread, synchronously when preload is also set; any
    // other task runs in the background. Modes 0, 1 and 2 map to BLOCKING, NON_BLOCKING and IDLE,
    // and any other mode leaves the builder's priority as it was.
    AppMethodBeat.i(3014);
    if (config.apmEnabled) {
      if (config.preload) {
        builder.setThread(RunningThread.UI_THREAD_SYNC);
      } else {
        builder.setThread(RunningThread.UI_THREAD);
      }
    } else {
      builder.setThread(RunningThread.BACKGROUND_THREAD);
    }
    switch (config.mode) {
      case 0:
        builder.setTaskPriority(JobPriority.BLOCKING);
        break;
      case 1: 
        builder.setTaskPriority(JobPriority.NON_BLOCKING);
        break;
      case 2: 
        builder.setTaskPriority(JobPriority.IDLE);
    }
    // Only jobs of phase 0 are marked noClear.
    if (config.phase == 0) {
      builder.noClear();
    }
    AppMethodBeat.o(3014);
  }
  
  /**
   * Ids of mode-0 tasks of phase 0, which the barrier depends on while currentStage is 0.
   */
  private static List<Integer> immediateTaskIds = new ArrayList();
  /**
   * Ids of mode-0 tasks of phase 1, which the barrier depends on at any stage other than 0.
   * clearDelayedTaskIds empties this list.
   */
  private static List<Integer> delayedTaskIds = new ArrayList();
  /**
   * Mode-2 jobs held back until startPendingJobDrain feeds them out; access is locked on the list
   * itself.
   */
  private static List<JobRequest> pendingJobs = new LinkedList();
  
  public static void enqueueWaitingJob() {
    AppMethodBeat.i(3024);
    // Stage 0 waits on the phase-0 blocking ids, and any other stage waits on the phase-1 ids.
    List<Integer> jobsId = currentStage == 0 ? immediateTaskIds : delayedTaskIds;
    LogUtils.e("InitTaskManager", new Object[] { "wait for :", jobsId });
    WaitForTasksJob job = new WaitForTasksJob();
    JobRequest.Builder req = new JobRequest.Builder();
    // The barrier runs on a background thread. Dependencies are added only when the list is
    // non-empty, so with no blocking ids the barrier depends on nothing.
    req.addJob(job).setTaskPriority(JobPriority.BARRIER).setThread(RunningThread.BACKGROUND_THREAD);
    if (!ListUtils.isEmpty(jobsId)) {
      req.dependOn(jobsId);
    }
    JobManager.getInstance().enqueue(req.build());
    // The WaitForTasksJob barrier is already in the queue before awaitInit is called on
    // ApplicationInitLock.
    ApplicationInitLock.getInstance().awaitInit();
    AppMethodBeat.o(3024);
  }
  
  /**
   * The ids of the blocking (mode 0) tasks dispatched so far for phase 0 or 1; none for others.
   */
  static List<Integer> getBlockingTaskIds(int phase) {
    List<Integer> ids = phase == 0 ? immediateTaskIds : phase == 1 ? delayedTaskIds : null;
    // Returns a fresh list, so callers can change it without touching the recorded ids.
    return ids == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ids);
  }
  
  /**
   * Mode-0 and mode-1 jobs dispatched before their phase was reached. Access is locked on the list
   * itself, and enqueueDeferredJobs empties it.
   */
  static List<JobRequest> deferredJobs = new LinkedList();
  
  /**
   * Enqueues the mode-0 and mode-1 tasks dispatched before their phase was reached.
   */
  static void enqueueDeferredJobs() {
    // The lock is held across both enqueueing and clearing. A job that dispatchTask adds in the
    // meantime waits, so it is neither wiped by clear() nor enqueued twice.
    synchronized (deferredJobs)
    {
      for (JobRequest request : deferredJobs) {
        JobManager.getInstance().enqueue(request);
      }
      deferredJobs.clear();
    }
  }
  
  /**
   * Keyed by 0, 1 and 2 for reportTaskTimes; each inner map goes from a string key to a long.
   */
  static Map<Integer, Map<String, Long>> taskTimeRecords = new HashMap();
  
  public static void reportTaskTimes() {
    AppMethodBeat.i(3032);
    // Keys 0, 1 and 2 are each serialized to JSON with fastjson and sent, together with the ct and
    // t fields, in one pingback.
    Map<String, String> map = new HashMap(3);
    map.put("p_tpname", JSON.toJSONString(taskTimeRecords.get(Integer.valueOf(0))));
    map.put("p_tdname", JSON.toJSONString(taskTimeRecords.get(Integer.valueOf(1))));
    map.put("p_tdid", JSON.toJSONString(taskTimeRecords.get(Integer.valueOf(2))));
    map.put("ct", "timerecord_tasks");
    map.put("t", "11");
    PingBack.getInstance().postPingBackToLongYuan(map);
    AppMethodBeat.o(3032);
  }
  
  // After 3 s, enqueues one pending job every 50 ms until the list is empty
  public static void startPendingJobDrain() {
    AppMethodBeat.i(3040);
    // interval(3000, 50) emits its first tick after 3000 ms and then one every 50 ms. With three
    // pending jobs, they go out at 3000, 3050 and 3100 ms, and the tick at 3150 ms finds the list
    // empty and disposes the stream.
    Observable.interval(3000L, 50L, TimeUnit.MILLISECONDS).observeOn(Schedulers.computation()).subscribeOn(Schedulers.computation()).subscribe(new Observer<Long>()
    {
      // Kept from onSubscribe so that onTick can stop the interval itself once the list is empty.
      Disposable disposable;
      
      public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
      }
      
      public void onTick(Long tick) {
        AppMethodBeat.i(2965);
        LogUtils.i("InitTaskManager", "stabilizer work ");
        JobRequest request = null;
        // Only removing the head happens under the lock; JobManager.enqueue is called after the
        // lock is released.
        synchronized (InitTaskManager.pendingJobs) {
          if (!ListUtils.isEmpty(InitTaskManager.pendingJobs)) {
            JobRequest j = InitTaskManager.pendingJobs.get(0);
            request = j;
            InitTaskManager.pendingJobs.remove(request);
          } else {
            // Disposing ends this subscription for good, so jobs added to pendingJobs afterwards
            // are not picked up by it.
            this.disposable.dispose();
            AppMethodBeat.o(2965);
            return;
          }
        }
        LogUtils.i("InitTaskManager", new Object[] { "enqueue job :", Integer.valueOf(request.getId()) });
        JobManager.getInstance().enqueue(request);
        AppMethodBeat.o(2965);
      }
      
      public void onNext(Long tick) {
        AppMethodBeat.i(2990);
        onTick(tick);
        AppMethodBeat.o(2990);
      }
      
      // Errors and completion are both ignored.
      public void onError(Throwable e) {}
      
      public void onComplete() {}
    });
    AppMethodBeat.o(3040);
  }
  
  /**
   * With this list empty, a barrier built later at any stage other than 0 depends on no ids.
   */
  public static void clearDelayedTaskIds() {
    AppMethodBeat.i(3048);
    delayedTaskIds.clear();
    AppMethodBeat.o(3048);
  }
}
