/*
 * Lazily creates one xUtils DbManager for the app database at version 2 and enables write-ahead
 * logging each time it opens. RedPacketDao methods check for null before using it.
 */
package app.redpacket.db;

import android.util.Log;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DatabaseHolder {
	public static DatabaseHolder instance;
	public DbManager db;

	public static DatabaseHolder getInstance() {
		if (null == instance)
			instance = new DatabaseHolder();
		return instance;
	}

	public DatabaseHolder() {
		try {
			// 创建数据库 名称，版本号 ，监听器
			DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
					.setDbName("red_packet_group_family.db").setDbVersion(2)
					.setDbOpenListener(new DbManager.DbOpenListener() {
						@Override
						public void onDbOpened(DbManager db) throws DbException {
							db.getDatabase().enableWriteAheadLogging();
						}
					});

			db = x.getDb(daoConfig);
		} catch (Throwable t) {
			// Catching Throwable means a failed open leaves db null instead of failing
			// construction, and getInstance keeps returning this instance with its null db.
			Log.e("DB", t.getMessage());
		}
	}

	public DbManager getDb() {
		return db;
	}
}
