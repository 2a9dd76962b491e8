/*
 * Maps rows of the xUtils table tab_group_msg_system to an entity with public fields. The static
 * factory copies the content fields of a GroupSystemMsgInfo response, stamps the device time of
 * conversion as create_time, and zeroes the three status flags. The database generates the id. The
 * remaining methods only read, write or print single fields.
 */
package app.data.groupmsg;

import com.jalredex.redpacketgrouplibrary.net.response.GroupSystemMsgInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tab_group_msg_system")
public class GroupMsgSystem {

    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "type")
    public String type;
    @Column(name = "is_self")
    public int is_self;
    @Column(name = "ctx_data")
    public String ctx_data;
    @Column(name = "user_image")
    public String user_image;
    @Column(name = "user_name")
    public String user_name;
    @Column(name = "item_id")
    public String item_id;
    /**
     * Status flags stored as ints; convertToGroupMsgSystemBean starts all three at 0.
     */
    @Column(name = "is_send")
    public int is_send;
    @Column(name = "is_read")
    public int is_read;
    @Column(name = "is_open")
    public int is_open;
    @Column(name = "userid")
    public String userid;

    /**
     * title through desc exist only in this table, not in the family table, and are copied as
     * strings straight from the response; money is kept as text, not as a number.
     */
    @Column(name = "title")
    public String title;
    @Column(name = "message")
    public String message;
    @Column(name = "icon")
    public String icon;
    @Column(name = "money")
    public String money;
    /**
     * The column is named desc, which is also an SQL keyword, so any hand-written query against
     * this table has to quote it.
     */
    @Column(name = "desc")
    public String desc;
    /**
     * Epoch milliseconds read from the device clock when the message is converted, not a time
     * taken from the response.
     */
    @Column(name = "create_time")
    public long create_time;


    /**
     * Copies twelve response fields one to one, then sets create_time from
     * System.currentTimeMillis() and clears is_read, is_send and is_open. Converting the same
     * response twice gives two objects whose create_time values can differ. A null systemBean
     * throws on its first getter call.
     */
    public static GroupMsgSystem convertToGroupMsgSystemBean(GroupSystemMsgInfo systemBean){
        GroupMsgSystem bean = new GroupMsgSystem();
        bean.setType(systemBean.getType());
        bean.setCtx_data(systemBean.getCtx_data());
        bean.setIs_self(systemBean.getIs_self());
        bean.setUserid(systemBean.getUserid());
        bean.setUser_image(systemBean.getUser_image());
        bean.setUser_name(systemBean.getUser_name());
        bean.setItem_id(systemBean.getItem_id());
        bean.setTitle(systemBean.getTitle());
        bean.setMessage(systemBean.getMessage());
        bean.setIcon(systemBean.getIcon());
        bean.setMoney(systemBean.getMoney());
        bean.setDesc(systemBean.getDesc());

        // Taken at conversion time, so ordering by create_time follows the order in which this
        // device converted the messages.
        bean.setCreate_time(System.currentTimeMillis());

        bean.setIs_read(0);
        bean.setIs_send(0);
        bean.setIs_open(0);
        return bean;
    }

    /**
     * Plain field accessors with no validation follow; the public fields can also be assigned
     * directly.
     */
    public long getCreate_time() {
        return create_time;
    }

    public String getCtx_data() {
        return ctx_data;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getIs_self() {
        return is_self;
    }

    public int getIs_send() {
        return is_send;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getMessage() {
        return message;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCtx_data(String ctx_data) {
        this.ctx_data = ctx_data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Debug text labelled GroupMsgSystemBean; create_time is printed inside quotes even though it
     * is a long.
     */
    @Override
    public String toString() {
        return "GroupMsgSystemBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", is_self=" + is_self +
                ", ctx_data='" + ctx_data + '\'' +
                ", user_image='" + user_image + '\'' +
                ", user_name='" + user_name + '\'' +
                ", item_id='" + item_id + '\'' +
                ", is_send=" + is_send +
                ", is_read=" + is_read +
                ", is_open=" + is_open +
                ", userid='" + userid + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", icon='" + icon + '\'' +
                ", money='" + money + '\'' +
                ", desc='" + desc + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
