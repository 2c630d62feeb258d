/*
 * One listed file for LocalContactAdapter: its full file name, the text shown for it, and a
 * drawable id, all set by LocalContactLoadThread.
 */
package cn.calletec.vpan.module.contact;

final class LocalContactItem {
    public String fileName;

    public String displayName;
    
    public int iconRes;
    
    final LocalContactActivity activity;
    
    LocalContactItem(LocalContactActivity activity){
        this.activity = activity;
    }
}
