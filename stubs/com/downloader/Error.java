// Stand-in for PRDownloader (com.downloader), which no registry here serves.
package com.downloader;

/** A failed connection or an HTTP error status. */
public class Error {
}
