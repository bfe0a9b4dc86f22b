/*
 * Entity that xUtils maps to the "arealist" table, one row per area, with each field bound to a
 * column through its annotation. Every string field starts as "", so a getter returns "" for any
 * value that was never set unless a setter stored null.
 */
package zalnemex.net.tyagco.tyagcomain.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Describe：区域表
 */
@Table(name = "arealist")
public class AreaList {
    /**
     * Local row number stored in the ID column and flagged autoGen, while the table key is AREA_ID
     * below.
     */
    @Column(name = "ID", autoGen = true)
    private int id;
    /**
     * isId makes AREA_ID the key column, so rows are identified by this area ID string rather than
     * by the numeric id.
     */
    @Column(name = "AREA_ID", isId = true)
    private String area_id = "";              //区域ID
    @Column(name = "AREA_NAME")
    private String area_name = "";            //区域名称
    @Column(name = "AREA_ENNAME")
    private String area_enname = "";          //区域拼音
    /**
     * Count of institutions kept as text, not a number, so callers must parse it before doing
     * arithmetic.
     */
    @Column(name = "AREA_DEPTCOUNT")
    private String area_deptcount = "";       //机构个数
    @Column(name = "AREA_OPRTNAME")
    private String area_oprtname = "";        //运营商名称
    @Column(name = "AREA_TEL")
    private String area_tel = "";             //区域电话
    @Column(name = "AREA_FAX")
    private String area_fax = "";             //区域传真
    @Column(name = "AREA_ADRS")
    private String area_adrs = "";            //区域地址
    @Column(name = "AREA_REMARK")
    private String area_remark = "";          //备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_enname() {
        return area_enname;
    }

    public void setArea_enname(String area_enname) {
        this.area_enname = area_enname;
    }

    public String getArea_deptcount() {
        return area_deptcount;
    }

    public void setArea_deptcount(String area_deptcount) {
        this.area_deptcount = area_deptcount;
    }

    public String getArea_oprtname() {
        return area_oprtname;
    }

    public void setArea_oprtname(String area_oprtname) {
        this.area_oprtname = area_oprtname;
    }

    public String getArea_tel() {
        return area_tel;
    }

    public void setArea_tel(String area_tel) {
        this.area_tel = area_tel;
    }

    public String getArea_fax() {
        return area_fax;
    }

    public void setArea_fax(String area_fax) {
        this.area_fax = area_fax;
    }

    public String getArea_adrs() {
        return area_adrs;
    }

    public void setArea_adrs(String area_adrs) {
        this.area_adrs = area_adrs;
    }

    public String getArea_remark() {
        return area_remark;
    }

    public void setArea_remark(String area_remark) {
        this.area_remark = area_remark;
    }
}
