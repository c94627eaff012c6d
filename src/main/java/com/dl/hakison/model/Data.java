/*
 * Mirrors the catalog's top level: four app groups and one notification with a note and a photo
 * address, each named after its catalog key.
 */
package com.dl.hakison.model;

import java.util.List;

public class Data {
    public Group tivi;
    public Group entertainment;
    public Group utilities;
    public Group childre;
    public Notification notification;

    public static class Group {
        public List<App> apps;
    }

    public static class Notification {
        public String note;
        public String photo;
    }
}
