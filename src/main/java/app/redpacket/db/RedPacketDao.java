/*
 * Reads and writes chat messages through the DbManager from DatabaseHolder. GroupMsgFamily rows
 * are split by a group_type column and carry is_read, is_open and is_send flags, while
 * GroupMsgSystem rows are updated on is_read and is_send with no type filter. Queries load every
 * matching row with findAll, then count, page or pick the latest row in memory. Each method first
 * checks the shared static db and, when it is unset, returns an empty list, null, 0 or nothing. A
 * DbException is printed, and the list queries then return null.
 */
package app.redpacket.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.redpacket.AppConstants;
import app.data.groupmsg.GroupMsgFamily;
import app.data.groupmsg.GroupMsgSystem;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class RedPacketDao {
	public static final String TAG = "RDBManager";

	public static RedPacketDao instance;
	/**
	 * Because this field is static, every RedPacketDao shares it, and each constructor call
	 * reassigns it from DatabaseHolder.
	 */
	public static DbManager db;

	public RedPacketDao() {
		db = DatabaseHolder.getInstance().getDb();
	}

	/**
	 * This is a lazy singleton: the first call builds the instance, and that constructor fetches
	 * the DbManager.
	 */
	public static RedPacketDao getInstance() {
		if (null == instance)
			instance = new RedPacketDao();
		return instance;
	}

	public List<GroupMsgFamily> queryGroupMessages(String type) {
		if (null == db)
			return new ArrayList<>();
		try {
			return db.selector(GroupMsgFamily.class).where("group_type", "=", type).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns page number page, counted from 1, in slices of 15, with page 1 holding the last rows
	 * findAll returns. The rows are reversed, the slice is cut, and the slice is reversed back.
	 * With 20 rows, page 1 takes reversed indices 0 to 15, page 2 takes 15 to 20 (the five
	 * earliest rows), and page 3 is an empty list. With no matching rows the method returns null.
	 */
	public List<GroupMsgFamily> queryGroupMessagesPage(String type, int page) {
		final int PAGE_SIZE = 15;
		if (null == db)
			return new ArrayList<>();
		try {
			List<GroupMsgFamily> entities = db.selector(GroupMsgFamily.class).where("group_type", "=", type).findAll();
			List<GroupMsgFamily> targetEntities = new ArrayList<>();
			if (null != entities && entities.size() > 0) {
				Collections.reverse(entities);
				// The test is strictly greater than, so with exactly 30 rows page 2 goes to the
				// else branch and still gets reversed indices 15 to 30.
				if (entities.size() > page * PAGE_SIZE) {
					List<GroupMsgFamily> sub = entities.subList((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
					targetEntities.addAll(sub);
				} else {
					// On page 1 with at most 15 rows, every row is returned.
					if (page == 1) {
						targetEntities.addAll(entities);
					} else {
						// This is a partial last page; a page that starts past the end leaves the
						// list empty.
						if (entities.size() > (page - 1) * PAGE_SIZE) {
							List<GroupMsgFamily> sub = entities.subList((page - 1) * PAGE_SIZE, entities.size());
							targetEntities.addAll(sub);
						}
					}
				}
				// Reversing again puts the page back in findAll order.
				Collections.reverse(targetEntities);
				return targetEntities;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same paging as queryGroupMessagesPage, limited to family rows with is_send = 1.
	 */
	public List<GroupMsgFamily> queryFamilySentPage(int page) {
		final int PAGE_SIZE = 15;
		if (null == db)
			return new ArrayList<>();
		try {
			List<GroupMsgFamily> entities = db.selector(GroupMsgFamily.class).where("group_type", "=", AppConstants.FAMILY).and("is_send", "=", 1).findAll();
			List<GroupMsgFamily> targetEntities = new ArrayList<>();
			if (null != entities && entities.size() > 0) {
				Collections.reverse(entities);
				if (entities.size() > page * PAGE_SIZE) {
					List<GroupMsgFamily> sub = entities.subList((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
					targetEntities.addAll(sub);
				} else {
					if (page == 1) {
						targetEntities.addAll(entities);
					} else {
						if (entities.size() > (page - 1) * PAGE_SIZE) {
							List<GroupMsgFamily> sub = entities.subList((page - 1) * PAGE_SIZE, entities.size());
							targetEntities.addAll(sub);
						}
					}
				}
				Collections.reverse(targetEntities);
				return targetEntities;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same paging as queryGroupMessagesPage over all GroupMsgSystem rows.
	 */
	public List<GroupMsgSystem> querySysMessagePage(int page) {
		final int PAGE_SIZE = 15;
		if (null == db)
			return new ArrayList<>();
		try {
			List<GroupMsgSystem> entities = db.selector(GroupMsgSystem.class).findAll();
			List<GroupMsgSystem> targetEntities = new ArrayList<>();
			if (null != entities && entities.size() > 0) {
				Collections.reverse(entities);
				if (entities.size() > page * PAGE_SIZE) {
					List<GroupMsgSystem> sub = entities.subList((page - 1) * PAGE_SIZE, page * PAGE_SIZE);
					targetEntities.addAll(sub);
				} else {
					if (page == 1) {
						targetEntities.addAll(entities);
					} else {
						if (entities.size() > (page - 1) * PAGE_SIZE) {
							List<GroupMsgSystem> sub = entities.subList((page - 1) * PAGE_SIZE, entities.size());
							targetEntities.addAll(sub);
						}
					}
				}
				Collections.reverse(targetEntities);
				return targetEntities;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The latest row is the last one findAll returns. For FAMILY only rows with is_send = 1 count,
	 * so unsent family messages are passed over. Returns null when nothing matches.
	 */
	public GroupMsgFamily queryLatestGroupMessage(String type) {
		if (null == db)
			return null;
		try {
			List<GroupMsgFamily> entities;
			if (AppConstants.FAMILY.equals(type)) {
				entities = db.selector(GroupMsgFamily.class).where("group_type", "=", type).and("is_send", "=", 1).findAll();
			} else {
				entities = db.selector(GroupMsgFamily.class).where("group_type", "=", type).findAll();
			}
			if (null != entities && entities.size() > 0) {
				return entities.get(entities.size() - 1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveGroupMessage(GroupMsgFamily entity) {
		if (null == db)
			return;
		try {
			db.save(entity);
		} catch (Throwable t) {
			LogUtil.e(TAG, t);
		}
	}

	/**
	 * The catch sits outside the loop, so the first failed save ends it and the remaining entities
	 * are not saved.
	 */
	public void saveGroupMessages(List<GroupMsgFamily> entities) {
		if (null == db)
			return;
		try {
			for (GroupMsgFamily entity : entities)
				db.save(entity);
		} catch (Throwable t) {
			LogUtil.e(TAG, t);
		}
	}

	/**
	 * Deletes every GroupMsgFamily row of every group type and leaves GroupMsgSystem rows
	 * untouched.
	 */
	public void clearGroupMessages() {
		if (null == db)
			return;
		try {
			db.delete(GroupMsgFamily.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refetches db only when it is null. DatabaseHolder keeps its instance, so if the open failed
	 * there this still yields null.
	 */
	public void initDb() {
		if (null == db) {
			db = DatabaseHolder.getInstance().getDb();
		}
	}

	/**
	 * Sets is_read on the row with this id without loading it; markGroupMessagesRead calls it with
	 * 1.
	 */
	public void updateMessageRead(int id, int read) {// 阅读
		if (null == db)
			return;
		try {
			db.update(GroupMsgFamily.class, WhereBuilder.b("id", "=", id), new KeyValue("is_read", read));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateSysMessageRead(int id, int read) {// 阅读
		if (null == db)
			return;
		try {
			db.update(GroupMsgSystem.class, WhereBuilder.b("id", "=", id), new KeyValue("is_read", read));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets is_open on the row with this id to record whether its red packet has been opened.
	 */
	public void updateMessageOpen(int id, int open) {// 开红包
		if (null == db)
			return;
		try {
			db.update(GroupMsgFamily.class, WhereBuilder.b("id", "=", id), new KeyValue("is_open", open));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The count is the size of the fully loaded list, not a SQL count; it is 0 when nothing
	 * matches or the query fails.
	 */
	public int countUnreadGroupMessages(String type) {// 未读消息
		if (null == db)
			return 0;
		try {
			List<GroupMsgFamily> entities = db.selector(GroupMsgFamily.class).where("group_type", "=", type).and("is_read", "=", "0").findAll();
			if (null != entities && entities.size() > 0) {
				return entities.size();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public List<GroupMsgFamily> queryUnreadGroupMessages(String type) {// 未读消息
		if (null == db)
			return new ArrayList<>();
		try {
			return db.selector(GroupMsgFamily.class).where("group_type", "=", type).and("is_read", "=", 0).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<GroupMsgSystem> queryUnreadSysMessages() {// 未读消息
		if (null == db)
			return new ArrayList<>();
		try {
			return db.selector(GroupMsgSystem.class).where("is_read", "=", 0).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns family rows with is_send = 0, the complement of the rows that queryFamilySentPage
	 * and queryLatestGroupMessage use for FAMILY.
	 */
	public List<GroupMsgFamily> queryUnsentFamilyMessages() {
		if (null == db)
			return new ArrayList<>();
		try {
			return db.selector(GroupMsgFamily.class).where("group_type", "=", AppConstants.FAMILY).and("is_send", "=",
					0)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Setting is_send to 1 moves a family row into queryFamilySentPage results and out of
	 * queryUnsentFamilyMessages.
	 */
	public void updateMessageSent(int id, int sent) {// 发送
		if (null == db)
			return;
		try {
			db.update(GroupMsgFamily.class, WhereBuilder.b("id", "=", id), new KeyValue("is_send", sent));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateSysMessageSent(int id, int sent) {// 发送
		if (null == db)
			return;
		try {
			db.update(GroupMsgSystem.class, WhereBuilder.b("id", "=", id), new KeyValue("is_send", sent));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the unread rows of the type, then runs one update per row through updateMessageRead.
	 * That method catches its own DbException, so one failed update does not stop the loop.
	 */
	public void markGroupMessagesRead(String type) {
		if (null == db)
			return;
		try {
			List<GroupMsgFamily> entities = db.selector(GroupMsgFamily.class).where("group_type", "=", type).and("is_read", "=", "0").findAll();
			if (null != entities && entities.size() > 0) {
				for (GroupMsgFamily msg : entities) {
					updateMessageRead(msg.getId(), 1);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the same for system messages, one updateSysMessageRead call per unread row.
	 */
	public void markSysMessagesRead() {
		if (null == db)
			return;
		try {
			List<GroupMsgSystem> entities = db.selector(GroupMsgSystem.class).where("is_read", "=", "0").findAll();
			if (null != entities && entities.size() > 0) {
				for (GroupMsgSystem msg : entities) {
					updateSysMessageRead(msg.getId(), 1);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zeroes is_open, is_read and is_send on every family row and writes each row back with
	 * saveOrUpdate, so all of them count as unread and unsent again. A DbException stops the loop
	 * partway through.
	 */
	public void resetFamilyMessageFlags() {
		if (null == db)
			return;
		try {
			List<GroupMsgFamily> entities = db.selector(GroupMsgFamily.class).where("group_type", "=", AppConstants.FAMILY).findAll();
			if (null != entities && entities.size() > 0) {
				for (GroupMsgFamily msg : entities) {
					msg.setIs_open(0);
					msg.setIs_read(0);
					msg.setIs_send(0);
					db.saveOrUpdate(msg);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * As in saveGroupMessages, the first failure ends the loop and the later system messages are
	 * not saved.
	 */
	public void saveSysMessages(List<GroupMsgSystem> groupMsgSystems) {
		if (null == db)
			return;
		try {
			for (GroupMsgSystem s : groupMsgSystems) {
				db.save(s);
			}
		} catch (Throwable t) {
			LogUtil.e(TAG, t);
		}
	}
}
