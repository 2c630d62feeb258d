/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPListParseException (ftp4j is served by no
 * registry): a directory listing could not be parsed. Callers only name it in throws clauses;
 * commons-net, which does the parsing here, drops the lines it cannot read.
 */
package it.sauronsoftware.ftp4j;

public class FTPListParseException extends Exception {

    FTPListParseException() {
    }
}
