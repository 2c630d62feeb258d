package cn.calletec.vpan.common.ftp;

/**
 * One remote area and category to count; its cache file is scope + "_" + tableName, and
 * messageWhat is both the handler's message code and IntPair.first.
 */
final class FtpTarget {
	private final String scope;
	private final String category;
	private final String tableName;
	private final int messageWhat;

	FtpTarget(FtpSyncManager owner, String scope, String category, String tableName, int messageWhat) {
		this.scope = scope;
		this.category = category;
		this.tableName = tableName;
		this.messageWhat = messageWhat;
	}

	public final String getScope() {
		return scope;
	}

	public final String getCategory() {
		return category;
	}

	public final String getTableName() {
		return tableName;
	}

	public final int getMessageWhat() {
		return messageWhat;
	}
}
