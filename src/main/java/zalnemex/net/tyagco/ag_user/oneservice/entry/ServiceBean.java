/*
 * Holds one service record as plain fields with getters and setters, without annotations, logic or
 * validation. Most values, including saledate, complaintime, star and saletel, are Strings, so no
 * parsing or format checking happens here. Every setter stores exactly what it is given, null
 * included. Only distance, vclserialid and svcc_type are numeric, and as primitives they read 0
 * until set. Images travel as a list of loosely typed maps whose keys this class does not define.
 */
package zalnemex.net.tyagco.ag_user.oneservice.entry;

import java.util.List;
import java.util.Map;

public class ServiceBean {
    private String vclkind;
    private String vclid;
    private String vclno;
    private String vclworktime;
    private String vcllo;
    private String vclla;
    private String vcldes;
    private String clntname;
    private String clntmobile;
    private String saleid;
    private String salename;
    private String saletel;
    /**
     * The sale fields ending in change sit beside saleid, salename and saletel as a separate set;
     * no method here copies values between the two sets or compares them.
     */
    private String saleidchange;
    private String salenamechange;
    private String saletelchange;
    private String serviename;
    private String saledate;
    private String complaincname;
    private String complaintel;
    private String complaintime;
    private String svcccontent;
    /**
     * star is a String, so any numeric use needs the caller to parse it first.
     */
    private String star;
    private String shutdown;
    /**
     * Each element maps String keys to untyped values; this class fixes neither the keys nor the
     * value types, so readers must cast and check each entry themselves.
     */
    private List<Map<String, Object>> images;
    /**
     * status is free text; this class defines no allowed values or transitions between them.
     */
    private String status;
    private String clntacntid;
    private String overstatefour;
    private String overstateeighteen;
    private String protype;//产品类型
    private String claimtypeid;//事件类型id
    private String origin;//出发地
    private String destination;//目的地
    /**
     * A primitive double, so an unset distance reads 0.0 and looks the same as a real zero
     * distance.
     */
    private double distance;
    private String vclserial;//序列号
    private String vcltype;//型号
    private String software;//软件
    /**
     * svccid and svccno are separate Strings with separate setters, and nothing here ties one to
     * the other.
     */
    private String svccid;
    private String svccno;
    /**
     * Kept apart from the vclserial String; nothing here keeps the two consistent, and an unset
     * value reads 0.
     */
    private int vclserialid;
    /**
     * The name and the int code below are two unlinked fields, so setting one never updates the
     * other.
     */
    private String svcc_typename;
    private int svcc_type;
    private String vclbrand;//车辆品牌
    private String power;//车辆功率
    /**
     * Returns 0 both when the code was never set and when it was set to 0.
     */
    public int getSvcc_type() {
        return svcc_type;
    }

    public void setSvcc_type(int svcc_type) {
        this.svcc_type = svcc_type;
    }

    public String getSvcc_typename() {
        return svcc_typename;
    }

    public void setSvcc_typename(String svcc_typename) {
        this.svcc_typename = svcc_typename;
    }

    public String getSvccid() {
        return svccid;
    }

    public void setSvccid(String svccid) {
        this.svccid = svccid;
    }

    public String getSvccno() {
        return svccno;
    }

    public void setSvccno(String svccno) {
        this.svccno = svccno;
    }

    public String getVclkind() {
        return vclkind;
    }

    public void setVclkind(String vclkind) {
        this.vclkind = vclkind;
    }


    /**
     * Like svcc_type, returns 0 when never set.
     */
    public int getVclserialid() {
        return vclserialid;
    }

    public void setVclserialid(int vclserialid) {
        this.vclserialid = vclserialid;
    }

    public String getVclserial() {
        return vclserial;
    }

    public void setVclserial(String vclserial) {
        this.vclserial = vclserial;
    }

    public String getVcltype() {
        return vcltype;
    }

