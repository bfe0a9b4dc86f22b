/*
 * Carries one nearby machine, or the machine chosen on a service order: the customer and contact
 * phone, the kind as text and as an id, brand, horsepower, location text, working hours, machine
 * number, registration date and coordinates. It has only getters and setters. Strings stay null
 * until set, and the numeric fields default to 0.
 */
package zalnemex.net.tyagco.ag_user.nearly.entity;

/**
 * 附近的设备 / 服务单所选的设备。
 */
public class VclBean {
    private String customName;    //客户名称
    private String phone;         //客户电话
    private String kind;          //车辆种类
    /**
     * kind holds the kind's display text and kindid its numeric id; the two are set separately and
     * nothing here keeps them in step.
     */
    private int kindid;           //车辆种类ID
    private String type;          //车辆品牌
    private String power;         //马力
    private String position;      //位置描述
    /**
     * Working hours and the registration date are held as text, so any number or date parsing
     * happens wherever they are used.
     */
    private String worktime;      //累计工作小时
    private String vcl_no;        //机号
    private String registDate;    //登记日期
    /**
     * la and lo start at 0.0, so an unset position is not told apart from a real 0,0 coordinate.
     */
    private double la;            //纬度
    private double lo;            //经度

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getKindid() {
        return kindid;
    }

    public void setKindid(int kindid) {
        this.kindid = kindid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getVcl_no() {
        return vcl_no;
    }

    public void setVcl_no(String vcl_no) {
        this.vcl_no = vcl_no;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }
}
