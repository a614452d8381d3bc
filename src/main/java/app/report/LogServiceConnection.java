/*
 * An Android ServiceConnection that can also be started with a Context and an ILogServiceListener.
 */
package app.report;

import android.content.Context;
import android.content.ServiceConnection;

import com.norlelor.report.sdk.core.log.ILogServiceListener;

public interface LogServiceConnection extends ServiceConnection {
    void start(Context context, ILogServiceListener iLogServiceListener);
}
