/*
 * Receives the outcome of a local delete: the paths that were deleted, or the paths that failed.
 */
package cn.calletec.vpan.common.ftp;

import java.util.List;

public interface DeleteCallback {
	void onDeleteFinished(List<String> deletedFilePaths) ;
	void onDeleteFailed(List<String> deletedFilePaths);
}
