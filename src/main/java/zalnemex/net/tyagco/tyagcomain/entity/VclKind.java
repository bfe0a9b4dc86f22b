/*
 * Maps one dictionary entry to a row of the xUtils table named by @Table; the id and name strings
 * default to empty rather than null.
 */
package zalnemex.net.tyagco.tyagcomain.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Describe：车辆种类字典表，从服务器字典接口（data.diclist）整表写入。
 */
@Table(name = "vclkind")
public class VclKind {
    /**
     * Row key assigned by the database on insert; it has no accessors, so this class never reads
     * or sets it.
     */
    @Column(name = "ID", isId = true, autoGen = true)
    private int id;
    @Column(name = "DIC_ID")
    private String dic_id = "";               //字典项ID
    @Column(name = "DIC_NAME")
    private String dic_name = "";             //字典项名称

    public String getDic_id() {
        return dic_id;
    }

    public void setDic_id(String dic_id) {
        this.dic_id = dic_id;
    }

    public String getDic_name() {
        return dic_name;
    }

    public void setDic_name(String dic_name) {
        this.dic_name = dic_name;
    }
}
