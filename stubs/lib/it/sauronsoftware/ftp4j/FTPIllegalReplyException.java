/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPIllegalReplyException (ftp4j is served by no
 * registry): the server sent a reply that could not be read.
 */
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

    FTPIllegalReplyException(String reply) {
        super(reply);
    }
}
