package com.norlelor.report.sdk.core.upload.feedback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a NewFeedback field that goes into the feedback form under keyName.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FeedbackFieldAnnotation {
    String keyName();
}
