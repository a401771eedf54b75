package com.velvonex.core.parse.project;

public class ProjectManager {
    private static ProjectManager mProjectManager;

    private Project mProject;

    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        if (mProjectManager == null) {
            mProjectManager = new ProjectManager();
        }
        return mProjectManager;
    }

    /**
     * The one Project, made on the first call, after the Application has loaded the channel.
     */
    public Project getProject() {
        if (mProject == null) {
            mProject = new Project();
        }
        return mProject;
    }
}
