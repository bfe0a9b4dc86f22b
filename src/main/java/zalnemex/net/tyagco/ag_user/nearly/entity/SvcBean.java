/*
 * Carries one nearby service station (id, name, address, phone, remark) as a plain bean of getters
 * and setters. Unset text fields stay null, and the id stays 0.
 */
package zalnemex.net.tyagco.ag_user.nearly.entity;

/**
 * 附近的服务站（经销商）。
 */
public class SvcBean {
    private int id;             //服务站ID（dept_id）
    private String name;        //名称
    private String address;     //地址
    private String phone;       //电话
    /**
     * The name pro is kept as it stands; it holds the station remark.
     */
    private String pro;         //备注（dept_remark）

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }
}
