/*
 * Pairs a ContentView with a string tag and an int index, all set once in the constructor and only
 * read afterwards. toString prints the tag, the visible flag and the content.
 */
package com.norlelor.video.lib.share.sdk.player.content;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ContentHolder {
    /**
     * Both type parameters are wildcards, so one holder type can carry a view with any data and
     * item types.
     */
    private ContentView<?, ?> content;
    private int index;
    private String tag;
    private boolean visible = false;

    public ContentHolder(String tag, int index, ContentView<?, ?> content) {
        this.content = content;
        this.tag = tag;
        this.index = index;
    }

    public ContentView<?, ?> getContent() {
        return this.content;
    }

    public String getTag() {
        return this.tag;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(9319);
        // The index is not part of this text, so two holders that differ only in index print
        // alike.
        String text = "ContentHolder{tag='" + this.tag + "', visible=" + this.visible + ", content=" + this.content + '}';
        AppMethodBeat.o(9319);
        return text;
    }
}
