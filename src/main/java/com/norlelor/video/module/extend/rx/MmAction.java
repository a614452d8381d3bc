package com.norlelor.video.module.extend.rx;

/**
 * Work done with a module once it is found: takes the module, returns the result.
 */
public interface MmAction<T, R> {
    R execute(T module);
}
