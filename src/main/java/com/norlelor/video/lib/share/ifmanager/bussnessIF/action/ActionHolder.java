package com.norlelor.video.lib.share.ifmanager.bussnessIF.action;

/**
 * One open-play action a module offers: the action's key ("ACTION_PLAYVIDEO", the part of the
 * broadcast action after ".action.") and the BaseAction that carries it out.
 */
public class ActionHolder {
    private final String key;
    private final BaseAction action;

    public ActionHolder(String key, BaseAction action) {
        this.key = key;
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public BaseAction getAction() {
        return action;
    }
}
