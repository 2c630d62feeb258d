/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPDataTransferListener (ftp4j is served by no
 * registry): the callbacks of one download or upload, all on the transferring thread. completed()
 * comes after the server's final reply, so it may use the client again.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
