/*
 * Receives the new contact name once a contact rename succeeds.
 */
package cn.calletec.vpan.common.widget;

public interface ContactRenameCallback {

    public void onRenamed(String newName);
}
