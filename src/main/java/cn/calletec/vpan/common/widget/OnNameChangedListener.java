/*
 * Receives the new album name after AlbumRenameHandler sees a successful rename.
 */
package cn.calletec.vpan.common.widget;

public abstract interface OnNameChangedListener
{
  public abstract void onNameChanged(String newName);
}
