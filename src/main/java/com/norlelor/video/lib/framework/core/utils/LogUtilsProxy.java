/*
 * Adapts LogUtils to the ILog interface by forwarding each call's tag and message arguments to a
 * LogUtils method, so code that depends on ILog logs through LogUtils.
 */
package com.norlelor.video.lib.framework.core.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.module.utils.LogUtils.ILog;

public class LogUtilsProxy implements ILog
{
    @Override
    public void v(String tag, Object... msg)
    {
        AppMethodBeat.i(481);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable e)
        { }
        // There is no separate verbose path; verbose messages are sent to LogUtils.d.
        LogUtils.d(tag, msg);
        AppMethodBeat.o(481);
    }

    @Override
    public void d(String tag, Object... msg)
    {
        AppMethodBeat.i(488);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable e)
        { }
        // The message arguments are handed on as the same varargs array.
        LogUtils.d(tag, msg);
        AppMethodBeat.o(488);
    }

    @Override
    public void i(String tag, Object... msg)
    {
        AppMethodBeat.i(498);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable e)
        { }
        LogUtils.i(tag, msg);
        AppMethodBeat.o(498);
    }

    @Override
    public void w(String tag, Object... msg)
    {
        AppMethodBeat.i(507);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable e)
        { }
        LogUtils.w(tag, msg);
        AppMethodBeat.o(507);
    }

    @Override
    public void e(String tag, Object... msg)
    {
        AppMethodBeat.i(519);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable e)
        { }
        LogUtils.e(tag, msg);
        AppMethodBeat.o(519);
    }

    @Override
    public void e(String tag, Throwable e)
    {
        AppMethodBeat.i(529);
        try
        {
            System.lineSeparator();
        }
        catch (Throwable te)
        { }
        // The throwable is passed with an empty message string, since this overload receives no
        // message arguments.
        LogUtils.e(tag, "" ,e);
        AppMethodBeat.o(529);
    }
}
