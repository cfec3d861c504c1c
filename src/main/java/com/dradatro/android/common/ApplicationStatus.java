/*
 * Gives eagerly made single access to the app configuration, which is whatever
 * ProjectConfiguration subclass instance was last constructed, and null before any exists.
 */
package com.dradatro.android.common;

/**
 * The running app's status: hands out its configuration.
 */
public final class ApplicationStatus {
    private static final ApplicationStatus INSTANCE = new ApplicationStatus();

    private ApplicationStatus() {
    }

    public static ApplicationStatus getInstance() {
        return INSTANCE;
    }

    public ProjectConfiguration getProjectConfiguration() {
        return ProjectConfiguration.getInstance();
    }
}
