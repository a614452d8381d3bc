/*
 * Start/stop contract; start reports whether monitoring actually began.
 */
package app.logpush.upload;

public interface MonitorControl {
    boolean start();
    void stop();
}
