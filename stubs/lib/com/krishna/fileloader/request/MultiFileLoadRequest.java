// Stand-in for the FileLoader library (com.krishna.fileloader), which no registry here serves.
// Written from the app's calls (communication/FilesDownloader, activities/TaskCreateActivity): one
// file to fetch, the folder it goes to, and whether a copy already on disk is fetched again.
package com.krishna.fileloader.request;

public class MultiFileLoadRequest {

    private final String uri;
    private final String directoryName;
    private final int directoryType;
    private final boolean forceLoadFromNetwork;

    /**
     * @param directoryName folder under the base that directoryType picks
     * @param directoryType where that folder lies (see MultiFileDownloader)
     */
    public MultiFileLoadRequest(String uri, String directoryName, int directoryType, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
    }

    public String getUri() {
        return uri;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public int getDirectoryType() {
        return directoryType;
    }

    public boolean isForceLoadFromNetwork() {
        return forceLoadFromNetwork;
    }
}
