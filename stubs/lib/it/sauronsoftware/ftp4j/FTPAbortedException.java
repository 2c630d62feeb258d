/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPAbortedException (ftp4j is served by no
 * registry): a data transfer ended by FTPClient.abortCurrentDataTransfer.
 */
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {

    FTPAbortedException() {
        super("Data transfer aborted");
    }
}
