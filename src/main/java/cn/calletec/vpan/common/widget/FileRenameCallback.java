/*
 * Receives the new file name once a file rename succeeds.
 */
package cn.calletec.vpan.common.widget;

public interface FileRenameCallback {

    public void onRenamed(String newName);
}
