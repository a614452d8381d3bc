// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): fills a Filter
// from the app's string-array resources; the first item of each array is the keyword, the others
// are its synonyms.
package com.norlelor.tv.voice.service;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceSemanticTranslator {
    private final Context context;
    private final Class<?> arrayClass;
    private final Filter filter;

    public ResourceSemanticTranslator(Context context, Class<?> arrayClass, Filter filter) {
        this.context = context;
        this.arrayClass = arrayClass;
        this.filter = filter;
    }

    public void prepare() {
        for (Field field : arrayClass.getFields()) {
            try {
                String[] items = context.getResources().getStringArray(field.getInt(null));
                for (int i = 1; i < items.length; i++) {
                    filter.addSynonym(items[i], items[0]);
                }
            } catch (Exception e) {
                // not a string array
            }
        }
    }
}
