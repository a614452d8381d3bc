/*
 * Both getRepository and create return the one DetailRepository built when the class loads, so
 * every caller shares that instance.
 */
package com.norlelor.video.lib.share.detail.repository;

/**
 * Gives the detail pages' one repository.
 */
public class DetailRepositoryFactory {
    private static final DetailRepository sRepository = new DetailRepository();

    public static DetailRepository getRepository() {
        return sRepository;
    }

    public static DetailRepository create() {
        return sRepository;
    }
}
