/*
 * Holds one catalog entry, with field names matching each app's keys in the catalog JSON the tests
 * serve; nothing here assigns the fields. note has no getter and is read directly.
 */
package com.dl.hakison.model;

import java.util.List;

public class App {
    public String name;
    public String note;
    private String logo;
    private String type;
    private String versionName;
    private String linkDownload;
    private List<String> preview;

    public String getName() {
        return this.name;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getType() {
        return this.type;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getLinkDownload() {
        return this.linkDownload;
    }

    public List<String> getPreview() {
        return this.preview;
    }
}
