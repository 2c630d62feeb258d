/*
 * Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPClient (ftp4j is served by no registry): the
 * members the app calls, handing on to commons-net's FTPClient. Binary type, passive mode, UTF-8
 * names; "." and ".." are left out of listings; a failure reply's text is the exception's message.
 * Every method holds the client's lock except abortCurrentDataTransfer, which closes the data
 * connection at once, so it works from another thread and from inside a transfer listener.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FTPClient {

    /** commons-net's client, opening the data connections itself so that an abort can close one. */
    private static final class Net extends org.apache.commons.net.ftp.FTPClient {
        Socket open(String command, String arg) throws IOException {
            return _openDataConnection_(command, arg);
        }
    }

    private final Net ftp = new Net();
    private volatile boolean authenticated;
    private volatile Socket data;
    private volatile boolean aborted;

    public FTPClient() {
        ftp.setControlEncoding("UTF-8");
        ftp.setConnectTimeout(10000);
        ftp.setDefaultTimeout(10000);
    }

    public synchronized String[] connect(String host, int port) throws IOException,
            FTPIllegalReplyException, FTPException {
        if (ftp.isConnected()) {
            throw new IllegalStateException("Client already connected to " + host + " on port " + port);
        }
        authenticated = false;
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            FTPException e = failure();
            ftp.disconnect();
            throw e;
        }
        return ftp.getReplyStrings();
    }

    public synchronized void login(String username, String password) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.login(username, password)) {
            throw failure();
        }
        authenticated = true;
        ftp.enterLocalPassiveMode();
        // Every transfer is binary, whereas ftp4j by default picks textual or binary type from the
        // file's extension.
        if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
            throw failure();
        }
    }

    public boolean isConnected() {
        return ftp.isConnected();
    }

    public boolean isAuthenticated() {
        return authenticated && ftp.isConnected();
    }

    public synchronized void disconnect(boolean sendQuitCommand) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        authenticated = false;
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }

    public synchronized void changeDirectory(String path) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.changeWorkingDirectory(path)) {
            throw failure();
        }
    }

    public synchronized void createDirectory(String directoryName) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.makeDirectory(directoryName)) {
            throw failure();
        }
    }

    public synchronized void deleteDirectory(String path) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.removeDirectory(path)) {
            throw failure();
        }
    }

    public synchronized void deleteFile(String path) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.deleteFile(path)) {
            throw failure();
        }
    }

    public synchronized void rename(String oldPath, String newPath) throws IOException,
            FTPIllegalReplyException, FTPException {
        connected();
        if (!ftp.rename(oldPath, newPath)) {
            throw failure();
        }
    }

    /** The SIZE of a remote file; a missing file is a failure reply. */
    public synchronized long fileSize(String path) throws IOException, FTPIllegalReplyException,
            FTPException {
        connected();
        if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
            throw failure();
        }
        if (!FTPReply.isPositiveCompletion(ftp.sendCommand("SIZE", path))) {
            throw failure();
        }
        String reply = ftp.getReplyString().trim();
        try {
            return Long.parseLong(reply.substring(4).trim());
        } catch (RuntimeException e) {
            throw new FTPIllegalReplyException(reply);
        }
    }

    public FTPFile[] list() throws IOException, FTPIllegalReplyException, FTPException,
            FTPDataTransferException, FTPAbortedException, FTPListParseException {
        return list(null);
    }

    public synchronized FTPFile[] list(String fileSpec) throws IOException,
            FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException,
            FTPListParseException {
        connected();
        org.apache.commons.net.ftp.FTPFile[] files;
        try {
            files = ftp.listFiles(fileSpec);
        } catch (MalformedServerReplyException e) {
            throw new FTPIllegalReplyException(e.getMessage());
        } catch (IOException e) {
            throw new FTPDataTransferException(e);
        }
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            throw failure();
        }
        List<FTPFile> result = new ArrayList<FTPFile>();
        for (org.apache.commons.net.ftp.FTPFile f : files) {
            // Entries that commons-net could not parse are dropped here rather than failing the
            // listing, so FTPListParseException is never thrown, whereas ftp4j throws it when no
            // parser understands the listing.
            if (f == null || f.getName().equals(".") || f.getName().equals("..")) {
                continue;
            }
            Date date = f.getTimestamp() != null ? f.getTimestamp().getTime() : new Date(0);
            result.add(new FTPFile(f.getName(), f.isDirectory() ? FTPFile.TYPE_DIRECTORY
                    : FTPFile.TYPE_FILE, f.getSize(), date));
        }
        return result.toArray(new FTPFile[result.size()]);
    }

    public synchronized String[] listNames() throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException, FTPListParseException {
        connected();
        String[] names;
        try {
            names = ftp.listNames();
        } catch (MalformedServerReplyException e) {
            throw new FTPIllegalReplyException(e.getMessage());
        } catch (IOException e) {
            throw new FTPDataTransferException(e);
        }
        if (names == null) {
            throw failure();
        }
        List<String> result = new ArrayList<String>();
        for (String name : names) {
            if (!name.equals(".") && !name.equals("..")) {
                result.add(name);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /** Downloads into localFile, appending from restartAt when that is above 0. */
    public synchronized void download(String remoteFileName, File localFile, long restartAt,
            FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        OutputStream out = new FileOutputStream(localFile, restartAt > 0);
        try {
            download(remoteFileName, out, restartAt, listener);
        } finally {
            out.close();
        }
    }

    public synchronized void download(String fileName, OutputStream outputStream, long restartAt,
            FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        connected();
        aborted = false;
        ftp.setRestartOffset(restartAt);
        Socket socket = ftp.open("RETR", fileName);
        if (socket == null) {
            throw failure();
        }
        transfer(socket, socket.getInputStream(), outputStream, listener);
    }

    /** Stores the file under its own name in the working directory. */
    public void upload(File file) throws FileNotFoundException, IOException,
            FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        InputStream in = new FileInputStream(file);
        try {
            upload(file.getName(), in, 0, 0, null);
        } finally {
            in.close();
        }
    }

    /**
     * Stores inputStream, less its first streamOffset bytes, into fileName from byte restartAt on.
     */
    public synchronized void upload(String fileName, InputStream inputStream, long restartAt,
            long streamOffset, FTPDataTransferListener listener) throws IOException,
            FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        connected();
        aborted = false;
        for (long n; streamOffset > 0; streamOffset -= n) {
            n = inputStream.skip(streamOffset);
            if (n <= 0) {
                if (inputStream.read() < 0) {
                    throw new IOException("Cannot skip " + streamOffset + " more bytes of the stream");
                }
                n = 1;
            }
        }
        ftp.setRestartOffset(restartAt);
        Socket socket = ftp.open("STOR", fileName);
        if (socket == null) {
            throw failure();
        }
        transfer(socket, inputStream, socket.getOutputStream(), listener);
    }

    /** Ends the current transfer by closing its data connection; it then throws FTPAbortedException. */
    public void abortCurrentDataTransfer(boolean sendAborCommand) throws IOException,
            FTPIllegalReplyException {
        // sendAborCommand is ignored, so no ABOR is sent on the control connection as ftp4j sends
        // when it is true, and only the data socket is closed.
        aborted = true;
        Socket socket = data;
        if (socket != null) {
            socket.close();
        }
    }

    /** Copies in to out over the data connection socket, then reads the server's final reply. */
    private void transfer(Socket socket, InputStream in, OutputStream out,
            FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException,
            FTPException, FTPDataTransferException, FTPAbortedException {
        data = socket;
        IOException error = null;
        try {
            if (aborted) {
                socket.close();
            }
            if (listener != null) {
                listener.started();
            }
            byte[] buffer = new byte[8192];
            for (int n; !aborted && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
            out.flush();
        } catch (IOException e) {
            error = e;
        } finally {
            data = null;
            socket.close();
        }
        boolean replied;
        try {
            replied = ftp.completePendingCommand();
        } catch (IOException e) {
            replied = false;
            error = error == null ? e : error;
        }
        if (aborted) {
            if (listener != null) {
                listener.aborted();
            }
            throw new FTPAbortedException();
        }
        if (error != null || !replied) {
            if (listener != null) {
                listener.failed();
            }
            if (error != null) {
                throw new FTPDataTransferException(error);
            }
            throw failure();
        }
        if (listener != null) {
            listener.completed();
        }
    }

    private void connected() {
        if (!ftp.isConnected()) {
            throw new IllegalStateException("Client not connected");
        }
    }

    private FTPException failure() {
        return new FTPException(ftp.getReplyString().trim());
    }
}
