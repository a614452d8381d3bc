package com.norlelor.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module implementation: the interfaces it serves (api), its module name (value; when
 * empty, the @ModuleApi name of its first api), whether it is a v2 module, and the process it
 * lives in ("" for the main process, "ALL" for every process). ModuleRegisters registers the
 * marked classes at application start.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String[] value() default {};

    Class<?>[] api() default {};

    boolean v2() default false;

    String process() default "";
}