    public void setVcltype(String vcltype) {
        this.vcltype = vcltype;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public String getClntacntid() {
        return clntacntid;
    }

    public void setClntacntid(String clntacntid) {
        this.clntacntid = clntacntid;
    }

    public String getVclid() {
        return vclid;
    }

    public void setVclid(String vclid) {
        this.vclid = vclid;
    }

    public String getVclno() {
        return vclno;
    }

    public void setVclno(String vclno) {
        this.vclno = vclno;
    }

    public String getVclworktime() {
        return vclworktime;
    }

    public void setVclworktime(String vclworktime) {
        this.vclworktime = vclworktime;
    }

    public String getVcllo() {
        return vcllo;
    }

    public void setVcllo(String vcllo) {
        this.vcllo = vcllo;
    }

    public String getVclla() {
        return vclla;
    }

    public void setVclla(String vclla) {
        this.vclla = vclla;
    }

    public String getVcldes() {
        return vcldes;
    }

    public void setVcldes(String vcldes) {
        this.vcldes = vcldes;
    }

    public String getClntname() {
        return clntname;
    }

    public void setClntname(String clntname) {
        this.clntname = clntname;
    }

    public String getClntmobile() {
        return clntmobile;
    }

    public void setClntmobile(String clntmobile) {
        this.clntmobile = clntmobile;
    }

    public String getSaleid() {
        return saleid;
    }

    public void setSaleid(String saleid) {
        this.saleid = saleid;
    }

    public String getSalename() {
        return salename;
    }

    public void setSalename(String salename) {
        this.salename = salename;
    }

    public String getSaletel() {
        return saletel;
    }

    public void setSaletel(String saletel) {
        this.saletel = saletel;
    }

    public String getSaleidchange() {
        return saleidchange;
    }

    public void setSaleidchange(String saleidchange) {
        this.saleidchange = saleidchange;
    }

    public String getSalenamechange() {
        return salenamechange;
    }

    public void setSalenamechange(String salenamechange) {
        this.salenamechange = salenamechange;
    }

    public String getSaletelchange() {
        return saletelchange;
    }

    public void setSaletelchange(String saletelchange) {
        this.saletelchange = saletelchange;
    }

    public String getServiename() {
        return serviename;
    }

    public void setServiename(String serviename) {
        this.serviename = serviename;
    }

    public String getSaledate() {
        return saledate;
    }

    public void setSaledate(String saledate) {
        this.saledate = saledate;
    }

    public String getComplaincname() {
        return complaincname;
    }

    public void setComplaincname(String complaincname) {
        this.complaincname = complaincname;
    }

    public String getComplaintel() {
        return complaintel;
    }

    public void setComplaintel(String complaintel) {
        this.complaintel = complaintel;
    }

    public String getComplaintime() {
        return complaintime;
    }

    public void setComplaintime(String complaintime) {
        this.complaintime = complaintime;
    }

    public String getSvcccontent() {
        return svcccontent;
    }

    public void setSvcccontent(String svcccontent) {
        this.svcccontent = svcccontent;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getShutdown() {
        return shutdown;
    }

    public void setShutdown(String shutdown) {
        this.shutdown = shutdown;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<Map<String, Object>> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list are
     * seen here; null is stored as given.
     */
    public void setImages(List<Map<String, Object>> images) {
        this.images = images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOverstatefour() {
        return overstatefour;
    }

    public void setOverstatefour(String overstatefour) {
        this.overstatefour = overstatefour;
    }

    public String getOverstateeighteen() {
        return overstateeighteen;
    }

    public void setOverstateeighteen(String overstateeighteen) {
        this.overstateeighteen = overstateeighteen;
    }

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public String getClaimtypeid() {
        return claimtypeid;
    }

    public void setClaimtypeid(String claimtypeid) {
        this.claimtypeid = claimtypeid;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * origin and destination are stored as given and are not used to compute distance; distance
     * must be set on its own.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Returns 0.0 if setDistance was never called, since the field is a primitive.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getVclbrand() {
        return vclbrand;
    }

    public void setVclbrand(String vclbrand) {
        this.vclbrand = vclbrand;
    }

    /**
     * power is plain text, so any unit or number in it is exactly what the caller stored.
     */
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
