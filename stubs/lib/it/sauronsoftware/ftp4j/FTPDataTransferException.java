/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPDataTransferException (ftp4j is served by no
 * registry): the data connection of a transfer or listing failed.
 */
package it.sauronsoftware.ftp4j;

public class FTPDataTransferException extends Exception {

    FTPDataTransferException(Throwable cause) {
        super("I/O error in data transfer: " + cause.getMessage(), cause);
    }
}
