// Stand-in for the ZxingOrient library (me.sudar.zxingorient), which no registry here serves.
// Written from the app's calls (activities/urgent/ReportingActivityUrgent): the contents of a scan.
package me.sudar.zxingorient;

public final class ZxingOrientResult {

    private final String contents;

    ZxingOrientResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
