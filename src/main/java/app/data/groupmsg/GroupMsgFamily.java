/*
 * Maps rows of the xUtils table tab_group_msg_family to an entity with public fields. The static
 * factory copies the content fields of a GroupMessageFamilyInfo network response into a new
 * object, stores the caller's group type, and clears the three status flags, so a freshly
 * converted message starts with every flag at 0. The database fills in the id column. The getters,
 * setters and toString only read, write or print single fields.
 */
package app.data.groupmsg;

import com.jalredex.redpacketgrouplibrary.net.response.GroupMessageFamilyInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tab_group_msg_family")
public class GroupMsgFamily {

    /**
     * Primary key generated by the database. The factory never sets it, so it is 0 on an object
     * fresh from convertToGroupMsgFamily.
     */
    @Column(isId = true, autoGen = true,name = "id")
    public int id;
    @Column(name = "type")
    public String type;
    /**
     * Copied as an int straight from the response; nothing in this class limits it to a fixed set
     * of values.
     */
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
    @Column(name = "img")
    public String img;
    @Column(name = "text")
    public String text;
    @Column(name = "rp_title")
    public String rp_title;
    @Column(name = "rp_desc")
    public String rp_desc;
    /**
     * is_send, is_read and is_open are int flags. convertToGroupMsgFamily sets all three to 0, and
     * within this class only the setters or direct field writes change them afterwards.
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
     * Filled from the groupType argument of convertToGroupMsgFamily rather than from the response
     * object.
     */
    @Column(name = "group_type")
    public String group_type;

    /**
     * Builds an unsaved entity. Eleven content fields are copied one to one through the response
     * getters, group_type comes from groupType, and the status flags are forced to 0. A null
     * familyBean throws on its first getter call, while a null groupType is simply stored.
     */
    public static GroupMsgFamily convertToGroupMsgFamily(GroupMessageFamilyInfo familyBean,String groupType){
        GroupMsgFamily bean = new GroupMsgFamily();
        bean.setType(familyBean.getType());
        bean.setIs_self(familyBean.getIs_self());
        bean.setCtx_data(familyBean.getCtx_data());
        bean.setUser_image(familyBean.getUser_image());
        bean.setUser_name(familyBean.getUser_name());
        bean.setItem_id(familyBean.getItem_id());
        bean.setImg(familyBean.getImg());
        bean.setText(familyBean.getText());
        bean.setRp_title(familyBean.getRp_title());
        bean.setRp_desc(familyBean.getRp_desc());
        bean.setUserid(familyBean.getUserid());
        bean.setGroup_type(groupType);

        // The flags are set here rather than copied, so the response is never read for them.
        bean.setIs_read(0);
        bean.setIs_send(0);
        bean.setIs_open(0);
        return bean;
    }

    /**
     * The accessors below are plain field reads and writes with no validation; the public fields
     * can also be assigned directly.
     */
    public String getCtx_data() {
        return ctx_data;
    }

    public String getGroup_type() {
        return group_type;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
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

    public String getRp_desc() {
        return rp_desc;
    }

    public String getRp_title() {
        return rp_title;
    }

    public String getText() {
        return text;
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

    public void setCtx_data(String ctx_data) {
        this.ctx_data = ctx_data;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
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

    public void setRp_desc(String rp_desc) {
        this.rp_desc = rp_desc;
    }

    public void setRp_title(String rp_title) {
        this.rp_title = rp_title;
    }

    public void setText(String text) {
        this.text = text;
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
     * Debug text covering all sixteen columns, id included; its label reads GroupMsgFamilyBean
     * rather than the class name.
     */
    @Override
    public String toString() {
        return "GroupMsgFamilyBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", is_self=" + is_self +
                ", ctx_data='" + ctx_data + '\'' +
                ", user_image='" + user_image + '\'' +
                ", user_name='" + user_name + '\'' +
                ", item_id='" + item_id + '\'' +
                ", img='" + img + '\'' +
                ", text='" + text + '\'' +
                ", rp_title='" + rp_title + '\'' +
                ", rp_desc='" + rp_desc + '\'' +
                ", is_send=" + is_send +
                ", is_read=" + is_read +
                ", is_open=" + is_open +
                ", userid='" + userid + '\'' +
                ", group_type='" + group_type + '\'' +
                '}';
    }
}
