/*
 * Records the type argument a subclass supplies, so new TypeWrapper<List<String>>(){} keeps
 * List<String> as a Type at run time.
 */
package com.alibaba.android.arouter.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeWrapper<T> {
    protected final Type type;

    protected TypeWrapper() {
        AppMethodBeat.i(35636);
        // Reads the direct superclass, so a raw subclass, or a subclass of a subclass, fails this
        // cast.
        this.type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        AppMethodBeat.o(35636);
    }

    public Type getType() {
        return type;
    }
}
