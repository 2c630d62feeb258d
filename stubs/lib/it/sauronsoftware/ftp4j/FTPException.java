/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPException (ftp4j is served by no registry): a
 * failure reply of the FTP server. The message carries the reply text, which callers match.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

    FTPException(String reply) {
        super(reply);
    }
}
