/*
 * Robolectric tests of RedPacketDao's group-message queries. Rows are saved per group type, then
 * read back as pages, as the newest sent family message, and as unread counts that change with
 * read marks. closeDb runs after each test here and also from RedPacketGroupTest. It drops the
 * tables and clears the DAO and DatabaseHolder singletons, so the next getInstance opens a fresh
 * database.
 */
package com.jalredex.youmi;

import app.data.groupmsg.GroupMsgFamily;
import app.redpacket.AppConstants;
import app.redpacket.db.DatabaseHolder;
import app.redpacket.db.RedPacketDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDaoTest {

    /**
     * Drops the red-packet tables and forgets the database singletons. xUtils keeps the first
     * test's Application, so the database file outlives a test.
     */
    static void closeDb() throws Exception {
        // db is null when nothing opened the database in this test, and there is nothing to drop
        // then.
        if (RedPacketDao.db != null) {
            RedPacketDao.db.dropDb();
            RedPacketDao.db.close();
        }
        // All three references are cleared even when db was null, so no singleton from this test
        // is reused by the next.
        RedPacketDao.db = null;
        RedPacketDao.instance = null;
        DatabaseHolder.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        closeDb();
    }

    /**
     * Saves count rows of one group type in a single call; the text records order and sent state,
     * and the list is returned as built, not read back.
     */
    private static List<GroupMsgFamily> save(String groupType, int count, int sent) {
        List<GroupMsgFamily> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            GroupMsgFamily row = new GroupMsgFamily();
            row.setGroup_type(groupType);
            // Only sent == 1 adds the suffix: FAMILY, sent 1, i 2 gives "family-sent2", and sent 0
            // gives "family2".
            row.setText(groupType + (sent == 1 ? "-sent" : "") + i);
            row.setIs_send(sent);
            rows.add(row);
        }
        RedPacketDao.getInstance().saveGroupMessages(rows);
        return rows;
    }

    private static List<String> texts(List<GroupMsgFamily> rows) {
        List<String> texts = new ArrayList<>();
        for (GroupMsgFamily row : rows) texts.add(row.getText());
        return texts;
    }

    @Test
    public void pagesRunFromNewestBackInStoredOrder() {
        RedPacketDao dao = RedPacketDao.getInstance();
        save(AppConstants.CITY, 3, 0);
        save(AppConstants.FAMILY, 20, 0);

        // 20 family rows in pages of 15: page 1 holds the newest 15, family5 to family19, in saved
        // order; page 2 holds the older 5; page 3 is empty.
        List<String> first = texts(dao.queryGroupMessagesPage(AppConstants.FAMILY, 1));
        assertEquals(15, first.size());
        assertEquals("family5", first.get(0));
        assertEquals("family19", first.get(14));
        assertEquals(List.of("family0", "family1", "family2", "family3", "family4"),
                texts(dao.queryGroupMessagesPage(AppConstants.FAMILY, 2)));
        assertTrue(dao.queryGroupMessagesPage(AppConstants.FAMILY, 3).isEmpty());
        // City rows are kept apart; the 20 family rows never spill into the city page.
        assertEquals(3, dao.queryGroupMessagesPage(AppConstants.CITY, 1).size());

        // Only sent family messages page in queryFamilySentPage and count as the latest.
        save(AppConstants.FAMILY, 2, 1);
        assertEquals(List.of("family-sent0", "family-sent1"), texts(dao.queryFamilySentPage(1)));
        assertEquals("family-sent1", dao.queryLatestGroupMessage(AppConstants.FAMILY).getText());
    }

    @Test
    public void unreadCountsFollowReadMarks() {
        RedPacketDao dao = RedPacketDao.getInstance();
        // Counting before anything was saved gives 0 rather than failing on the absent table.
        assertEquals(0, dao.countUnreadGroupMessages(AppConstants.FAMILY));
        dao.markGroupMessagesRead(AppConstants.FAMILY); // no message table yet
        save(AppConstants.FAMILY, 4, 0);
        save(AppConstants.CITY, 2, 0);
        assertEquals(4, dao.countUnreadGroupMessages(AppConstants.FAMILY));

        // One row is marked read by its id, so the count drops from 4 to 3 whichever row comes
        // first.
        GroupMsgFamily first = dao.queryGroupMessages(AppConstants.FAMILY).get(0);
        dao.updateMessageRead(first.getId(), 1);
        assertEquals(3, dao.countUnreadGroupMessages(AppConstants.FAMILY));
        assertEquals(3, dao.queryUnreadGroupMessages(AppConstants.FAMILY).size());

        // Marks every family row read at once, while the 2 city rows stay unread.
        dao.markGroupMessagesRead(AppConstants.FAMILY);
        assertEquals(0, dao.countUnreadGroupMessages(AppConstants.FAMILY));
        assertEquals(2, dao.countUnreadGroupMessages(AppConstants.CITY));
    }
}
