/*
 * Registers, through the @Module annotation, the factory that hands out account interfaces. One
 * lazily created instance is published by double-checked locking. getInterface returns a new
 * AccountApiDelegate for AccountApiManager.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.interfaceimpl;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.api.IAccountFactory;
import com.norlelor.video.account.api.interfaces.AccountApiManager;

/**
 * 接口实现工厂类
 *
 */
@Module(api = IAccountFactory.class, value = "AccountInterface", v2 = true)
public class AccountInterfaceFactoryImpl extends BaseAccountInterfaceModule implements IAccountFactory
{
    /**
     * Volatile, so a thread that sees the field as non-null also sees a fully constructed object;
     * the unlocked first check relies on this.
     */
    private volatile static AccountInterfaceFactoryImpl instance;

    private AccountInterfaceFactoryImpl() {

    }

    public static AccountInterfaceFactoryImpl getInstance() {
        AppMethodBeat.i(12261);
        if (instance == null) {
            synchronized (AccountInterfaceFactoryImpl.class) {
                if (instance == null) {
                    instance = new AccountInterfaceFactoryImpl();
                }
            }
        }
        AccountInterfaceFactoryImpl accountInterfaceFactoryImpl = instance;
        AppMethodBeat.o(12261);
        return accountInterfaceFactoryImpl;
    }

    @Override
    public <T> T getInterface(Class<T> cls)
    {
        AppMethodBeat.i(12275);
        // Class objects are compared by identity, so a subtype or any other interface does not
        // match.
        if(cls == AccountApiManager.class)
        {
            @SuppressWarnings("unchecked")
            T t = (T) new AccountApiDelegate();
            AppMethodBeat.o(12275);
            return t;
        }
        AppMethodBeat.o(12275);
        // Every class other than AccountApiManager gets null, so callers must check the result.
        return null;
    }


}
