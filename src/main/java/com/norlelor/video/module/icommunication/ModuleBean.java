package com.norlelor.video.module.icommunication;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to a module over the module bus: the module id (its @ModuleApi id), the action id
 * (the @Method id) and the named arguments ("arg0", "arg1", ...). Beans come from a small pool:
 * obtain takes one, release clears it and gives it back.
 */
public class ModuleBean {
    private static final int MAX_POOL_SIZE = 10;
    private static final Object sPoolLock = new Object();
    private static ModuleBean sPool;
    private static int sPoolSize;

    private int module;
    private int action;
    private final Map<String, Object> args = new HashMap<>();
    private ModuleBean next;

    private ModuleBean() {
    }

    public static ModuleBean obtain(int module, int action) {
        ModuleBean bean = null;
        synchronized (sPoolLock) {
            if (sPool != null) {
                bean = sPool;
                sPool = bean.next;
                bean.next = null;
                sPoolSize--;
            }
        }
        if (bean == null) {
            bean = new ModuleBean();
        }
        bean.module = module;
        bean.action = action;
        return bean;
    }

    /** Clears the bean and returns it to the pool; it must not be used afterwards. */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.release();
        }
    }

    public void release() {
        module = 0;
        action = 0;
        args.clear();
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public int getModule() {
        return module;
    }

    public int getAction() {
        return action;
    }

    public ModuleBean putArg(String name, Object value) {
        args.put(name, value);
        return this;
    }

    public Object getArg(String name) {
        return args.get(name);
    }
}
